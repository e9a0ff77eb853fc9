/*
 * Works out the download state of a RightsImage by asking the SystemDownloadImageController, and
 * plugs it into the generic DownloadViewModelDelegate. fetchState hands each request to
 * getCurrentDownloadState, while isSameContents lets the base delegate decide whether an incoming
 * download event belongs to the image it is showing.
 */
package app.download

import android.text.TextUtils
import analytics.FirebaseEventLogger
import app.di3.InjectingApplication
import app.network2.NetworkQuery
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.RightsImage

class ImageDownloadDelegate(
    applicationContext: InjectingApplication,
    networkQuery: NetworkQuery,
    private val source: SystemDownloadImageController,
    analytics: FirebaseEventLogger
) : DownloadViewModelDelegate<RightsImage>(applicationContext, networkQuery, source, analytics) {
    override suspend fun fetchState(contents: RightsImage) = getCurrentDownloadState(contents)

    /**
     * Two images match only when trackId is equal and rightsNum is equal; TextUtils.equals also
     * counts two null rightsNum values as equal.
     */
    override fun isSameContents(currentContents: RightsImage, eventContents: RightsImage) =
        currentContents.trackId == eventContents.trackId && TextUtils.equals(
            currentContents.rightsNum,
            eventContents.rightsNum
        )

    suspend fun getCurrentDownloadState(image: RightsImage): DownloadState {
        // The order of checks matters: a finished image returns Downloaded before any progress is
        // read, so it never shows as Queued or Downloading.
        return if (source.queryDownloadStatus(image)) {
            DownloadState.Downloaded
        } else if (source.isDownloadActive(image)) {
            val percentage = source.getDownloadProgress(image)
            // While the download is active, a progress of exactly 0f maps to Queued; for example
            // 0f gives Queued and 42.5f gives Downloading(42.5f).
            if (percentage == 0f) DownloadState.Queued else DownloadState.Downloading(percentage)
        } else {
            DownloadState.None
        }
    }
}
