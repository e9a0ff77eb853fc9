package app.player.ui

/**
 * Singleton function object with an empty body, usable wherever a no-argument callback is
 * required.
 */
object NoOpTertiary : () -> Unit {
    override fun invoke() {
    }
}
