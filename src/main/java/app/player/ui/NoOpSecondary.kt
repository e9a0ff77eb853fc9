package app.player.ui

/**
 * Stateless singleton callback that does nothing when called, usable as a default action.
 */
object NoOpSecondary : () -> Unit {
    override fun invoke() {
    }
}
