/*
 * A singleton no-argument callback whose invoke body has no effect.
 */
package app.ui.callbacks

internal object EmptyUnitLambda : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
