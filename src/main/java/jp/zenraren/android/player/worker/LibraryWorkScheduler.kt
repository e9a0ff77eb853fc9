/*
 * Builds a fixed chain of one-time WorkManager requests for a full library sync and enqueues it as
 * unique work named "sync_library". Each step runs only after the one before it succeeds, and each
 * step's output data becomes the next step's input.
 */
package jp.zenraren.android.player.worker

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.domain.LibrarySync
import app.domain.PlayerSettingsProvider

class LibraryWorkScheduler(
    val workManager: WorkManager,
    private val libraryUseCase: LibrarySync,
    private val settingsStore: PlayerSettingsProvider,
) {

    fun startSync() {
        val start = OneTimeWorkRequestBuilder<StartSyncLibraryWorker>().build()
        val finish = OneTimeWorkRequestBuilder<FinishSyncLibraryWorker>()
            .addTag("FinishSyncLibraryWorker")
            .build()



        val syncLibrary = OneTimeWorkRequestBuilder<SyncLibraryWorker>()
            .addTag("SyncLibraryWorker")
            .build()

        val syncVideo = OneTimeWorkRequestBuilder<SyncVideoLibraryWorker>()
            .addTag("SyncVideoLibraryWorker")
            .build()

        val syncImage = OneTimeWorkRequestBuilder<SyncImageLibraryWorker>()
            .addTag("SyncImageLibraryWorker")
            .build()

        val albumArt = OneTimeWorkRequestBuilder<CreateAlbumArtWorker>()
            .addTag("CreateAlbumArtWorker")
            .build()

        // With KEEP, calling startSync while an unfinished "sync_library" chain exists does
        // nothing, so repeated calls never stack syncs. A failed step also fails every step after
        // it.
        workManager.beginUniqueWork("sync_library", ExistingWorkPolicy.KEEP, start)
            .then(syncLibrary)
            .then(syncVideo)
            .then(syncImage)
            .then(finish)
            .then(albumArt)
            .enqueue()
    }
}
