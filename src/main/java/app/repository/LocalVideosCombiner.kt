/*
 * Converts three entity lists to MusicDbData through RightsMapper, joins them into one list and
 * emits that list as a success to the supplied flow collector.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

internal class LocalVideosCombiner(
    private val collector: FlowCollector<Result<List<MusicDbData>>>,
) {
    suspend operator fun invoke(
        zenraRenVideos: List<LocalVideoEntity>,
        mediaStoreVideos: List<ForwardLockVideoEntity>,
        includeOldVideos: List<ForwardLockVideoEntity>,
        deleteOldAfter: Boolean,
    ) {
        val localVideoData = RightsMapper.toLocalVideoList(zenraRenVideos)
        val mediaStoreData = RightsMapper.toLocalForwardLockVideoList(mediaStoreVideos)
        val oldZenraRenData = RightsMapper.toOldZenraRenForwardLockVideoList(includeOldVideos)
        // The order in the combined list is old entries first, then local videos, then media-store
        // entries.
        val combined = ArrayList<MusicDbData>().apply {
            addAll(oldZenraRenData)
            addAll(localVideoData)
            addAll(mediaStoreData)
        }
        // When deleteOldAfter is false, the lists are still mapped, but the collector receives
        // nothing from this call.
        if (deleteOldAfter) {
            collector.emit(Result.Success(combined))
        }
    }
}
