/*
 * Returns a cold flow that collects the upstream SystemDownload flow through
 * ImageDownloadTransformTwoCollector and re-emits its images.
 */
package app.download

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun Flow<SystemDownload>.imageDownloadTransformTwoCoroutine(): Flow<RightsImage> {
    val upstream = this
    return flow {
        upstream.collect(ImageDownloadTransformTwoCollector(this))
    }
}
