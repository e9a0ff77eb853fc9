/*
 * Room queries for downloaded_document: a replacing bulk insert, Flow reads of all rows or one
 * artist's rows, lookups by order number or by track and order, and a delete by track and order.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity

@Dao
interface DownloadedDocumentDao {
    // region CREATE
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertAll(documents: List<DownloadedDocumentEntity>)
        // endregion

        // region READ
        @Query("SELECT * FROM downloaded_document")
        fun observeAll(): Flow<List<DownloadedDocumentEntity>>

        /**
         * Emits again whenever downloaded_document changes; an artist with no rows gives an empty
         * list.
         */
        @Query("SELECT * FROM downloaded_document WHERE artist_name=:artistName")
        fun observeByArtistName(artistName: String): Flow<List<DownloadedDocumentEntity>>

        /**
         * Returns every row with that cloud_order_number, not just the first.
         */
        @Query("SELECT * FROM downloaded_document WHERE cloud_order_number=:cloudOrderNumber")
        fun getByOrderNumber(cloudOrderNumber: String): ArrayList<DownloadedDocumentEntity>?

        @Query("SELECT * FROM downloaded_document WHERE cloud_track_id=:cloudTrackId AND cloud_order_number=:cloudOrderNumber")
        fun getByTrackAndOrder(cloudTrackId: Long, cloudOrderNumber: String): ArrayList<DownloadedDocumentEntity>?
        // endregion

        // region DELETE
        @Query("DELETE FROM downloaded_document WHERE cloud_track_id=:trackId AND cloud_order_number=:orderNumber")
        fun deleteByTrackAndOrder(trackId: Long, orderNumber: String)
        // endregion
}
