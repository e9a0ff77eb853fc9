/*
 * Shared zero-argument callback that does nothing; this one object serves every caller.
 */
package app.ui.callbacks

object UnitNoopLambda : () -> Unit {
    override fun invoke() = Unit
}
