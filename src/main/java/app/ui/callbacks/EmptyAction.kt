/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.ui.callbacks

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
