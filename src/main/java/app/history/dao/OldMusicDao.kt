/*
 * Room queries over old_zenraren_forward_lock_music: a full replace, Flow reads of all rows, by
 * artist or by album id, and lookups by album and artist, by track id, or one row per album. It
 * also has counts, an album image update for one album_id, a distinct image list and a delete by
 * track id.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity

@Dao
interface OldMusicDao {

    // region CREATE
    @Transaction
    fun replaceAll(musics: ArrayList<OldZenraRenForwardLockMusicEntity>)
    // endregion

    // region READ
    @Query("SELECT * FROM old_zenraren_forward_lock_music")
    fun observeAll(): Flow<List<OldZenraRenForwardLockMusicEntity>>

    /**
     * Both album and album_artist_name must equal the arguments; a row with NULL in either column
     * never matches.
     */
    @Query("SELECT * FROM old_zenraren_forward_lock_music WHERE album=:albumName AND album_artist_name=:albumArtistName")
    fun getByAlbumAndArtist(
            albumName: String, albumArtistName: String
    ): ArrayList<OldZenraRenForwardLockMusicEntity>?

    @Query(
            "SELECT * FROM old_zenraren_forward_lock_music WHERE artist = :name OR album_artist_name = :name"
    )
    /**
     * A row matches when name equals its artist or its album_artist_name; a row matching both
     * appears once.
     */
    fun observeByArtist(name: String): Flow<List<OldZenraRenForwardLockMusicEntity>>


    @Query("SELECT * FROM old_zenraren_forward_lock_music WHERE album_id=:albumId")
    fun observeByAlbumId(albumId: Long): Flow<List<OldZenraRenForwardLockMusicEntity>>

    @Query("SELECT * FROM old_zenraren_forward_lock_music WHERE cloud_track_id=:trackId")
    fun getByTrackId(trackId: String): ArrayList<OldZenraRenForwardLockMusicEntity>?

    @Query("SELECT * FROM old_zenraren_forward_lock_music GROUP BY album_id")
    fun getAlbums(): ArrayList<OldZenraRenForwardLockMusicEntity>?

    @Query("SELECT COUNT(*) FROM old_zenraren_forward_lock_music")
    fun countAll(): Int

    /**
     * Counts the rows of one album_id; the count is 0 when the album has none.
     */
    @Query("SELECT COUNT(*) FROM old_zenraren_forward_lock_music WHERE album_id=:albumId")
    fun countByAlbumId(albumId: Long): Int
    // endregion

    // region UPDATE
    @Query("UPDATE old_zenraren_forward_lock_music SET album_image=:uri WHERE album_id=:albumId")
    fun updateAlbumImage(albumId: Long, uri: String)
    // endregion

    @Query("SELECT DISTINCT(album_image) FROM old_zenraren_forward_lock_music")
    fun getDistinctAlbumImages(): ArrayList<String>

    // region DELETE
    @Query("DELETE FROM old_zenraren_forward_lock_music WHERE cloud_track_id=:cloudTrackId")
    fun deleteByCloudTrackId(cloudTrackId: String)
    // endregion
}
