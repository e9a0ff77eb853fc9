/*
 * A no-argument callback that passes its stored index to the owner's onPositiveClick.
 */
package app.player.ui

class ClickLambda(
    private val owner: ErrorDialogScreenViewModel,
    private val index: Int
) :
    () -> Unit {
    override fun invoke() {
        owner.onPositiveClick(index)
    }
}
