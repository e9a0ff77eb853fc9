/*
 * Room DAO for forward_lock_local_video offering a live Flow of an album's videos by album name
 * and artist, the matching count, lookups by track and rights or by album id, one row per album, a
 * per-album thumbnail update, the distinct thumbnail URLs and a bulk insert that replaces on
 * conflict.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalVideoDao {

    /**
     * Emits a fresh list each time forward_lock_local_video changes, so the caller does not need
     * to query again after writes.
     */
    @Query("SELECT * FROM forward_lock_local_video WHERE album_name=:albumName AND album_artist_name=:albumArtistName")
    fun observeByAlbumNameAndArtist(
        albumName: String,
        albumArtistName: String
    ): Flow<List<ForwardLockVideoEntity>>

    @Query("SELECT COUNT(*) FROM forward_lock_local_video WHERE album_name=:albumName AND album_artist_name=:albumArtistName")
    fun countByAlbumNameAndArtist(albumName: String, albumArtistName: String): Int

    @Query("SELECT * FROM forward_lock_local_video WHERE cloud_track_id=:trackId AND rights_number=:rightsNumber")
    fun findVideoByTrackAndRights(trackId: String, rightsNumber: String): ArrayList<ForwardLockVideoEntity>

    @Query("SELECT * FROM forward_lock_local_video WHERE album_id=:albumId")
    fun getVideosByAlbumId(albumId: Long): ArrayList<ForwardLockVideoEntity>

    @Query("SELECT * FROM forward_lock_local_video GROUP BY album_id")
    fun getVideoAlbumList(): ArrayList<ForwardLockVideoEntity>

    /**
     * Sets the same path on every row of the album; when no row has that album_id, nothing
     * changes.
     */
    @Query("UPDATE forward_lock_local_video SET thumbnail_url=:path WHERE album_id=:albumId")
    fun updateThumbnail(albumId: Long, path: String)

    @Query("SELECT COUNT(*) FROM forward_lock_local_video")
    fun countVideos(): Int

    @Query("SELECT DISTINCT(thumbnail_url) FROM forward_lock_local_video")
    fun getThumbnailUrls(): ArrayList<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(videos: List<ForwardLockVideoEntity>)
}
