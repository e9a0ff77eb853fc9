package app.domain

import app.mapper.RightsMapper
import jp.zenraren.android.player.data.db.entity.LocalMediaInfo
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicInfo
import jp.zenraren.android.player.data.db.entity.Track
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The library repositories hand on the stored rows of their three sources (local, forward-lock,
 * old app); these turn them into the models the screens show. Errors pass on.
 */
private fun <T> Flow<Result<List<Any>>>.rowsAs(convert: (Any) -> T): Flow<Result<List<T>>> = map { result ->
    when (result) {
        is Result.Error -> result
        is Result.Success -> Result.Success(result.data.map(convert))
    }
}

internal fun Flow<Result<List<Any>>>.asLocalMusics(): Flow<Result<List<LocalMusic>>> = rowsAs { row ->
    when (row) {
        is LocalMusicWithArtistAndAlbumView -> RightsMapper.toLocalMusic(row)
        is OldZenraRenForwardLockMusicEntity -> RightsMapper.toOldZenraRenForwardLockMusic(row)
        is Track -> RightsMapper.toLocalForwardLockMusic(row)
        else -> throw IllegalStateException("Unknown music row: ${row::class.java.name}")
    }
}

internal fun Flow<Result<List<Any>>>.asLocalVideos(): Flow<Result<List<LocalVideo>>> = rowsAs(::localVideoOf)

/** One stored video row of any of the three sources as the model the screens show. */
internal fun localVideoOf(row: Any): LocalVideo = when (row) {
    is LocalMediaInfo -> RightsMapper.toLocalVideo(row)
    is OldZenraRenForwardLockVideoEntity -> RightsMapper.toOldZenraRenForwardLockVideo(row)
    is ForwardLockMusicInfo -> RightsMapper.toLocalForwardLockVideo(row)
    else -> throw IllegalStateException("Unknown video row: ${row::class.java.name}")
}
