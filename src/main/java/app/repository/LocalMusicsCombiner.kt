package app.repository

import app.mapper.toLocalForwardLockMusicList
import app.mapper.toLocalMusicList
import app.mapper.toOldZenraRenForwardLockMusicList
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
        localForwardLockMusicList: List<LocalForwardLockMusicEntity>,
        oldZenraRenForwardLockMusicList: List<ForwardLockMusicEntity>,
        requiredMerge: Boolean,
    ) {
        val localMusics = localMusicList.toLocalMusicList()
        val localForwardLockMusics = localForwardLockMusicList.toLocalForwardLockMusicList()
        val oldZenraRenForwardLockMusics =
            oldZenraRenForwardLockMusicList.toOldZenraRenForwardLockMusicList()

        val list = mutableListOf<LocalMusic>()
        // The order is local musics, then local forward-lock, then old ZenraRen forward-lock last.
        // This is the reverse placement of the video combiner. There is no de-duplication.
        list.addAll(localMusics)
        list.addAll(localForwardLockMusics)
        list.addAll(oldZenraRenForwardLockMusics)

        if (requiredMerge) {
            collector.emit(Result.Success(list))
        }
    }
}
