/*
 * Shows a received mail address in the fragment's text and title, then launches the view model's
 * decode job.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.RecochokuMailAddressDecodeJob

class MailAddressChangeHandler(private val fragment: RecochokuFragment) : (String) -> Unit {
    override fun invoke(mailAddress: String) {
        fragment.binding.swipeContent.mailAddressText.text = mailAddress
        fragment.title = mailAddress
        // An empty address is still shown but starts no job.
        if (mailAddress != "") {
            val viewModel = fragment.recochokuViewModel
            viewModel.viewModelScope.launch(block = RecochokuMailAddressDecodeJob(viewModel))
        }
    }
}
