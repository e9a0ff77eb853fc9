/*
 * A WorkManager job that syncs the image library through LibrarySync while holding a data-sync
 * foreground notification. Without an includeDirs input it syncs the whole library; with one, it
 * syncs only those directories. A Success result becomes a successful output that carries the
 * input data plus the owned-image count. Any other result, or a thrown exception, becomes failure,
 * and an exception is also logged and sent as an error report. On every path a completion
 * notification is shown before the result is returned.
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger
import notification.NotificationData
import notification.NotificationHelper
import report.LogReport

@HiltWorker
class SyncImageLibraryWorker @AssistedInject constructor(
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
                    val msg = "画像ライブラリ更新中"
                    val notification = NotificationHelper.createNotification(this, NotificationData.Progress(title, msg))
                    setForegroundAsync(ForegroundInfo(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC))
                }

                // The sync runs on the IO dispatcher. The when expression's value flows out
                // through withContext and coroutineScope to become the try's result.
                withContext(Dispatchers.IO) {
                    inputData.getStringArray("includeDirs").let {
                        Logger.debug("includeDirs:$it")
                        // Null includeDirs calls syncImageLibrary, and otherwise the array goes to
                        // syncImageLibraryFor unchanged. On Success, putAll keeps every input key
                        // in the output. For example, input includeDirs [a] with result data 5
                        // outputs includeDirs [a] and NUMBER_OF_OWNED_IMAGES 5.
                        when (val result = if (it == null) libraryUseCase.syncImageLibrary() else libraryUseCase.syncImageLibraryFor(it)) {
                            is jp.zenraren.android.player.model.Result.Success -> Result.success(
                                Data.Builder()
                                    .putAll(inputData)
                                    .putInt("NUMBER_OF_OWNED_IMAGES", result.data)
                                    .build()
                            )
                            else -> Result.failure()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only exceptions reach this branch; a non-Success result has already become failure
            // without a log or report.
            Logger.error(e)
            LogReport(LogReport.Builder(LogReport.Level.ERROR).apply {
                tag = this@SyncImageLibraryWorker::class.java.simpleName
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
                    "画像ライブラリ更新完了"
                )
            )
        }
    }
}
