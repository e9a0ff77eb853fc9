/*
 * Holds a do-nothing callback for slots that need a `() -> Unit`.
 */
package ui.compose

object EmptyAction2 : () -> Unit {
    /**
     * The body is empty, so calling it has no effect.
     */
    override fun invoke() {
    }
}
