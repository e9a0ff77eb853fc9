/*
 * One shared callback that does nothing, for any place that requires a () -> Unit.
 */
package app.player.ui

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
