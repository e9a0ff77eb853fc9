/*
 * Returns a cold flow of rights image and progress pairs, made by collecting the upstream through
 * ImageDownloadTransformThreeCollector.
 */
package app.download

import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private fun Flow<SystemDownload>.imageDownloadTransformThreeCoroutine(): Flow<Pair<RightsImage, Float>> {
    val upstream = this
    return flow {
        upstream.collect(ImageDownloadTransformThreeCollector(this))
    }
}
