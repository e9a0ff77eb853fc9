/*
 * A shared callback object whose invocation does nothing and returns Unit.
 */
package app.ui.callbacks

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
