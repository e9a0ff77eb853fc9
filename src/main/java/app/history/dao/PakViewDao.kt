/*
 * Reads the music, image and video views that join items with pak data, reads the downloaded_pak
 * table, and deletes rows from the local music and video tables. Most list reads are Room Flows
 * that re-emit on table change; the rest are one-shot lists, counts or single nullable rows. The
 * write path is replacePaks, which casts itself to ForwardLockDaoImpl and hands both lists to
 * PakSyncHelper.syncPaks. That helper writes every DownloadedPakEntity before any
 * PakRightsCrossRef. For each row it runs a COUNT query, then either an UPDATE through a shared
 * statement or an insert adapter, each in its own nested transaction.
 */
package app.history.dao

import androidx.room.util.query

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView as MusicWithPak
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import kotlinx.coroutines.flow.Flow

@Dao
interface PakViewDao {

    @Query(
        "SELECT * FROM forward_lock_music_with_pak_view " +
                "WHERE pak_id = :pakId AND album_id = :albumId AND cloud_track_id = :trackId"
    )
    /**
     * All three keys must match; the result is null when no row does, and Room returns the first
     * row if several match.
     */
    fun findMusicInPak(
        pakId: String,
        albumId: Long,
        trackId: Long
    ): ForwardLockMusicWithPakView?


    // ---------------------------
    // Images
    // ---------------------------

    @Query(
        "SELECT * FROM forward_lock_image_with_pak_view " +
                "WHERE pak_id = :pakId AND album_id = :albumId AND cloud_track_id = :trackId"
    )
    fun findImageInPak(
        pakId: String,
        albumId: Long,
        trackId: Long
    ): ForwardLockImageWithPakView?

    @Query(
        "SELECT * FROM forward_lock_image_with_pak_view " +
                "WHERE pak_id = :pakId AND album_id = :albumId"
    )
    /**
     * Room binds parameters by name, so the albumId-then-pakId order of the arguments need not
     * follow the order in the SQL.
     */
    fun observeImagesByAlbum(
        albumId: Long,
        pakId: String
    ): Flow<List<ForwardLockImageWithPakView>>

    /**
     * A row matches when either the item artist or the pak artist equals name.
     */
    @Query("SELECT * FROM forward_lock_image_with_pak_view WHERE artist_name = :name OR pak_artist_name = :name")
    fun findImagesByPakArtist(name: String): Flow<List<ForwardLockImageWithPakView>>

    /**
     * Rows with a NULL pak_id fail the != comparison in SQL, so they are left out of the count as
     * well.
     */
    @Query("SELECT COUNT(*) FROM forward_lock_image_with_pak_view WHERE pak_id != ''")
    fun countImagePaks(): Int


    // ---------------------------
    // Videos
    // ---------------------------

    @Query("SELECT * FROM forward_lock_video_with_pak_view WHERE artist_name = :name OR album_artist_name = :name")
    fun findVideosByArtist(name: String): Flow<List<ForwardLockVideoWithPakView>>

    /**
     * Returns null when no row matches all three keys.
     */
    @Query("SELECT * FROM forward_lock_video_with_pak_view WHERE pak_id = :pakId AND album_id = :albumId AND cloud_track_id = :trackId")
    fun findVideoInPak(pakId: String, albumId: Long, trackId: Long): ForwardLockVideoWithPakView?

    @Query(
        "SELECT * FROM forward_lock_video_with_pak_view " +
                "WHERE pak_id = :pakId AND album_id = :albumId"
    )
    fun findVideoByAlbum(
        albumId: Long,
        pakId: String
    ): Flow<List<ForwardLockVideoWithPakView>>

    /**
     * Re-emits the whole view whenever one of the tables behind it changes.
     */
    @Query("SELECT * FROM forward_lock_video_with_pak_view")
    fun observeAllVideos(): Flow<List<ForwardLockVideoWithPakView>>

    /**
     * Returns one row per album_id. Columns outside the GROUP BY come from an arbitrary row of
     * each group, so track-level fields are not stable between calls.
     */
    @Query("SELECT * FROM forward_lock_video_with_pak_view GROUP BY album_id")
    fun getVideoAlbums(): ArrayList<ForwardLockVideoWithPakView>

    @Query("SELECT COUNT(*) FROM forward_lock_video_with_pak_view WHERE pak_id != ''")
    fun countVideoPaks(): Int

    /**
     * DISTINCT collapses repeated URLs, so each thumbnail appears once however many videos share
     * it.
     */
    @Query("SELECT DISTINCT(thumbnail_url) FROM forward_lock_video_with_pak_view")
    fun getVideoThumbnailUrls(): ArrayList<String>


    // ---------------------------
    // Pak Common
    // ---------------------------

    @Query("SELECT * FROM downloaded_pak WHERE pak_id = :pakId")
    suspend fun findDownloadedPak(pakId: String): DownloadedPakEntity?

    @Query("SELECT * FROM downloaded_pak WHERE pak_id = :pakId")
    fun observePakById(pakId: String): Flow<DownloadedPakEntity?>

    /**
     * Live list of every downloaded pak; getAllDownloadedPaks below reads the same rows once,
     * without observing.
     */
    @Query("SELECT * FROM downloaded_pak")
    fun observeDownloadedPaks(): Flow<List<DownloadedPakEntity>>

    @Query("SELECT * FROM downloaded_pak")
    fun getAllDownloadedPaks(): ArrayList<DownloadedPakEntity>

    @Query("SELECT DISTINCT(pak_image_url) FROM downloaded_pak")
    fun getPakImageUrls(): ArrayList<String>


    // ---------------------------
    // Music
    // ---------------------------

    @Query("SELECT * FROM forward_lock_music_with_pak_view WHERE artist_name = :name OR album_artist_name = :name")
    fun findMusicByArtistName(name: String): Flow<List<ForwardLockMusicWithPakView>>

    /**
     * Despite its parameter name, the value is matched against both artist_name and
     * album_artist_name by findMusicByArtistName.
     */
    fun findMusicByArtist(albumArtistName: String): Flow<List<MusicWithPak>> =
        findMusicByArtistName(albumArtistName)

    @Query(
        "SELECT * FROM forward_lock_music_with_pak_view " +
                "WHERE pak_id = :pakId AND album_id = :albumId"
    )
    fun observeMusicByAlbum(
        albumId: Long,
        pakId: String
    ): Flow<List<ForwardLockMusicWithPakView>>

    @Query("SELECT * FROM forward_lock_music_with_pak_view")
    fun observeAllMusic(): Flow<List<ForwardLockMusicWithPakView>>

    @Query("SELECT * FROM forward_lock_music_with_pak_view GROUP BY album_id")
    fun getMusicAlbums(): ArrayList<ForwardLockMusicWithPakView>

    /**
     * Uses the same counting rule as countImagePaks, applied to the music view.
     */
    @Query("SELECT COUNT(*) FROM forward_lock_music_with_pak_view WHERE pak_id != ''")
    fun countMusicPaks(): Int

    @Query("SELECT DISTINCT(album_image) FROM forward_lock_music_with_pak_view")
    fun getMusicAlbumImages(): ArrayList<String>

    //-----------------------------
    // Transaction / sync
    //-----------------------------
    @Transaction
    fun refreshMusicPak(
        pakId: String, albumName: String, albumArtistName: String
    ) {
    }

    @Transaction
    fun replacePaks(
        pakList: List<DownloadedPakEntity>,
        rightsList: List<PakRightsCrossRef>
    ) {
        // Room が生成した実装クラスの内部ステートメントを使って同期する
        PakSyncHelper.syncPaks(this as ForwardLockDaoImpl, pakList, rightsList)
    }

    @Transaction
    fun refreshImagePak(
        pakId: String, albumName: String, albumArtistName: String
    ) {
    }

    @Transaction
    fun refreshVideoPak(
        albumId: Long, pakId: String, albumArtistName: String
    ) {
    }

    /**
     * Shorthand for findVideosByArtist, so matching covers artist_name and album_artist_name.
     */
    fun observeVideosByName(name: String): Flow<List<ForwardLockVideoWithPakView>> =
        findVideosByArtist(name)

    /**
     * Shorthand for findImagesByPakArtist, which also matches pak_artist_name, unlike
     * findImagesByArtist below.
     */
    fun observeImagesByName(name: String): Flow<List<ForwardLockImageWithPakView>> =
        findImagesByPakArtist(name)

    @Query("SELECT * FROM forward_lock_image_with_pak_view WHERE artist_name = :artistName")
    fun findImagesByArtist(artistName: String): Flow<List<ForwardLockImageWithPakView>>

    @Query("SELECT * FROM forward_lock_image_with_pak_view")
    fun observeAllImages(): Flow<List<ForwardLockImageWithPakView>>

    // VideoLocal
    @Query("DELETE FROM forward_lock_local_video WHERE cloud_track_id=:cloudTrackId AND rights_number=:rightsNumber")
    fun deleteLocalVideo(cloudTrackId: String, rightsNumber: String)

    // MusicLocal
    @Query("DELETE FROM forward_lock_local_music WHERE cloud_track_id=:cloudTrackId AND rights_number=:rightsNumber")
    fun deleteLocalMusic(cloudTrackId: String, rightsNumber: String)

    object PakSyncHelper {
        // 件数で既存レコードを判定し、あれば更新、なければ追加する
        @Transaction
        fun syncPaks(
            daoImpl: ForwardLockDaoImpl,
            pakList: List<DownloadedPakEntity>,
            rightsList: List<PakRightsCrossRef>
        ) {
            // The same RoomDatabase serves the count queries, update statements and insert
            // adapters for both loops.
            val db: RoomDatabase = daoImpl.database
            // Example: a pakList with ids A and B where only A is stored gives count 1 for A, so A
            // is updated in place, and 0 for B, so B is inserted. If the list holds the same id
            // twice, the first copy can be inserted and the second is then routed to the UPDATE
            // path.
            pakList.forEach {
                // 既存のpakIdを確認
                val pakData = it
                val pakId = pakData.pakId
                // This pooled query has one placeholder. It is released in the finally below, so
                // the pool gets it back even when reading fails.
                val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM downloaded_pak WHERE pak_id=?", 1)
                bindStringOrNull(countQuery, 1, pakId)
                db.assertNotSuspendingTransaction()
                val cursor: Cursor = query(db, countQuery, false, null)
                val pakIdValue = try {
                    // COUNT(*) yields a row even for zero matches; the 0 fallback only covers a
                    // cursor with no row.
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    countQuery.release()
                }

                if (pakIdValue > 0) {
                    // 更新
                    db.assertNotSuspendingTransaction()
                    val updateStatement: SharedSQLiteStatement = daoImpl.pakUpdateStatement
                    val statement: SupportSQLiteStatement = updateStatement.acquire()
                    // Indices 1 to 10 must follow the placeholder order of pakUpdateStatement's
                    // SQL; pakId is bound at both 1 and 10.
                    bindStringOrNull(statement, 1, pakId)
                    bindStringOrNull(statement, 2, pakData.pakName)
                    bindStringOrNull(statement, 3, pakData.pakNameKana)
                    bindStringOrNull(statement, 4, pakData.pakArtistId)
                    bindStringOrNull(statement, 5, pakData.pakArtistName)
                    bindStringOrNull(statement, 6, pakData.pakArtistNameKana)
                    bindStringOrNull(statement, 7, pakData.pakSortKey)
                    bindStringOrNull(statement, 8, pakData.pakReading)
                    bindStringOrNull(statement, 9, pakData.pakImageUrl)
                    bindStringOrNull(statement, 10, pakId)
                    // Each row's write gets its own begin/end pair. Ending a nested transaction
                    // without setTransactionSuccessful, as after a throw, leaves the enclosing
                    // transaction marked failed.
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                        // Released in finally so the shared compiled UPDATE can be reused on the
                        // next row.
                        updateStatement.release(statement)
                    }
                } else {
                    // 追加
                    val list = listOf(pakData)
                    db.assertNotSuspendingTransaction()
                    db.beginTransaction()
                    try {
                        // The insert adapter is called with a one-item list holding just this pak.
                        daoImpl.pakInsertAdapter.insert(list)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            }

            // Runs only after every pak row has been written. Each cross reference is identified
            // by pak_id, track_id and rights_num together.
            rightsList.forEach {
                // 既存のpakIdを確認
                val rightsData = it
                val pakId = rightsData.pakId
                val rightsNum = rightsData.rightsNum
                val countQuery = RoomSQLiteQuery.acquire(
                    "SELECT COUNT(*) FROM pak_rigths_cross_ref WHERE pak_id=? AND track_id=? AND rights_num=?",
                    3
                )
                // Parameters are bound in placeholder order: pak_id, then track_id, then
                // rights_num.
                countQuery.bindString(1, pakId)
                val trackId = rightsData.trackId
                countQuery.bindLong(2, trackId)
                countQuery.bindString(3, rightsNum)
                db.assertNotSuspendingTransaction()
                val cursor: Cursor = query(db, countQuery, false, null)
                val pakIdValue = try {
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    countQuery.release()
                }

                if (pakIdValue > 0) {
                    // 更新
                    db.assertNotSuspendingTransaction()
                    val updateStatement: SharedSQLiteStatement = daoImpl.rightsUpdateStatement
                    val statement: SupportSQLiteStatement = updateStatement.acquire()
                    // Four values feed rightsUpdateStatement's placeholders in order, with
                    // rightsNum bound at both 3 and 4.
                    statement.bindString(1, rightsData.pakId)
                    statement.bindLong(2, trackId)
                    statement.bindString(3, rightsNum)
                    statement.bindString(4, rightsNum)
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
                    val list = listOf(rightsData)
                    db.assertNotSuspendingTransaction()
                    db.beginTransaction()
                    try {
                        // As with paks, the new cross reference goes to the adapter as a one-item
                        // list inside its own nested transaction.
                        daoImpl.rightsInsertAdapter.insert(list)
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                }
            }
        }

        // null の場合は NULL をバインドする
        private fun bindStringOrNull(program: SupportSQLiteProgram, index: Int, value: String?) {
            // Needed because bindString accepts only a non-null String.
            if (value == null) {
                program.bindNull(index)
            } else {
                program.bindString(index, value)
            }
        }
    }
}
