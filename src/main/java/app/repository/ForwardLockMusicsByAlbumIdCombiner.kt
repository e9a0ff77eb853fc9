package app.repository

import app.mapper.toLocalForwardLockMusicList
import app.mapper.toOldZenraRenForwardLockMusicList
import jp.zenraren.android.player.model.Result

/**
 * Combines two forward-locked music lists into a single list.
 */
class ForwardLockMusicsByAlbumIdCombiner {
    /**
     * Maps each input through its own mapper before joining them: regular locked music through
     * toLocalForwardLockMusicList, and album locked music through
     * toOldZenraRenForwardLockMusicList.
     */
    suspend fun invoke(
        regularLockedMusics: List<LocalForwardLockMusicEntity>,
        albumLockedMusics: List<OldZenraRenForwardLockMusicEntity>,
    ): Result<List<LocalForwardLockMusicEntity>> {
        val local = regularLockedMusics.toLocalForwardLockMusicList()
        val converted = albumLockedMusics.toOldZenraRenForwardLockMusicList()
        // The result lists regular entries first, then converted ones, with no deduplication. Two
        // empty inputs give a success holding an empty list.
        return Result.Success(buildList {
            addAll(local)
            addAll(converted)
        })
    }
}
