/*
 * ViewModelProvider factory that ignores modelClass and passes its two nullable ids unchanged to
 * the DownloadTopViewModel assisted factory, cast unchecked to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ParamViewModelFactory(
    private val assistedFactory: DownloadTopViewModel.DownloadTopViewModelFactory,
    private val firstId: String?,
    private val secondId: String?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(firstId, secondId) as T
    }
}
