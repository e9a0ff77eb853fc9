/*
 * Holds the download status for one item: updateState turns a DownloadState into a status string
 * and two flags, and setFileSize stores a size suffix. Every change to the status text, size label
 * or downloading flag runs a MediatorCombiner, which rewrites combined as the status text plus the
 * size suffix while downloading. combined keeps the given initial status until the size label has
 * been set.
 */
package app.download

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.isQueuedOrDownloading

internal class DownloadStatusViewModel(initialStatus: String) : ViewModel() {
    val searchText = MutableLiveData("")
    val sizeLabel = MutableLiveData<String>()
    val isDownloaded = MutableLiveData(false)
    val isDownloadedView: LiveData<Boolean> = isDownloaded
    val hasDownloads = MutableLiveData(false)
    val hasDownloadsView: LiveData<Boolean> = hasDownloads
    val combined = MediatorLiveData<String>()
    val events = MutableLiveData<Event<Unit>>()
    val eventsView: LiveData<Event<Unit>> = events

    init {
        // Set first so the combiner's non-null check on combined can pass; the initial text itself
        // never appears in later output.
        combined.value = initialStatus
        for (source in listOf<LiveData<*>>(searchText, sizeLabel, hasDownloads)) {
            val combiner = MediatorCombiner(combined, searchText, sizeLabel, hasDownloads)
            combined.addSource(source, LiveDataObserverAdapter(combiner))
        }
    }

    fun setFileSize(fileSize: String) {
        // For example "12 MB" is stored as " (12 MB)", ready to append after the status text.
        sizeLabel.value = " ($fileSize)"
    }

    fun updateState(context: Context, downloadState: DownloadState) {
        searchText.value = when {
            downloadState is DownloadState.None -> context.getString(R.string.download_status_none)
            downloadState.isQueuedOrDownloading() ->
                context.getString(R.string.download_status_downloading)
            downloadState is DownloadState.Downloaded -> context.getString(R.string.download_status_downloaded)
            else -> context.getString(R.string.download_status_none)
        }

        isDownloaded.value = downloadState is DownloadState.Downloaded
        hasDownloads.value = downloadState.isQueuedOrDownloading()
    }
}
