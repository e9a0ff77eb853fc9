/*
 * Bulk insert of CachedAlbumTrackEntity rows; a row conflicting on a key replaces the stored one.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity

@Dao
interface MusicInsertDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAll(entities: List<CachedAlbumTrackEntity>)
}
