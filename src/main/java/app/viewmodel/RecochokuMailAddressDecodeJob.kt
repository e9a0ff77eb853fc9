package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel

/**
 * Decodes the view model's mailAddressState through the use case and writes the result to
 * searchQuery. An empty string is written instead when the decoded value is null or blank.
 */
class RecochokuMailAddressDecodeJob(
    private val viewModel: RecochokuViewModel
) {
    suspend fun decodeMailAddress() {
        val query = viewModel.mailAddressState
        val decodedMailAddress = viewModel.recochokuUseCase.decodeMailAddress(query)
        viewModel.searchQuery.value =
            if (decodedMailAddress.isNullOrBlank())
                ("")
            else
                (decodedMailAddress)
    }
}
