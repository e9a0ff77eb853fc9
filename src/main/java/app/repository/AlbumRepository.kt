package app.repository

import app.database.AlbumWithMusics
import jp.zenraren.android.player.model.Result

/**
 * The local albums of the library, scanned from the MediaStore, with their music.
 */
interface AlbumRepository {
    /** Every local album with its music. */
    suspend fun getAllAlbums(): Result<List<AlbumWithMusics>>

    /** The local album with this MediaStore album id; an error when there is none. */
    suspend fun getAlbum(albumId: Long): Result<AlbumWithMusics>

    /** Deletes the local album with this MediaStore album id. */
    suspend fun deleteAlbum(msAlbumId: Long)

    /** How many local albums this album artist has left. */
    suspend fun countAlbumsByArtist(artistName: String): Int
}
