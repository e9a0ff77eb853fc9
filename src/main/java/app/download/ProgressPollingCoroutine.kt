/*
 * Refreshes every active download: each entry is rebuilt with state argument 3, written back into
 * the manager's map and reported through handleDownloadChanged.
 */
package app.download

class ProgressPollingCoroutine(
    private val manager: SystemDownloadManager,
) {

    fun poll() {
        val currentDownloads = manager.activeDownloads
        if (currentDownloads.isEmpty()) return

        for ((contentsId, request) in currentDownloads) {
            val systemDownload = manager.buildSystemDownload(
                contentsId,
                request.downloadRequest,
                request.name,
                3,
            )
            // Only replaces an entry that is still present and non-null, so the map never gains a
            // key here.
            if (currentDownloads[contentsId] != null) {
                currentDownloads[contentsId] = systemDownload
            }
            manager.handleDownloadChanged(systemDownload)
        }
    }
}
