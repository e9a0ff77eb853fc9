package app.repository

import app.mapper.toLocalVideoEntityList
import app.mapper.toLocalVideoItemList
import app.mapper.toLocalVideoList
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Combines old videos, local videos and forward-locked videos into a single list.
 *
 * Forward-locked videos come first, then old videos, then local videos.
 * The list is emitted only when the last flag is set.
 */
internal class LocalVideosCombiner2 {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<LocalVideoEntity>>>,
        oldVideos: List<VideoEntity>,
        localVideos: List<LocalVideoEntity2>,
        forwardLockVideos: List<LocalForwardLockVideoEntity>,
        isAll: Boolean,
    ) {
        val oldList = oldVideos.toLocalVideoList()
        val localList = localVideos.toLocalVideoItemList()
        val forwardLockList = forwardLockVideos.toLocalVideoEntityList()
        // When isAll is false, this call emits nothing at all.
        if (isAll) {
            // The order is fixed: forward-locked, then old, then local. For example, 1, 2 and 3
            // items give a list of 6 that starts with the forward-locked item.
            collector.emit(Result.Success(buildList {
                addAll(forwardLockList)
                addAll(oldList)
                addAll(localList)
            }))
        }
    }
}
