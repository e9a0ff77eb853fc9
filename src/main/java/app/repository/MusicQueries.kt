package app.repository

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * The videos of the library: scanned from the device (local), forward-lock (with their pak) and
 * the old app's forward-lock videos.
 */
interface MusicQueries {
    /** The videos of all three sources, or those of one artist; local first, then forward-lock, then old. */
    fun observeVideos(artistName: String? = null): Flow<Result<List<Any>>>

    /** The videos whose artist has the name searched for. */
    fun observeMusicById(name: String): Flow<Result<List<Any>>>

    /** Every video of the three sources. */
    fun observeMusicStore(): Flow<Result<List<Any>>>

    /** The videos of one album of one album artist. */
    fun observeAlbumMusics(albumName: String, albumArtistName: String?): Flow<Result<List<Any>>>

    /** The thumbnail paths of the forward-lock videos. */
    suspend fun fetchMusicSearch(): List<String>

    /** The album image paths of the old app's videos. */
    suspend fun fetchPlaylistMusics(): List<String>

    /** One old video per album, for its album image. */
    suspend fun fetchAlbumList(): List<OldZenraRenForwardLockVideoEntity>

    /** One forward-lock video per album, for its thumbnail. */
    suspend fun fetchLatestMusics(): List<ForwardLockVideoEntity>

    /** Deletes an old app's video. */
    suspend fun fetchMusicByAlbum(trackId: String, rightsNumber: String)

    /** Deletes a forward-lock video. */
    suspend fun fetchMusicPage(trackId: String, rightsNumber: String, pakId: String)

    /** How many forward-lock and old videos are left in an album. */
    suspend fun fetchMusicDetail(albumName: String, albumArtistName: String): Int

    /** Deletes a local video by its MediaStore id. */
    suspend fun fetchPakById(msMediaId: Long)

    suspend fun insertAlbums(videos: List<ForwardLockVideoEntity>)

    /** Adds [videos] to the library's videos. */
    suspend fun insertVideos(videos: List<LocalVideoEntity>)

    /**
     * The downloaded videos of a bought cloud track: the local videos, then the forward-lock
     * videos under its rights number. None found is an Error.
     */
    suspend fun findDownloadedVideos(cloudTrackId: String, rightsNumber: String?): Result<List<Any>>

    /** The forward-lock videos of an album. */
    suspend fun findForwardLockVideosOfAlbum(albumId: Long): List<ForwardLockVideoEntity>
}
