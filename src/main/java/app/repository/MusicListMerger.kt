/*
 * Maps the local and old forward-lock music lists through RightsMapper and returns them joined in
 * one result. This class never returns an error.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockMusicInfo
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.Result
import java.util.ArrayList

internal class MusicListMerger(
    private val localMusics: List<ForwardLockMusicInfo>,
    private val oldMusics: List<ForwardLockMusicInfo>,
) {
    operator fun invoke(): Result<List<ForwardLockMusicInfo>> {
        val localMapped = RightsMapper.toLocalForwardLockMusicList(localMusics)
        val oldMapped = RightsMapper.toOldZenraRenForwardLockMusicList(oldMusics)
        return Result.Success(
            ArrayList<ForwardLockMusicInfo>().apply {
                // Local entries come before old ones in the result.
                addAll(localMapped)
                addAll(oldMapped)
            },
        )
    }
}
