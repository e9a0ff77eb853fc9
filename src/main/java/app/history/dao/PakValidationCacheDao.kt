/*
 * Caches validation results in pak_validation_cache through suspend calls: findByPakId returns
 * null on a miss, and insert overwrites any conflicting entry.
 */
package app.history.dao

import jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PakValidationCacheDao
{
    @Query( "SELECT * FROM pak_validation_cache WHERE pak_id = :pakId" )
    public suspend fun findByPakId( pakId: String ): PakValidationCacheEntity?

    @Insert( onConflict = OnConflictStrategy.REPLACE )
    public suspend fun insert( entity: PakValidationCacheEntity )
}
