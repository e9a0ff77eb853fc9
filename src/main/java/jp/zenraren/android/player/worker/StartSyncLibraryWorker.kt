/*
 * A WorkManager job that marks a library sync as requested and reports success without syncing
 * anything itself. It shows a data-sync foreground notification and writes 1 or 2 into the
 * repository's syncLibraryStatus. It then shows a start toast.
 */
package jp.zenraren.android.player.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.widget.Toast
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.domain.LibrarySync
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import notification.NotificationData
import notification.NotificationHelper

@HiltWorker
class StartSyncLibraryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val libraryUseCase: LibrarySync
) : CoroutineWorker(context, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        // to put the worker in foreground
        applicationContext.run {
            val title = getString(RCommon.string.app_name)
            val msg = getString(R.string.notification_library_sync)
            val notification = NotificationHelper.createNotification(this, NotificationData.Progress(title, msg))
            // Foreground id 1 and the data-sync service type match the two sync workers in this
            // package.
            setForegroundAsync(ForegroundInfo(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC))
        }

        inputData.getStringArray("includeDirs").also {
            Logger.debug("includeDirs:$it")
            // A missing includeDirs array writes 2, and any array, even an empty one, writes 1.
            // This worker never reads the value back.
            if (it == null) {
                libraryUseCase.repository.syncLibraryStatus = 2
            } else {
                libraryUseCase.repository.syncLibraryStatus = 1
            }
        }

        // The toast is created on the main dispatcher because the worker otherwise runs on a
        // background thread. The result is always success, whatever status was written.
        withContext(Dispatchers.Main) {
            Toast.makeText(applicationContext, "ライブラリ更新開始", Toast.LENGTH_SHORT).show()
        }
        return Result.success()
    }
}
