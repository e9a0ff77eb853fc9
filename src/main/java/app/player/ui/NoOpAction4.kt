package app.player.ui

/**
 * Shared function object that does nothing when invoked, usable as an empty callback.
 */
object NoOpAction4 : () -> Unit {
    override fun invoke() {
    }
}
