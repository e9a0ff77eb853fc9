package app.rights

/**
 * Common root of the rights items and the empty placeholders.
 */
sealed interface RightsRoot
