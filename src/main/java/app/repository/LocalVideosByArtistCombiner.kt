/*
 * Merges three entity lists of videos into one list of LocalVideoByArtist models and pushes it to
 * the collector as a single Success result.
 */
package app.repository

import app.mapper.toLocalForwardLockVideoList
import app.mapper.toLocalVideoList
import app.mapper.toOldZenraRenForwardLockVideoList
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LocalVideosByArtistCombiner(
    private val collector: FlowCollector<Result<List<LocalVideoByArtist>>>,
) {
    suspend fun combine(
        localVideoList: List<LocalVideoEntity>,
        localForwardLockVideoList: List<LocalForwardLockVideoEntity>,
        oldZenraRenForwardLockVideoList: List<ForwardLockVideoEntity>,
        requiredMerge: Boolean,
    ) {
        // Each source list is mapped on its own before merging, so an empty source just adds
        // nothing to the result.
        val localVideos = localVideoList.toLocalVideoList()
        val localForwardLockVideos = localForwardLockVideoList.toLocalForwardLockVideoList()
        val oldZenraRenForwardLockVideos =
            oldZenraRenForwardLockVideoList.toOldZenraRenForwardLockVideoList()

        val list = mutableListOf<LocalVideoByArtist>()
        // The order is old ZenraRen forward-lock videos first, then local, then local
        // forward-lock. There is no de-duplication.
        list.addAll(oldZenraRenForwardLockVideos)
        list.addAll(localVideos)
        list.addAll(localForwardLockVideos)

        // When requiredMerge is false the list is still built, but the collector receives no value
        // from this call.
        if (requiredMerge) {
            collector.emit(Result.Success(list))
        }
    }
}
