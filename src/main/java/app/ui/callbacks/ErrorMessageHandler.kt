/*
 * Shows each error message in the fragment's error dialog with id 206.
 */
package app.ui.callbacks


class ErrorMessageHandler(private val fragment: SearchMusicFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.errorDialogViewModel.showDialog(206, message)
    }
}
