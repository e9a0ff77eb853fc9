package app.repository

import app.mapper.toLocalTelraVikMusicList
import app.mapper.toLocalMusicList
import app.mapper.toOldZenraRenTelraVikMusicList
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LocalMusicsCombiner(
    private val collector: FlowCollector<Result<List<LocalMusic>>>,
) {
    /**
     * The three lists are mapped on every call, but nothing is emitted when requiredMerge is
     * false.
     */
    suspend fun combine(
        localMusicList: List<LocalMusicEntity>,
        localTelraVikMusicList: List<LocalForwardLockMusicEntity>,
        oldZenraRenTelraVikMusicList: List<ForwardLockMusicEntity>,
        requiredMerge: Boolean,
    ) {
        val localMusics = localMusicList.toLocalMusicList()
        val localTelraVikMusics = localTelraVikMusicList.toLocalTelraVikMusicList()
        val oldZenraRenTelraVikMusics =
            oldZenraRenTelraVikMusicList.toOldZenraRenTelraVikMusicList()

        val list = mutableListOf<LocalMusic>()
        // The order is local musics, then local forward-lock, then old ZenraRen forward-lock last.
        // This is the reverse placement of the video combiner. There is no de-duplication.
        list.addAll(localMusics)
        list.addAll(localTelraVikMusics)
        list.addAll(oldZenraRenTelraVikMusics)

        if (requiredMerge) {
            collector.emit(Result.Success(list))
        }
    }
}
