/*
 * Another shared no-argument callback whose invoke has an empty body.
 */
package app.ui.callbacks

object UnitAction : () -> Unit {
    override fun invoke() {
    }
}
