/*
 * Handler that hands its captured index to the view model's onPositiveClick.
 */
package app.player.ui

class ViewModelSelectAction(
    val viewModel: ErrorDialogScreenViewModel,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPositiveClick(index)
    }
}
