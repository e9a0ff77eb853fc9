/*
 * Acts as the video-specific download delegate. It works out a video's current download state from
 * the video download controller and decides whether an event refers to the same video. The state
 * checks run in order: first enqueueDownload, then isCancelable with a progress lookup by trackId
 * and rightsNum, and otherwise None.
 */
package app.download

import analytics.FirebaseEventLogger
import android.text.TextUtils
import app.di3.InjectingApplication
import app.network2.NetworkQuery
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.RightsVideo

/**
 * A [DownloadViewModelDelegate] implementation for videos.
 */
class DownloadVideoViewModelImpl(
    applicationContext: InjectingApplication,
    networkQuery: NetworkQuery,
    private val videoDownloadController: SystemDownloadVideoController,
    analytics: FirebaseEventLogger,
) : DownloadViewModelDelegate<RightsVideo>(applicationContext, networkQuery, videoDownloadController, analytics) {
    override suspend fun fetchState(contents: RightsVideo) = getCurrentDownloadState(contents)


    override fun isSameContents(
        currentContents: RightsVideo,
        eventContents: RightsVideo,
    ): Boolean {
        // Two videos match only when their track IDs are equal and their rightsNum values are
        // equal. TextUtils.equals treats two null values as equal.
        return currentContents.trackId == eventContents.trackId &&
            TextUtils.equals(currentContents.rightsNum, eventContents.rightsNum)
    }

    suspend fun getCurrentDownloadState(contents: RightsVideo): DownloadState =
        when {
            videoDownloadController.enqueueDownload(contents) -> DownloadState.Downloaded
            videoDownloadController.isCancelable(contents) -> {
                val progress =
                    videoDownloadController.dependencies.getDownloadProgress(
                        contents.trackId,
                        contents.rightsNum,
                    )
                // A cancelable item whose progress is exactly 0 is reported as Queued. A progress
                // of 0.4 gives Downloading(0.4).
                if (progress == 0f) DownloadState.Queued else DownloadState.Downloading(progress)
            }
            else -> DownloadState.None
        }
}
