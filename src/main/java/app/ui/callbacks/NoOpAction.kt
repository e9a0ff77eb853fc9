/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.ui.callbacks

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
