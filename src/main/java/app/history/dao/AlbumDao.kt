/*
 * Room queries for the local_album table: reads with related music, lookups by album id or artist
 * name, counts, an update and a delete. upsertAlbums is the one method with a body. It casts the
 * DAO to LocalAlbumDaoImpl and counts the stored rows for each album through that object's
 * database. It then calls updateAlbum or insertAlbums for each album, in list order. Methods
 * returning Flow emit again when a table they read changes.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.Transaction
import androidx.room.util.query
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalAlbumWithMusic
import kotlinx.coroutines.flow.Flow

@Dao
interface AlbumDao {
    @Transaction
    @Query("SELECT * FROM local_album")
    fun getAllAlbums(): List<LocalAlbumWithMusic>

    /**
     * Returns every row with that ms_album_id, or an empty list when none match.
     */
    @Transaction
    @Query("SELECT * FROM local_album WHERE ms_album_id=:msAlbumId")
    fun getAlbumById(msAlbumId: Long): ArrayList<LocalAlbumWithMusic>


    @Transaction
    fun replaceAlbums(albums: List<LocalAlbumEntity>)

    @Query("DELETE FROM local_album WHERE ms_album_id=:msAlbumId")
    fun deleteByMsAlbumId(msAlbumId: Long)

    @Transaction
    fun upsertAlbums(albums: List<LocalAlbumEntity>) {
        // This cast throws ClassCastException unless the DAO instance is a LocalAlbumDaoImpl,
        // which supplies database and insertAlbums.
        val impl = this@AlbumDao as LocalAlbumDaoImpl
        for (album in albums) {
            // Albums whose id is already stored are updated, all others are inserted.
            val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM local_album WHERE ms_album_id=?", 1)
            statement.bindLong(1, album.msAlbumId)
            val db: RoomDatabase = impl.database
            db.assertNotSuspendingTransaction()
            var count = 0
            val cursor = query(db, statement, false, null)
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0)
                }
            } finally {
                // Closing the cursor and releasing the pooled query in finally runs even when the
                // read throws.
                cursor.close()
                statement.release()
            }
            // Example: ids 3 (stored) and 8 (absent) give updateAlbum for 3, then
            // insertAlbums(listOf(album 8)).
            if (count > 0) {
                impl.updateAlbum(
                    album.msAlbumId,
                    album.albumName,
                    album.albumReading,
                    album.albumSortKey,
                    album.albumArtistName
                )
                continue
            }
            impl.insertAlbums(listOf(album))
        }
    }

    /**
     * Changes only these four columns, on every row with the given ms_album_id; when no row
     * matches, nothing is written.
     */
    @Query("UPDATE local_album SET album_name=:albumName, album_reading=:albumReading, sort_key=:sortKey, album_artist_name=:albumArtistName WHERE ms_album_id=:msAlbumId")
    fun updateAlbum(
        msAlbumId: Long,
        albumName: String,
        albumReading: String,
        sortKey: String,
        albumArtistName: String?
    )


    /**
     * An album matches by its own album_artist_name, or when any local_music row of that album has
     * an ms_artist_id whose local_artist row is named name.
     */
    @Query(
        """
        SELECT *
        FROM local_album
        WHERE album_artist_name = :name
        OR EXISTS(
            SELECT * FROM local_artist
            LEFT JOIN local_music ON local_artist.ms_artist_id = local_music.ms_artist_id
            WHERE local_album.ms_album_id = local_music.ms_album_id
            AND local_artist.artist_name = :name
        )
        """
    )
    fun observeAlbumsByArtistName(name: String): Flow<List<LocalAlbumEntity>>

    @Transaction
    @Query(
        """SELECT * FROM local_album"""
    )
    fun observeAllAlbums(): Flow<List<LocalAlbumWithMusic>>

    @Query(
        """SELECT COUNT(*) FROM local_album WHERE album_artist_name=:albumArtistName"""
    )
    fun countByAlbumArtistName(albumArtistName: String): Int


  @Query(
    """SELECT * FROM local_album"""
  )
    fun observeAlbums(): Flow<List<LocalAlbumEntity>>
}
