/*
 * Room queries for local_artist: a full replace, a delete by name, an update by ms_artist_id, an
 * upsert, and a Flow of artists with their music. upsertAll has a default body that requires the
 * instance to be ArtistDaoImpl. It uses that object's __db to run one COUNT per artist before
 * choosing updateArtist or insertArtists.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.Transaction
import androidx.room.util.query
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistWithMusic
import kotlinx.coroutines.flow.Flow

@Dao
interface ArtistDao {
    @Transaction
    fun replaceAll(localArtist: List<LocalArtistEntity>)

    /**
     * With a null name the statement compares against NULL, which SQL never treats as equal, so no
     * row is deleted.
     */
    @Query("DELETE FROM local_artist WHERE artist_name=:artistName")
    fun deleteByName(artistName: String?)

    @Transaction
    fun upsertAll(artists: List<LocalArtistEntity>) {
        // This cast throws ClassCastException unless the DAO instance is an ArtistDaoImpl.
        val impl = this@ArtistDao as ArtistDaoImpl
        for (artist in artists) {
            // Artists whose id is already stored are updated, all others are inserted.
            val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM local_artist WHERE ms_artist_id=?", 1)
            statement.bindLong(1, artist.msArtistId)
            val db: RoomDatabase = impl.__db
            db.assertNotSuspendingTransaction()
            var count = 0
            val cursor = query(db, statement, false, null)
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0)
                }
            } finally {
                cursor.close()
                statement.release()
            }
            // An update keeps the stored _id and update_date; an insert writes every column of the
            // entity.
            if (count > 0) {
                impl.updateArtist(artist.msArtistId, artist.artistName, artist.artistReading, artist.artistSortKey)
                continue
            }
            impl.insertArtists(listOf(artist))
        }
    }

    @Query("UPDATE local_artist SET artist_name=:artistName, artist_reading=:artistReading, sort_key=:sortKey WHERE ms_artist_id=:msArtistId")
    fun updateArtist(
        msArtistId: Long,
        artistName: String?,
        artistReading: String?,
        sortKey: String?
    )

  @Transaction
  @Query("SELECT * FROM local_artist")
  fun observeArtistsWithMusic(): Flow<List<LocalArtistWithMusic>>
}
