/*
 * Declares an internal object with no members and no behaviour.
 */
package app.download

internal object Companion
