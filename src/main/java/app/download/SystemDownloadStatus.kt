/*
 * Exposes, for one DownloadType, filtered views of the SystemDownloadManager's downloadChangesView
 * stream, and answers progress and activity queries against the manager's pending, active and
 * completed collections. Subclasses supply mapDownload, which turns a generic SystemDownload into
 * T or returns null. The flows defined inline here are cold: each collector starts its own
 * collection of downloadChangesView and filters it by state.
 */
package app.download

import jp.zenraren.android.player.model.DownloadType
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class SystemDownloadStatus<out T: SystemDownload>(
    val downloadType: DownloadType,
    val controller: SystemDownloadManager
) {
    val pendingDownloads: Flow<T> =
        PendingSystemDownloadFlow(controller.downloadChangesView, this)

    val downloadingFlow: Flow<T> =
        DownloadingDownloadFlow(controller.downloadChangesView, this)

    val pausedDownloads: Flow<T> =
        PausedDownloadFlow(controller.downloadChangesView, this)

    val waitingDownloads: Flow<T> =
        CompletedDownloadFlow(controller.downloadChangesView, this)

    val cancelledDownloads: Flow<T> =
        PendingDownloadFlow(controller.downloadChangesView, this)

    val retryingDownloads: Flow<T> =
        FailedDownloadFlow(controller.downloadChangesView, this)

    /** The downloads of this kind that were cancelled (state 6). */
    val deletedDownloads: Flow<T> = controller.downloadChangesView.inState(6, this)

    /**
     * Emits only changes whose state equals 7, and skips any that mapDownload turns into null.
     */
    val completedDownloads: Flow<T> = flow {
        controller.downloadChangesView
            .collect { download ->
                if (download.state == 7)
                    mapDownload(download)?.let { emit(it) }
            }
    }

    /**
     * Emits only changes whose state equals 8; as with completedDownloads, changes that
     * mapDownload turns into null are dropped.
     */
    val failedDownloads: Flow<T> = flow {
        controller.downloadChangesView
            .collect { download ->
                if (download.state == 8)
                    mapDownload(download)?.let { emit(it) }
            }
    }

    /**
     * Returning null rejects a download, so it does not appear in the inline completed and failed
     * flows.
     */
    abstract fun mapDownload(download: SystemDownload): T?

    fun getDownloadProgress(id: Long, rightsNumber: String): Float {
        return with(controller) {
            when {
                // An id found in completedDownloadIds yields 100f whatever rightsNumber is given.
                completedDownloadIds.contains(id) -> 100f
                else -> {
                    // The matching active download is a pair whose second element carries
                    // progress; if there is no match, or the second element or its progress is
                    // null, the result is 0f.
                    findActiveDownload(activeDownloads, id, rightsNumber, downloadType)?.let {
                        it.second?.progress?.percentDownloaded
                    } ?: 0f
                }
            }
        }
    }

    /**
     * Returns true if id and rightsNumber match a pending request or an active download, or if the
     * id alone is in completedDownloadIds, so finished downloads count as active too.
     */
    fun isDownloadActive(id: Long, rightsNumber: String): Boolean {
        return with(controller) {
            val pending = findPendingDownload(pendingRequests, id, rightsNumber, downloadType)
            val active = findActiveDownload(activeDownloads, id, rightsNumber, downloadType)
            val completed = completedDownloadIds.contains(id)
            pending != null || active != null || completed
        }
    }
}
