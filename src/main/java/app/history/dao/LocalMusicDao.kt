/*
 * Room DAO for forward_lock_local_music offering list lookups by album name plus album artist or
 * by track id plus rights number, counts per album and overall, one row per album, the distinct
 * album images, and a bulk insert whose conflicts replace existing rows.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl

@Dao
interface LocalMusicDao {

    @Query("SELECT * FROM forward_lock_local_music WHERE album_name=:albumName AND album_artist_name=:albumArtistName")
    fun findByAlbumNameAndArtist(albumName: String, albumArtistName: String): ArrayList<ForwardLockMusicEntityImpl>

    @Query("SELECT * FROM forward_lock_local_music WHERE cloud_track_id=:trackId AND rights_number=:rightsNumber")
    fun findByTrackAndRights(trackId: String, rightsNumber: String): ArrayList<ForwardLockMusicEntityImpl>

    @Query("SELECT COUNT(*) FROM forward_lock_local_music WHERE album_id=:albumId")
    fun countByAlbumId(albumId: Long): Int

    /**
     * SQLite returns one row per album_id here, taking the columns outside the GROUP BY from some
     * row of that group.
     */
    @Query("SELECT * FROM forward_lock_local_music GROUP BY album_id")
    fun getDistinctAlbums(): ArrayList<ForwardLockMusicEntityImpl>

    @Query("SELECT COUNT(*) FROM forward_lock_local_music")
    fun countMusic(): Int

    @Query("SELECT DISTINCT(album_image) FROM forward_lock_local_music")
    fun getAlbumImages(): ArrayList<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(musics: List<ForwardLockMusicEntityImpl>)
}
