/*
 * Stateless singleton callback whose invoke does nothing, for places that need a Unit action.
 */
package app.ui.callbacks

object NoOpAction3 : Function0<Unit> {
    override fun invoke() {}
}
