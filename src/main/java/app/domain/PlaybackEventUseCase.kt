package app.domain

/**
 * The component holds one instance as a singleton. No caller reads a member of it.
 */
class PlaybackEventUseCase
