package app.download

import androidx.lifecycle.LiveData
import jp.zenraren.android.player.model.Contents

/**
 * What a download-button row binds: the download icon (removable), the progress bar (downloadable)
 * with its percentage (progress) and the queued spinner (playable); a tap hands the row's contents
 * to startDownload.
 */
interface DownloadViewModel {
    val progress: LiveData<Int>
    val playable: LiveData<Boolean>
    val downloadable: LiveData<Boolean>
    val removable: LiveData<Boolean>
    fun startDownload(contents: Contents)
}
