package app.repository

import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

// ライブラリ関連データの購読・取得・更新を扱うリポジトリ。
/**
 * The music of the library: scanned from the device (local), forward-lock (with their pak) and
 * the old app's forward-lock music. Lists come local first, then forward-lock, then old.
 */
interface LibraryRepository {
    /** The music whose artist has the name searched for. */
    fun observeSearchResults(query: String): Flow<Result<List<Any>>>
    /** The music of all three sources. */
    fun observeAllAlbums(): Flow<Result<List<Any>>>
    fun observeAllMusics(): Flow<Result<List<Any>>>
    /** The music of one artist (local by artist, forward-lock by album artist, old by artist). */
    fun observeAlbumsByQuery(artistName: String): Flow<Result<List<Any>>>
    fun observeAlbumsByArtist(artistName: String): Flow<Result<List<Any>>>
    /** The music of one album: local by MediaStore album id, old by album id. */
    fun observeAlbumDetail(albumId: Long): Flow<Result<List<Any>>>
    /** The album image paths of the forward-lock music. */
    suspend fun refreshHistory(): List<String>
    /** The album image paths of the old app's music. */
    suspend fun refreshArtists(): List<String>
    /** One old music per album, for its album image. */
    suspend fun refreshFavorites(): List<OldZenraRenForwardLockMusicEntity>
    /** One forward-lock music per album, for its album image. */
    suspend fun refreshAllAlbums(): List<ForwardLockMusicEntityImpl>
    /** Deletes an old app's music by its cloud track id. */
    suspend fun removeMusicByUrl(trackId: String)
    /** Deletes a forward-lock music; a track and rights number name one. */
    suspend fun updateDownloadState(trackId: String, rightsNumber: String, pakId: String)
    /** How many forward-lock and old music are left in an album. */
    suspend fun refreshAlbumTracks(albumId: Long): Int
    /** Deletes a local music by its MediaStore id. */
    suspend fun removeAlbum(msMediaId: Long)
    /** How many local music are left in a MediaStore album. */
    suspend fun refreshAlbumDetail(msAlbumId: Long): Int
    /**
     * The downloaded music of a bought cloud track: the local music under its order number (any
     * order when it has none), then the forward-lock music under its rights number. None found is
     * an Error.
     */
    suspend fun findDownloadedMusics(cloudTrackId: String, rightsNumber: String?, cloudOrderNumber: String?): Result<List<LocalMusic>>
    /** The forward-lock music of one album of one album artist. */
    suspend fun findForwardLockMusicsByAlbum(albumName: String, albumArtistName: String): List<LocalMusic>
    /** The local music of one album of one album artist. */
    suspend fun findLocalMusicsByAlbum(albumName: String, albumArtistName: String): List<LocalMusic>
    /** The local music that stands for a track of the cached cloud album. */
    suspend fun findLocalMusicsOfCachedAlbum(cloudAlbumId: String): List<LocalMusic>
    /** Sets the album image path of the old app's music of an album. */
    suspend fun updateOldAlbumImage(path: String, albumId: Long)
    /** Stores downloaded forward-lock music. */
    suspend fun saveRecochokuItems(items: List<ForwardLockMusicEntityImpl>)

    /** Adds [musics] to the library's music, replacing those already stored under the same ids. */
    suspend fun insertMusics(musics: List<LocalMusicEntity>)
}
