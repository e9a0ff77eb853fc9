/*
 * Room DAO for the local_video table. It reads videos by artist, album or cloud track id, counts
 * and deletes them, and rewrites the table in bulk. Flow-returning queries emit again whenever
 * local_video changes; the others run once and block the calling thread. replaceLocalVideos and
 * refreshLocalVideos both clear the table and insert a batch inside one transaction.
 * refreshLocalVideos then also runs LocalVideoUpserter, which takes the database and prepared
 * statements from the LocalVideoDaoImpl instance. For each video, it counts the rows with that
 * ms_media_id to choose between an update and an insert.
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
import androidx.sqlite.db.SupportSQLiteStatement
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import logging.Logger
import kotlinx.coroutines.flow.Flow

@Dao
interface LocalVideoEntityDao {
    /**
     * The one name is bound to both columns, so a video matches if either its artist or its album
     * artist equals it. A video that matches on both columns still appears once.
     */
    @Query("SELECT * FROM local_video WHERE artist_name = :name OR album_artist_name = :name")
    fun getLocalVideosByArtist(name: String): Flow<List<LocalVideoEntity>>

    /**
     * * ### 機能概要
     * アルバム名と、アルバムの主アーティスト名(album_artist)の両方が一致する
     * ものを対象に、ビデオリストを返却します。
     * @param albumName 対象のアルバム名
     * @param albumArtistName 対象のアルバムアーティスト
     */
    @Query("SELECT * FROM local_video WHERE album_name=:albumName AND album_artist_name=:albumArtistName")
    fun getLocalVideosByAlbum(
        albumName: String?,
        albumArtistName: String?
    ): Flow<List<LocalVideoEntity>>

    /**
     * One-shot read of the whole table into a list. observeAllLocalVideos returns the same rows as
     * a Flow that keeps emitting.
     */
    @Query("SELECT * FROM local_video")
    fun getAllLocalVideos(): ArrayList<LocalVideoEntity>

    @Query("SELECT COUNT(*) FROM local_video")
    fun countLocalVideos(): Int
    /**
     * * ### 機能概要
     * ms_media_idが一致するものに対してビデオを削除します。
     *
     * @param msMediaId 対象のmsMediaId
     */
    @Query("DELETE FROM local_video WHERE ms_media_id=:msMediaId")
    fun deleteLocalVideo(msMediaId: Long)

    /**
     * The delete and the insert run in one transaction. If the insert throws, the delete is rolled
     * back and the old rows stay.
     */
    @Transaction
    fun replaceLocalVideos(localVideos: List<LocalVideoEntity>) {
        // Clearing first means videos missing from the new list are gone afterwards. An empty list
        // leaves the table empty.
        deleteAll()
        insertLocalVideos(localVideos)
    }

    /**
     * With REPLACE, a row that conflicts on a key or unique constraint overwrites the existing
     * one. Within a single list, the later of two conflicting videos wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocalVideos(localVideos: List<LocalVideoEntity>)

    @Query("DELETE FROM local_video")
    fun deleteAll()

    @Transaction
    fun refreshLocalVideos(localVideos: List<LocalVideoEntity>) {
        Logger.log("refreshLocalVideos")
        deleteAll()
        Logger.log("refreshLocalVideos insert")
        insertLocalVideos(localVideos)
        Logger.log("refreshLocalVideos upsert")

        // The DAO instance must be a LocalVideoDaoImpl, or this cast throws ClassCastException.
        // The insert above has already written every video. Any video whose row is still present
        // therefore takes the update branch of the upsert and is rewritten from the same entity.
        LocalVideoUpserter.upsertLocalVideos(this as LocalVideoDaoImpl, localVideos)
        Logger.log("refreshLocalVideos delete")

        Logger.log("refreshLocalVideos END")
    }

    /**
     * * ### 機能概要
     * 対象のmsMediaIdに対して個別でUPSERTを行います。
     * 既存の件数が1件以上なら更新し、0件なら新規追加します。
     */
    object LocalVideoUpserter {
        @Transaction
        @JvmStatic
        fun upsertLocalVideos(dao: LocalVideoDaoImpl, localVideos: List<LocalVideoEntity>) {
            // For each video, counts the rows with its ms_media_id. If any exist they are updated
            // through the prepared local_video update, otherwise the video is inserted. Each write opens
            // its own transaction, which nests into any outer one.
            for (video in localVideos) {
                val msMediaId = video.msMediaId
                // Room pools these query objects. acquire reserves one with one argument slot, and
                // the release in the finally block hands it back.
                val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM local_video WHERE ms_media_id=?", 1)
                query.bindLong(1, msMediaId)
                val db: RoomDatabase = dao.__db
                // This Room check throws if the blocking code runs inside a suspending
                // withTransaction block.
                db.assertNotSuspendingTransaction()
                // false reads the cursor directly without copying it, and null passes no
                // cancellation signal.
                val cursor: Cursor = query(db, query, false, null)
                val count = try {
                    // COUNT(*) always yields one row, so the 0 fallback only covers an empty
                    // cursor. For example, two rows with ms_media_id 42 give a count of 2, which
                    // takes the update branch.
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    query.release()
                }
                Logger.log("upsertLocalVideos count:" + count)
                if (count > 0) {
                    db.assertNotSuspendingTransaction()
                    // The shared statement is compiled once and handed out by acquire. It must be
                    // released after use, which the finally block below does.
                    val updateStatement: SharedSQLiteStatement = dao.__updateAdapterOfUpdateLocalVideoStatement
                    val statement: SupportSQLiteStatement = updateStatement.acquire()
                    val cloudTrackId = video.cloudTrackId
                    // Nullable text fields bind SQL NULL instead of a string. Indexes 1 to 20 must
                    // follow the placeholder order of the prepared update, with msMediaId bound
                    // last at 20.
                    if (cloudTrackId == null) statement.bindNull(1) else statement.bindString(1, cloudTrackId)
                    val cloudOrderNumber = video.cloudOrderNumber
                    if (cloudOrderNumber == null) statement.bindNull(2) else statement.bindString(2, cloudOrderNumber)
                    val title = video.title
                    if (title == null) statement.bindNull(3) else statement.bindString(3, title)
                    val titleReading = video.titleReading
                    if (titleReading == null) statement.bindNull(4) else statement.bindString(4, titleReading)
                    val sortKey = video.sortKey
                    if (sortKey == null) statement.bindNull(5) else statement.bindString(5, sortKey)
                    val artistName = video.artistName
                    if (artistName == null) statement.bindNull(6) else statement.bindString(6, artistName)
                    val artistReading = video.artistReading
                    if (artistReading == null) statement.bindNull(7) else statement.bindString(7, artistReading)
                    val artistSortKey = video.artistSortKey
                    if (artistSortKey == null) statement.bindNull(8) else statement.bindString(8, artistSortKey)
                    val albumName = video.albumName
                    if (albumName == null) statement.bindNull(9) else statement.bindString(9, albumName)
                    val albumArtistName = video.albumArtistName
                    if (albumArtistName == null) statement.bindNull(10) else statement.bindString(10, albumArtistName)
                    val albumReading = video.albumReading
                    if (albumReading == null) statement.bindNull(11) else statement.bindString(11, albumReading)
                    val albumSortKey = video.albumSortKey
                    if (albumSortKey == null) statement.bindNull(12) else statement.bindString(12, albumSortKey)
                    // duration, fileSize and updateDate are bound as plain Longs. trackNumber and
                    // discNumber are Ints widened with toLong.
                    statement.bindLong(13, video.duration)
                    statement.bindLong(14, video.fileSize)
                    val videoContentUri = video.videoContentUri
                    if (videoContentUri == null) statement.bindNull(15) else statement.bindString(15, videoContentUri)
                    val thumbnailUrl = video.thumbnailUrl
                    if (thumbnailUrl == null) statement.bindNull(16) else statement.bindString(16, thumbnailUrl)
                    statement.bindLong(17, video.trackNumber.toLong())
                    statement.bindLong(18, video.discNumber.toLong())
                    statement.bindLong(19, video.updateDate)
                    statement.bindLong(20, video.msMediaId)
                    // setTransactionSuccessful must run before endTransaction; otherwise the
                    // update is rolled back.
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                        updateStatement.release(statement)
                    }
                    // Skips the insert below for any video that already had rows.
                    continue
                }
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    // Reached only when the count was 0, so the video gets a new row through the
                    // insert adapter.
                    dao.__insertAdapterOfLocalVideoEntity.insert(video)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }
    }

    @Query("SELECT * FROM local_video")
    fun observeAllLocalVideos(): Flow<List<LocalVideoEntity>>

    /**
     * A null cloudTrackId matches no row, since cloud_track_id = NULL is never true, so the result
     * is an empty list.
     */
    @Query(" SELECT * FROM local_video WHERE cloud_track_id=:cloudTrackId")
    fun getLocalVideosByTrackId(cloudTrackId: String?): ArrayList<LocalVideoEntity>
}
