package app.ui.callbacks

/**
 * A video search row's message: shown in dialog 206 of the fragment's error dialog, as
 * ErrorMessageHandler does for the music rows. [kind] is the row's message kind (2: a message).
 */
class FragmentEventCallback(private val fragment: SearchVideoFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        fragment.contentViewModel.showDialog(206, message)
    }
}
