/*
 * A WorkManager job that syncs the music library through LibrarySync while holding a data-sync
 * foreground notification. Without an includeDirs input it syncs the whole library; with one, it
 * syncs only those directories. A Success result carries a pair of counts, which become the
 * worker's output data. Any other result, or a thrown exception, becomes failure, and an exception
 * is also logged and sent as an error report. On every path a completion notification is shown
 * afterwards.
 */
package jp.zenraren.android.player.worker

import android.content.Context
import android.content.pm.ServiceInfo
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.domain.LibrarySync
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger
import notification.NotificationData
import notification.NotificationHelper
import report.LogReport

@HiltWorker
class SyncLibraryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val libraryUseCase: LibrarySync
) : CoroutineWorker(context, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        return try {
            coroutineScope {
                // to put the worker in foreground
                applicationContext.run {
                    val title = getString(RCommon.string.app_name)
                    val msg = getString(R.string.notification_library_sync)
                    val notification = NotificationHelper.createNotification(this, NotificationData.Progress(title, msg))
                    // The same notification id 1 and data-sync service type are used by the other
                    // workers in this package.
                    setForegroundAsync(ForegroundInfo(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC))
                }

                withContext(Dispatchers.IO) {
                    inputData.getStringArray("includeDirs").let {
                        Logger.debug("includeDirs:$it")
                        // Null includeDirs calls syncMusicLibrary, and otherwise
                        // syncMusicLibraryFor gets the array. Unlike the image worker, input data
                        // is not copied, so the output holds only the two counts. For example,
                        // data (120, 8) gives NUMBER_OF_OWNED_MUSICS 120 and
                        // NUMBER_OF_OWNED_MURKET_MUSICS 8.
                        when (val result = if (it == null) libraryUseCase.syncMusicLibrary() else libraryUseCase.syncMusicLibraryFor(it)) {
                            is jp.zenraren.android.player.model.Result.Success -> Result.success(
                                Data.Builder()
                                    .putInt("NUMBER_OF_OWNED_MUSICS", result.data.first)
                                    .putInt("NUMBER_OF_OWNED_MURKET_MUSICS", result.data.second)
                                    .build()
                            )
                            else -> Result.failure()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only thrown exceptions are logged and reported here; a non-Success result fails
            // quietly.
            Logger.error(e)
            LogReport(LogReport.Builder(LogReport.Level.ERROR).apply {
                tag = this@SyncLibraryWorker::class.java.simpleName
                // name of the enclosing method, taken from an anonymous object
                method = object : Any() {}::class.java.enclosingMethod?.name
                code = "LibrarySyncError"
                message = e.message
            }).send()

            Result.failure()
        }.also {
            NotificationHelper.show(
                applicationContext,
                NotificationData.NotificationContent(
                    applicationContext.getString(RCommon.string.app_name),
                    applicationContext.getString(R.string.notification_library_sync_completed)
                )
            )
        }
    }
}
