/*
 * Stateless no-argument callback; calling it has no effect.
 */
package ui.compose

object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
