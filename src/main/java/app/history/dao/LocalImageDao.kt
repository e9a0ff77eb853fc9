/*
 * Provides Room access to the local_image table: lookups by track and order number or by order
 * number alone, live Flow queries by artist or over all rows, a bulk insert that replaces on
 * conflict, a delete by ms_media_id, and two write paths built on these. replaceAll deletes and
 * then reinserts inside one transaction. upsertAll hands the list to LocalImageSyncHelper, which
 * uses the database, update statement and insert adapter of the generated LocalImageDaoImpl.
 * Because of that cast, upsertAll works only when called on that generated instance.
 */
package app.history.dao

import androidx.room.util.query

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import logging.Logger
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalImageDao {

    /**
     * Both columns must match, and the result is an empty list when no row does.
     */
    @Query(" SELECT * FROM local_image WHERE cloud_track_id=:cloudTrackId AND cloud_order_number=:cloudOrderNumber")
    fun findByTrackAndOrder(cloudTrackId: String, cloudOrderNumber: String): ArrayList<LocalImageEntity>

    /**
     * Room re-runs this query and emits a new list whenever local_image changes, so collectors see
     * later inserts, updates and deletes.
     */
    @Query("SELECT * FROM local_image WHERE artist_name=:artistName")
    fun observeByArtist(artistName: String): Flow<List<LocalImageEntity>>

    @Query("SELECT * FROM local_image WHERE cloud_order_number=:cloudOrderNumber")
    fun findByOrderNumber(cloudOrderNumber: String): ArrayList<LocalImageEntity>

    @Query("SELECT * FROM local_image")
    fun observeAllLocalImages(): Flow<List<LocalImageEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(localImages: List<LocalImageEntity>)

    @Transaction
    fun upsertAll(localImages: List<LocalImageEntity>) {
        // Room が生成した実装クラスの内部ステートメントを使って登録する
        LocalImageSyncHelper.upsertLocalImages(this as LocalImageDaoImpl, localImages)
    }

    @Transaction
    fun replaceAll(localImages: List<LocalImageEntity>) {
        // Each entity's old row is removed by msMediaId before the insert, all inside one
        // transaction, so readers never see the list half replaced; an empty list writes nothing.
        localImages.forEach { deleteByMediaId(it.msMediaId) }
        insertAll(localImages)
    }

    @Query("DELETE FROM local_image WHERE ms_media_id=:msMediaId")
    fun deleteByMediaId(msMediaId: Long)

    object LocalImageSyncHelper {
        // 件数で既存レコードを判定し、あれば更新、なければ追加する
        @Transaction
        fun upsertLocalImages(daoImpl: LocalImageDaoImpl, localImages: List<LocalImageEntity>) {
            // Each entity is handled on its own, and a COUNT on ms_media_id picks the path. For
            // example, msMediaId 42 with one stored row gives count 1 and runs the UPDATE, while
            // no stored row gives 0 and runs the insert adapter.
            localImages.forEach {
                // 既存のmsMediaIdを確認
                val sData = it
                val msMediaId = sData.msMediaId
                val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM local_image WHERE ms_media_id=?", 1)
                countQuery.bindLong(1, msMediaId)
                val db: RoomDatabase = daoImpl.__db
                db.assertNotSuspendingTransaction()
                val cursor: Cursor = query(db, countQuery, false, null)
                val count = try {
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    // The cursor is closed and the pooled RoomSQLiteQuery released in finally, so
                    // neither leaks when reading the count throws.
                    cursor.close()
                    countQuery.release()
                }

                Logger.log("upsertLocalImages count:" + count)
                if (count > 0) {
                    // 更新
                    db.assertNotSuspendingTransaction()
                    // The shared statement is acquired here and released in the finally below, so
                    // Room can reuse the compiled UPDATE for the next entity.
                    val updateStatement: SharedSQLiteStatement = daoImpl.localImageUpdateStatement
                    val statement: SupportSQLiteStatement = updateStatement.acquire()
                    // Indices 1 to 12 follow the placeholder order of localImageUpdateStatement's
                    // SQL. msMediaId is bound last.
                    bindStringOrNull(statement, 1, sData.cloudTrackId)
                    bindStringOrNull(statement, 2, sData.cloudOrderNumber)
                    bindStringOrNull(statement, 3, sData.title)
                    bindStringOrNull(statement, 4, sData.titleReading)
                    bindStringOrNull(statement, 5, sData.sortKey)
                    bindStringOrNull(statement, 6, sData.artistName)
                    bindStringOrNull(statement, 7, sData.artistReading)
                    bindStringOrNull(statement, 8, sData.artistSortKey)
                    bindStringOrNull(statement, 9, sData.imageContentUri)
                    bindStringOrNull(statement, 10, sData.filePath)
                    statement.bindLong(11, sData.updateDate)
                    statement.bindLong(12, sData.msMediaId)
                    // Each write runs in its own begin/end pair, nested inside the outer
                    // @Transaction; setTransactionSuccessful is reached only when the UPDATE does
                    // not throw.
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                        updateStatement.release(statement)
                    }
                } else {
                    // 追加
                    db.assertNotSuspendingTransaction()
                    db.beginTransaction()
                    try {
                        daoImpl.__insertAdapterOfLocalImageEntity.insert(sData)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            }
        }

        // null の場合は NULL をバインドする
        private fun bindStringOrNull(program: SupportSQLiteProgram, index: Int, value: String?) {
            // Needed because bindString accepts only a non-null String, so null fields are bound
            // as SQL NULL instead.
            if (value == null) {
                program.bindNull(index)
            } else {
                program.bindString(index, value)
            }
        }
    }
}
