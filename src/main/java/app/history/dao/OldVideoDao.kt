/*
 * Room queries over old_zenraren_forward_lock_video: a full replace, Flow reads of all rows, by
 * artist or by album and album artist, and lookups by track and rights number or by album id. It
 * also has counts, one row per album, an album image update, a distinct image list and a delete by
 * track and rights number.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity

@Dao
interface OldVideoDao {

    // region CREATE
    @Transaction
    fun replaceAll(videos: List<OldZenraRenForwardLockVideoEntity>)
    // endregion

    // region READ
    @Query("SELECT * FROM old_zenraren_forward_lock_video")
    fun observeAll(): Flow<List<OldZenraRenForwardLockVideoEntity>>

    /**
     * Deletes only the rows that match both cloud_track_id and rights_number.
     */
    @Query("DELETE FROM old_zenraren_forward_lock_video WHERE cloud_track_id=:cloudTrackId AND rights_number=:rightsNumber")
    fun deleteByTrackAndRights(cloudTrackId: String, rightsNumber: String)

    @Query("SELECT * FROM old_zenraren_forward_lock_video WHERE cloud_track_id=:trackId AND rights_number=:rightsNumber")
    fun getByTrackAndRights(
        trackId: String, rightsNumber: String
    ): ArrayList<OldZenraRenForwardLockVideoEntity>

    @Query("SELECT * FROM old_zenraren_forward_lock_video WHERE album_id=:albumId")
    fun getByAlbumId(albumId: Long): ArrayList<OldZenraRenForwardLockVideoEntity>

    /**
     * A row matches when name equals its artist or its album_artist_name; a row matching both
     * appears once.
     */
    @Query("SELECT * FROM old_zenraren_forward_lock_video WHERE artist = :name OR album_artist_name = :name")
    fun observeByArtist(name: String): Flow<List<OldZenraRenForwardLockVideoEntity>>


    @Query("SELECT COUNT(*) FROM old_zenraren_forward_lock_video")
    fun countAll(): Int

    /**
     * Both album and album_artist_name must match; a row with NULL in either is not counted.
     */
    @Query("SELECT COUNT(*) FROM old_zenraren_forward_lock_video WHERE album=:albumName AND album_artist_name=:albumArtistName")
    fun countByAlbumAndArtist(albumName: String, albumArtistName: String): Int

    /**
     * Emits a new list whenever the video table changes.
     */
    @Query("SELECT * FROM old_zenraren_forward_lock_video WHERE album=:albumName AND album_artist_name=:albumArtistName")
    fun observeByAlbumAndArtist(
        albumName: String, albumArtistName: String
    ): Flow<List<OldZenraRenForwardLockVideoEntity>>


    /**
     * Returns one row per album_id. SQLite takes the other columns from one row of each group, and
     * no ORDER or aggregate here decides which row that is.
     */
    @Query("SELECT * FROM old_zenraren_forward_lock_video GROUP BY album_id")
    fun getAlbums(): ArrayList<OldZenraRenForwardLockVideoEntity>
    // endregion

    // region UPDATE
    @Query("UPDATE old_zenraren_forward_lock_video SET album_image=:path WHERE album_id=:albumId")
    fun updateAlbumImage(albumId: Long, path: String)
    // endregion

    @Query("SELECT DISTINCT(album_image) FROM old_zenraren_forward_lock_video")
    fun getDistinctAlbumImages(): ArrayList<String>

}
