package app.repository

import app.mapper.toLocalTelraVikVideoList
import app.mapper.toLocalVideoList
import app.mapper.toOldZenraRenTelraVikVideoList
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LocalVideosByArtistCombiner(
    private val collector: FlowCollector<Result<List<LocalVideoByArtist>>>,
) {
    /**
     * The three lists are mapped on every call, but nothing is emitted when requiredMerge is
     * false.
     */
    suspend fun combine(
        localVideoList: List<LocalVideoEntity>,
        localTelraVikVideoList: List<LocalForwardLockVideoEntity>,
        oldZenraRenTelraVikVideoList: List<ForwardLockVideoEntity>,
        requiredMerge: Boolean,
    ) {
        val localVideos = localVideoList.toLocalVideoList()
        val localTelraVikVideos = localTelraVikVideoList.toLocalTelraVikVideoList()
        val oldZenraRenTelraVikVideos =
            oldZenraRenTelraVikVideoList.toOldZenraRenTelraVikVideoList()

        val list = mutableListOf<LocalVideoByArtist>()
        // The order is old ZenraRen forward-lock videos first, then local, then local
        // forward-lock. There is no de-duplication.
        list.addAll(oldZenraRenTelraVikVideos)
        list.addAll(localVideos)
        list.addAll(localTelraVikVideos)

        if (requiredMerge) {
            collector.emit(Result.Success(list))
        }
    }
}
