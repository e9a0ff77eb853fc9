package app.repository

import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import app.database.AlbumWithMusics
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * The local albums of the library, scanned from the MediaStore, with their music.
 */
interface AlbumRepository {
    /** Every local album with its music, again on each change. */
    fun observeAlbums(): Flow<Result<List<AlbumWithMusics>>>

    /** The local albums of an artist: by album artist, or by the artist of any of their music. */
    fun observeAlbumsByArtist(artistName: String): Flow<Result<List<LocalAlbum>>>

    /** Every local album with its music. */
    suspend fun getAllAlbums(): Result<List<AlbumWithMusics>>

    /** The local album with this MediaStore album id; an error when there is none. */
    suspend fun getAlbum(albumId: Long): Result<AlbumWithMusics>

    /** Deletes the local album with this MediaStore album id. */
    suspend fun deleteAlbum(msAlbumId: Long)

    /** Adds [albums] to the library, replacing those already stored under the same ids. */
    suspend fun insertAlbums(albums: List<LocalAlbumEntity>)

    /** How many local albums this album artist has left. */
    suspend fun countAlbumsByArtist(artistName: String): Int
}
