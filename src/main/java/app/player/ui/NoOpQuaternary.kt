package app.player.ui

/**
 * Shared function object whose invoke does nothing, for places that need a no-op callback.
 */
object NoOpQuaternary : () -> Unit {
    override fun invoke() {
    }
}
