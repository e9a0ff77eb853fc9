/*
 * Room writes for forward_lock_local_image: an insert that replaces any conflicting row, and a
 * delete that matches both cloud_track_id and rights_number.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity

@Dao
interface ItemInsertDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ForwardLockImageEntity)

    @Query("DELETE FROM forward_lock_local_image WHERE cloud_track_id=:cloudTrackId AND rights_number=:rightsNumber")
    fun deleteImage(cloudTrackId: Long, rightsNumber: String)
}
