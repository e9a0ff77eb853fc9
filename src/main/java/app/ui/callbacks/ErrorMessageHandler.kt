package app.ui.callbacks

import app.player.ui.ErrorDialogScreenViewModel

class ErrorMessageHandler(private val fragment: SearchMusicFragment) : (String) -> Unit {
    /**
     * The message is shown in dialog 206, and the cast throws unless the view model is an
     * ErrorDialogScreenViewModel.
     */
    override fun invoke(message: String) {
        (fragment.composeViewModelLazy as ErrorDialogScreenViewModel).showDialog(206,message)
    }
}
