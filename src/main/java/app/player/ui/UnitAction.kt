/*
 * Empty function object: calling invoke() has no effect and returns Unit.
 */
package app.player.ui

internal object UnitAction : Function0<Unit> {
    override fun invoke() {}
}
