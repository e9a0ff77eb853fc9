package app.domain

import analytics.PlayCountedParams
import app.repository.LocalDataStore
import jp.zenraren.android.player.data.db.entity.DownloadedPakInfo
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.first

/**
 * Builds the play-counted event of a played pak music or video from the item and its downloaded pak.
 */
class GetPakUseCase(private val pakRepository: LocalDataStore) {

    /**
     * Null for contents that come from no pak, so their play is not counted. A pak that can no
     * longer be read leaves the pak name and artist empty.
     */
    suspend fun toPlaylistItem(contents: PlayerPlaylistContents): PlayCountedParams? {
        val params = when (val item = contents.contents) {
            is LocalPakMusicImpl -> PlayCountedParams(
                "music", item.artistId.toString(), item.albumId.toString(), item.cloudTrackId, item.pakId,
                item.artistName, item.albumTitle, item.title, "", "", "",
            )
            is LocalPakVideoImpl -> PlayCountedParams(
                "video", item.artistId.toString(), item.albumId.toString(), item.trackId.toString(), item.pakId,
                item.artistName, item.albumTitle, item.title, "", "", "",
            )
            else -> return null
        }
        @Suppress("UNCHECKED_CAST")
        val pak = (pakRepository.observeOne(params.pakId).first() as Result<DownloadedPakInfo>)
            .let { if (it is Result.Success) it.data else null } ?: return params
        return params.copy(pakName = pak.pakName, pakArtistId = pak.pakArtistId, pakArtistName = pak.pakArtistName)
    }
}
