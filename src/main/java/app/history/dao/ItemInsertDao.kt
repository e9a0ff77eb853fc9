package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.telravik.TelraVikImageEntity

@Dao
interface ItemInsertDao {

    /**
     * A row that clashes on a key is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: TelraVikImageEntity)
}
