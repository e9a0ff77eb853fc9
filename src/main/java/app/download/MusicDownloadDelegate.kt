/*
 * Works out the download state of a RightsMusic track by asking the SystemDownloadMusicController,
 * and plugs it into the generic DownloadViewModelDelegate. fetchState hands each request to
 * getCurrentDownloadState, while isSameContents lets the base delegate decide whether an incoming
 * download event belongs to the track it is showing.
 */
package app.download

import android.text.TextUtils
import analytics.FirebaseEventLogger
import app.di3.InjectingApplication
import app.network2.NetworkQuery
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.RightsMusic

class MusicDownloadDelegate(
    applicationContext: InjectingApplication,
    networkQuery: NetworkQuery,
    private val source: SystemDownloadMusicController,
    analytics: FirebaseEventLogger
) : DownloadViewModelDelegate<RightsMusic>(applicationContext, networkQuery, source, analytics) {
    override suspend fun fetchState(contents: RightsMusic) = getCurrentDownloadState(contents)

    /**
     * Tracks match only when trackId is equal and rightsNum is equal; TextUtils.equals treats two
     * null rightsNum values as equal.
     */
    override fun isSameContents(currentContents: RightsMusic, eventContents: RightsMusic) =
        currentContents.trackId == eventContents.trackId && TextUtils.equals(
            currentContents.rightsNum,
            eventContents.rightsNum
        )

    suspend fun getCurrentDownloadState(music: RightsMusic): DownloadState {
        // Downloaded is checked first, so a finished track never reports progress; only when
        // isDownloadable holds is progress read at all.
        return if (source.checkDownloadStatus(music)) {
            DownloadState.Downloaded
        } else if (source.isDownloadable(music)) {
            val percentage = source.getDownloadProgress(music)
            // A progress of exactly 0f becomes Queued, and any other value becomes Downloading;
            // for example 0f gives Queued and 73f gives Downloading(73f).
            if (percentage == 0f) DownloadState.Queued else DownloadState.Downloading(percentage)
        } else {
            DownloadState.None
        }
    }
}
