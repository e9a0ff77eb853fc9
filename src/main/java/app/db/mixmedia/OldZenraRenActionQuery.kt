/*
 * Reads every row of s_zenraren_action and maps each row through LegacyDbHelper.mapRow. It returns
 * the list as Result.Success, or logs any exception and returns it as Result.Error.
 */
package app.db.mixmedia

import android.database.sqlite.SQLiteDatabase
import jp.zenraren.android.player.data.db.entity.OldZenraRenActionEntity
import jp.zenraren.android.player.model.Result
import logging.Logger

class OldZenraRenActionQuery(
    private val db: SQLiteDatabase,
    private val helper: LegacyDbHelper,
) {
    suspend fun getOldZenraRenActionEntityList(): Result<ArrayList<OldZenraRenActionEntity>> {
        return try {
            // A null cursor becomes an exception so it takes the same Error path as a failed
            // query.
            val cursor = db.query("s_zenraren_action", null, null, null, null, null, null) ?: throw IllegalStateException("s_zenraren_action table cursor is null")
            System.currentTimeMillis()
            // use closes the cursor even when mapRow throws partway through the loop.
            cursor.use {
                val list = ArrayList<OldZenraRenActionEntity>()
                while (it.moveToNext()) {
                    list.add(LegacyDbHelper.mapRow(helper, it))
                }
                // An empty table yields Success with an empty list.
                Result.Success(list)
            }
        } catch (e: Exception) {
            Logger.e(e)
            Result.Error(e)
        }
    }
}
