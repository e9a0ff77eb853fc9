/*
 * Click handler that passes the captured index to onPositiveClick.
 */
package app.player.ui

class ViewModelDismissAction(
    val viewModel: ErrorDialogScreenViewModel,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.onPositiveClick(index)
    }
}
