package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.telravik.LocalMusicEntity

@Dao
interface MusicInsertDao {
  /**
   * Conflicting rows are deleted and rewritten whole, not merged.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAll(musics: ArrayList<LocalMusicEntity>)
}
