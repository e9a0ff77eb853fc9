/*
 * Shared callback that does nothing, for slots that require a () -> Unit.
 */
package app.player.ui

internal object EmptyLambda2 : () -> Unit {
    override fun invoke() {
        /* no-op */
    }
}
