/*
 * Finishes a library sync by posting a completion notification, sending five owned-item counts as
 * one analytics event, and writing 0 to the repository's syncLibraryStatus. The counts come from
 * the worker's input Data under the companion object's keys. The code that enqueues this worker
 * must put them as Int values under exactly those strings.
 */
package jp.zenraren.android.player.worker

import analytics.AnalyticsEvent
import analytics.EventParam
import analytics.FirebaseEventLogger
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.domain.LibrarySync
import jp.zenraren.android.player.R
import logging.Logger
import notification.NotificationData
import notification.NotificationHelper

/**
 * ライブラリ同期完了の通知表示と解析イベントの送信を行う Worker
 */
@HiltWorker
class FinishSyncLibraryWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val libraryUseCase: LibrarySync,
    private val firebaseAnalyticsHelper: FirebaseEventLogger
) : CoroutineWorker(context, workerParams) {

    /**
     * Shows the completion notification, logs the owned counts to analytics, then resets the
     * sync status to zero. It always returns success and echoes inputData as output, so a chained
     * worker receives the same counts.
     */
    override suspend fun doWork(): Result {
        // The notification does not depend on the counts, so it is shown even when the input Data
        // is empty.
        NotificationHelper.show(
            applicationContext,
            NotificationData.NotificationContent(
                applicationContext.getString(R.string.app_name),
                applicationContext.getString(R.string.notification_library_sync_completed),
            )
        )

        // getInt returns the default 0 when a key is absent or its value is not an Int. For
        // example, a count stored as a Long is sent as 0.
        val numberOfOwnedMusics = inputData.getInt(NUMBER_OF_OWNED_MUSICS, 0)
        val numberOfOwnedVideos = inputData.getInt(NUMBER_OF_OWNED_VIDEOS, 0)
        val numberOfOwnedImages = inputData.getInt(NUMBER_OF_OWNED_IMAGES, 0)
        val numberOfOwnedMurketMusics = inputData.getInt(NUMBER_OF_OWNED_MURKET_MUSICS, 0)
        val numberOfOwnedMurketVideos = inputData.getInt(NUMBER_OF_OWNED_MURKET_VIDEOS, 0)
        with(firebaseAnalyticsHelper) {
            // Each paramN is paired with valueN, so reordering the arguments would put a count
            // under the wrong analytics name.
            logFiveParamEvent(
                event = AnalyticsEvent.LIBRARY_SYNC,
                param1 = EventParam.MUSIC_SAVED_COUNT,
                value1 = numberOfOwnedMusics,
                param2 = EventParam.VIDEO_SAVED_COUNT,
                value2 = numberOfOwnedVideos,
                param3 = EventParam.IMAGE_SAVED_COUNT,
                value3 = numberOfOwnedImages,
                param4 = EventParam.MURKET_MUSIC_SAVED_COUNT,
                value4 = numberOfOwnedMurketMusics,
                param5 = EventParam.MURKET_VIDEO_SAVED_COUNT,
                value5 = numberOfOwnedMurketVideos,
            )
        }

        // This runs after the notification and the analytics call, as the last change before
        // returning.
        libraryUseCase.repository.syncLibraryStatus = 0

        Logger.debug("FinishSyncLibraryWorker inputData:$inputData")
        return Result.success(inputData)
    }

    /**
     * The key strings are the contract between the enqueuing code and this worker. Changing one
     * means work already enqueued under the old string reads 0 for that count.
     */
    companion object {
        const val NUMBER_OF_OWNED_MUSICS = "NUMBER_OF_OWNED_MUSICS"
        const val NUMBER_OF_OWNED_VIDEOS = "NUMBER_OF_OWNED_VIDEOS"
        const val NUMBER_OF_OWNED_IMAGES = "NUMBER_OF_OWNED_IMAGES"
        const val NUMBER_OF_OWNED_MURKET_MUSICS = "NUMBER_OF_OWNED_MURKET_MUSICS"
        const val NUMBER_OF_OWNED_MURKET_VIDEOS = "NUMBER_OF_OWNED_MURKET_VIDEOS"
    }
}
