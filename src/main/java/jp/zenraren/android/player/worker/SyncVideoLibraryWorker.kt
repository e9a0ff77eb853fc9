/*
 * Runs the video step of the library sync as a foreground coroutine worker. It shows a progress
 * notification, then on the IO dispatcher syncs either the directories passed in as "includeDirs"
 * or the whole video library. On success it returns its input data plus two video counts; on any
 * other result it returns failure. Exceptions are logged, reported and turned into failure. A
 * completion notification is shown after both outcomes.
 */
package jp.zenraren.android.player.worker

import android.content.Context
import android.content.pm.ServiceInfo
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.domain.LibrarySync
import jp.zenraren.android.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.Logger
import notification.NotificationData
import notification.NotificationHelper
import report.LogReport

@HiltWorker
class SyncVideoLibraryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val libraryUseCase: LibrarySync,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val result = try {
            coroutineScope {
                val notification = NotificationHelper.createNotification(
                    applicationContext,
                    NotificationData.Progress(
                        title = applicationContext.getString(R.string.app_name),
                        text = "動画ライブラリ更新中",
                    )
                )
                // Promotes the worker to a foreground service with notification id 1 and the
                // data-sync type; the returned future is not awaited before the sync starts.
                setForegroundAsync(
                    ForegroundInfo(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                )

                withContext(Dispatchers.IO) {
                    // A missing key gives null and falls back to syncing the whole library; an
                    // empty array is not null, so it goes to syncVideoLibraryFor with no
                    // directories.
                    val libId = inputData.getStringArray("includeDirs")
                    Logger.debug("includeDirs:${libId?.contentToString()}")

                    val result =
                        libId?.let { libraryUseCase.syncVideoLibraryFor(it) }
                            ?: libraryUseCase.syncVideoLibrary()


                    if (result is jp.zenraren.android.player.model.Result.Success) {
                        val data = Data.Builder().apply {
                            // Copying the input forward keeps "includeDirs" and earlier steps'
                            // values available to the next worker in the chain.
                            putAll(inputData)
                            // The first and second parts of the success value are stored under
                            // these keys exactly as spelled, so readers must use the same strings.
                            putInt("NUMBER_OF_OWNED_VIDEOS", result.value.first)
                            putInt("NUMBER_OF_OWNED_MURKET_VIDEOS", result.value.second)
                        }.build()

                        ListenableWorker.Result.success(data)
                    } else {
                        // Failure carries no output data, and the steps chained after this one
                        // fail with it.
                        ListenableWorker.Result.failure()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            // name of the enclosing method, reported with the error
            val methodName = object {}.javaClass.enclosingMethod?.name
            // Builds an error-level report tagged with this worker's TAG and the fixed code
            // "LibrarySyncError"; the message may be null when the exception has none.
            val builder = LogReport.Builder(LogReport.Level.ERROR)
            builder.tag = TAG
            builder.method = methodName
            builder.code = "LibrarySyncError"
            builder.message = e.message
            LogReport(builder).send()
            ListenableWorker.Result.failure()
        }

        // Reached after both success and failure, so the notification text says finished even when
        // the sync failed.
        NotificationHelper.show(
            applicationContext, NotificationData.NotificationContent(
                title = applicationContext.getString(R.string.app_name),
                text = "動画ライブラリ更新完了",
            )
        )

        return result
    }

    companion object {
        const val TAG = "SyncVideoLibraryWorker"
    }
}
