package app.db.mixmedia

import android.database.sqlite.SQLiteDatabase
import jp.zenraren.android.player.model.Result

class OldZenraRenActionQuery(
    private val db: SQLiteDatabase,
    private val helper: OldZenraRenActionSqliteOpenHelper,
) {
    suspend fun getOldZenraRenActionEntityList(): Result<ArrayList<Any?>> {
        return try {
            // A null cursor becomes an exception, so it ends as Result.Error like any other query
            // failure.
            val cursor = db.query("s_zenraren_action", null, null, null, null, null, null) ?: throw IllegalStateException("s_zenraren_action table cursor is null")
            System.currentTimeMillis()
            // use closes the cursor even when toActionEntity throws partway through the loop.
            cursor.use {
                val list = ArrayList<Any?>()
                while (it.moveToNext()) {
                    list.add(helper.toActionEntity(it))
                }
                Result.Success(list)
            }
        } catch (e: Exception) {
            app.exception.Logger.e(e)
            Result.Error(e)
        }
    }
}
