/*
 * Returns true while the manager has any pending request or active download.
 */
package app.download

class HasPendingDownloadsCheck(
    private val manager: SystemDownloadManager,
) {

    operator fun invoke(): Boolean =
        manager.pendingRequests.isNotEmpty() || manager.activeDownloads.isNotEmpty()
}
