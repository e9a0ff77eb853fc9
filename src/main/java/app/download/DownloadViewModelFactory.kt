/*
 * Always builds a DownloadStatusViewModel seeded with the given query as its initial status,
 * whatever class is requested.
 */
package app.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class DownloadViewModelFactory(private val query: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val albumViewModel = DownloadStatusViewModel(query)
        return albumViewModel as T
    }
}
