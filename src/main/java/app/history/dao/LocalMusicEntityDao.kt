/*
 * Reads and writes the local_music table and its local_music_with_artist_and_album_view view
 * through Room, mostly to look up tracks by album, artist, cloud track id or order number. The
 * Flow queries re-emit whenever Room sees a change to the tables they read, while the other
 * methods return a single snapshot and block the caller. Writes go through two transactional
 * paths: replaceAllLocalMusics swaps out the whole table, and upsertLocalMusics merges a list by
 * ms_media_id using countByMsMediaId, updateByMsMediaId and insert.
 */
package app.history.dao

import kotlinx.coroutines.flow.Flow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import logging.Logger

@Dao
interface LocalMusicEntityDao {
    @Query("SELECT * FROM local_music")
    fun findAll(): ArrayList<LocalMusicEntity>

    @Query("SELECT * FROM local_music_with_artist_and_album_view")
    fun observeAll(): Flow<List<LocalMusicWithArtistAndAlbumView>>

    @Query("SELECT COUNT(*) FROM local_music")
    fun countLocalMusic(): Int

    @Query("SELECT COUNT(*) FROM local_music WHERE ms_album_id=:msAlbumId")
    fun countByAlbumId(msAlbumId: Long): Int

    @Query("DELETE FROM local_music WHERE ms_media_id=:mediaId")
    fun deleteByMediaId(mediaId: Long)

    @Query("SELECT * FROM local_music WHERE album_name=:albumName AND album_artist_name=:albumArtistName")
    fun findByAlbumAndArtist(albumName: String, albumArtistName: String): ArrayList<LocalMusicEntity>

    @Query("SELECT * FROM local_music_with_artist_and_album_view WHERE album_name=:albumName AND album_artist_name=:albumArtistName")
    fun findViewByAlbumAndArtist(albumName: String, albumArtistName: String): ArrayList<LocalMusicWithArtistAndAlbumView>

    @Query("SELECT * FROM local_music_with_artist_and_album_view WHERE cloud_order_number=:cloudOrderNumber")
    fun findByCloudOrderNumber(cloudOrderNumber: String): ArrayList<LocalMusicWithArtistAndAlbumView>

    @Query("SELECT * FROM local_music_with_artist_and_album_view WHERE cloud_track_id=:cloudTrackId")
    fun findByCloudTrackId(cloudTrackId: String): ArrayList<LocalMusicWithArtistAndAlbumView>

    @Query("SELECT * FROM local_music_with_artist_and_album_view WHERE cloud_track_id=:cloudTrackId AND cloud_order_number=:cloudOrderNumber")
    fun findByCloudTrackIdAndOrderNumber(cloudTrackId: String, cloudOrderNumber: String): ArrayList<LocalMusicWithArtistAndAlbumView>

    /**
     * A track matches if its artist's name or its album's album artist name equals the argument.
     * Because the filter is applied to each view row, a track matching both conditions still
     * appears only once.
     */
    @Query("""
        SELECT *
        FROM local_music_with_artist_and_album_view
        WHERE EXISTS(
            SELECT * FROM local_artist
            WHERE local_music_with_artist_and_album_view.ms_artist_id = local_artist.ms_artist_id
            AND local_artist.artist_name = :name
        )
        OR EXISTS(
            SELECT * FROM local_album
            WHERE local_music_with_artist_and_album_view.ms_album_id = local_album.ms_album_id
            AND local_album.album_artist_name = :name
        )
        """)
    fun observeByArtistName(name: String): Flow<List<LocalMusicWithArtistAndAlbumView>>

    @Query("SELECT * FROM local_music_with_artist_and_album_view WHERE ms_album_id=:msAlbumId")
    fun observeByAlbumId(msAlbumId: Long): Flow<List<LocalMusicWithArtistAndAlbumView>>

    /**
     * Any incoming row that clashes with an existing row on a unique key replaces it. Within a
     * single list, the later duplicate wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplaceLocalMusics(localMusics: List<LocalMusicEntity>)

    /**
     * Room wraps the deletes and the insert in one transaction, so observers never see the table
     * empty partway through. Passing an empty list leaves the table empty.
     */
    @Transaction
    fun replaceAllLocalMusics(localMusics: List<LocalMusicEntity>) {
        // Each current row is deleted one at a time by its ms_media_id. With n rows this runs n
        // DELETE statements.
        findAll().forEach { deleteByMediaId(it.msMediaId) }
        insertOrReplaceLocalMusics(localMusics)
    }

    /**
     * Rows whose cloud_track_id is null never match, because in SQL a comparison with NULL is
     * never true.
     */
    @Query("""
        SELECT
            *
        FROM
            local_music
        WHERE
            EXISTS(
                SELECT
                    *
                FROM
                    cached_album_track
                WHERE
                    cached_album_track.track_id = local_music.cloud_track_id
                AND
                    cached_album_track.album_id = :cloudAlbumId
            )
    """)
    fun findByCachedAlbumId(cloudAlbumId: String): ArrayList<LocalMusicEntity>

    // Updates rows whose media id already exists, inserts the rest.
    @Transaction
    fun upsertLocalMusics(localMusics: List<LocalMusicEntity>) {
        localMusics.forEach {
            // This count is taken inside the transaction, so it sees rows inserted by earlier
            // iterations. If the list holds two entries with media id 5, the first is inserted and
            // the second then updates that row.
            val count = countByMsMediaId(it.msMediaId)
            Logger.log("upsertLocalMusics count:" + count)
            // The count is 0 or 1 when ms_media_id is unique, but any positive count goes down the
            // update path.
            if (count > 0) {
                // Arguments are passed by position and many share a type (String? or Long).
                // Putting two of them in the wrong order still compiles but writes the values into
                // the wrong columns. This call must follow updateByMsMediaId's parameter order
                // exactly.
                updateByMsMediaId(
                    it.cloudTrackId,
                    it.cloudOrderNumber,
                    it.title,
                    it.musicReading,
                    it.sortKey,
                    it.msArtistId,
                    it.artistName,
                    it.artistReading,
                    it.artistSortKey,
                    it.msAlbumId,
                    it.albumName,
                    it.albumArtistName,
                    it.albumReading,
                    it.albumSortKey,
                    it.duration,
                    it.fileSize,
                    it.musicContentUri,
                    it.trackNumber,
                    it.discNumber,
                    it.isRingtone,
                    it.bitrate,
                    it.isHires,
                    it.updateDate,
                    it.addedDate,
                    it.msMediaId
                )
            } else {
                // This insert uses Room's default ABORT strategy, so a constraint failure throws
                // and rolls back the whole upsert.
                insert(it)
            }
        }
    }

    @Query("SELECT COUNT(*) FROM local_music WHERE ms_media_id=:msMediaId")
    fun countByMsMediaId(msMediaId: Long): Int

    /**
     * Every column except ms_media_id is overwritten, so a null argument clears the stored value
     * rather than keeping it. If no row has the given id, nothing changes.
     */
    @Query("""
        UPDATE local_music SET
           cloud_track_id = :cloudTrackId,
           cloud_order_number = :cloudOrderNumber,
           title = :title,
           music_reading = :musicReading,
           sort_key = :sortKey,
           ms_artist_id = :msArtistId,
           artist_name = :artistName,
           artist_reading = :artistReading,
           artist_sort_key = :artistSortKey,
           ms_album_id = :msAlbumId,
           album_name = :albumName,
           album_artist_name = :albumArtistName,
           album_reading = :albumReading,
           album_sort_key = :albumSortKey,
           duration = :duration,
           file_size = :fileSize,
           music_content_uri = :musicContentUri,
           track_number = :trackNumber,
           disc_number = :discNumber,
           is_ringtone = :isRingtone,
           bitrate = :bitrate,
           is_hires = :isHires,
           update_date = :updateDate,
           added_date = :addedDate
        WHERE ms_media_id = :msMediaId
    """)
    fun updateByMsMediaId(
        cloudTrackId: String?,
        cloudOrderNumber: String?,
        title: String?,
        musicReading: String?,
        sortKey: String?,
        msArtistId: Long,
        artistName: String?,
        artistReading: String?,
        artistSortKey: String?,
        msAlbumId: Long,
        albumName: String?,
        albumArtistName: String?,
        albumReading: String?,
        albumSortKey: String?,
        duration: Long,
        fileSize: Long,
        musicContentUri: String?,
        trackNumber: Int,
        discNumber: Int,
        isRingtone: Int,
        bitrate: Long,
        isHires:Boolean,
        updateDate:Long,
        addedDate:Long,
        msMediaId: Long
    )

    /**
     * Unlike insertOrReplaceLocalMusics, this method does not replace on conflict. It relies on
     * upsertLocalMusics having already found no row with this media id.
     */
    @Insert
    fun insert(localMusic: LocalMusicEntity)
}
