/*
 * A no-argument function whose invoke does nothing and returns Unit.
 */
package ui.compose

internal object UnitFunction0 : Function0<Unit> {

    override fun invoke() = Unit
}
