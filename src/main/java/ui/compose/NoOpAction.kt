package ui.compose

/**
 * Singleton action for places that need a callback but no action.
 */
object NoOpAction: () -> Unit {
    override fun invoke() {
    }
}
