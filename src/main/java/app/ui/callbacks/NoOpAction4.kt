/*
 * Provides a single shared action that does nothing when invoked.
 */
package app.ui.callbacks

object NoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
