package ui.compose

/**
 * Singleton EmptyAction for places that need a callback but no action.
 */
object NoOpAction: EmptyAction {
    override fun invoke() {
    }
}
