/*
 * Each poll hands off to the manager's startNextDownload and suspends until that call returns.
 */
package app.download

class QueuePollingCoroutine(
    private val manager: SystemDownloadManager,
) {

    suspend fun poll() {
        manager.startNextDownload()
    }
}
