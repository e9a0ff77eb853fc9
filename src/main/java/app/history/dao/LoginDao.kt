/*
 * Declares the login table's access methods: replace-on-conflict inserts, blocking reads ordered
 * by service_id, a delete by service_id and a Flow that emits the whole ordered table again on
 * each change.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.zenraren.android.player.data.db.entity.LoginEntity
import kotlinx.coroutines.flow.Flow

/** ログイン情報のDAOインターフェース */
@Dao
interface LoginDao {

    /**
     * REPLACE makes an insert that conflicts on a key overwrite the existing row instead of
     * throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loginEntity: LoginEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(loginEntityCollection: ArrayList<LoginEntity>)

    @Query("SELECT * FROM login ORDER BY service_id")
    fun getAll(): ArrayList<LoginEntity>

    /**
     * Returns null when no row has this serviceId.
     */
    @Query("SELECT * FROM login WHERE service_id=:serviceId")
    fun getByServiceId(serviceId: Long): LoginEntity?

    @Query("DELETE FROM login WHERE service_id=:serviceId")
    fun deleteByServiceId(serviceId: Long)

    @Query("SELECT * FROM login ORDER BY service_id")
    fun observeAll(): Flow<List<LoginEntity>>

}
