/*
 * Room DAO for the kpi_alacarte_rights table. It saves a batch of entities, replacing rows that
 * conflict, and looks up one row by track_id, returning null when none matches.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity

@Dao
interface AlaCarteRightsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAlaCarteRights(items: List<KpiAlacarteRightsEntity?>?)

    @Query("SELECT * FROM kpi_alacarte_rights WHERE track_id=:trackId")
    fun getAlaCarteRights(trackId: Long): KpiAlacarteRightsEntity?
}
