/*
 * Serves the forward-lock music, video and image views, the downloaded_pak table and the pak cross
 * references through one Room database. Each read builds a pooled RoomSQLiteQuery with acquire and
 * passes it to one of three places. A blocking helper runs it on the calling thread. A Flow
 * re-runs it whenever one of the listed underlying tables is written. For downloaded_pak lookups,
 * a suspending CoroutinesRoom.execute runs it instead. Writes go through the shared statements
 * held in the fields, each inside its own transaction.
 */
package app.history.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import java.util.concurrent.Callable
import jp.zenraren.android.player.`data`.db.AppDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * Room data access for the three forward-lock views with their paks, the downloaded_pak table and
 * the pak cross references. The view rows are read by the query callables beside this class
 * (FullTrackQuery for music, VideoTrackQuery for video, SavableTrackQuery for images). Observed
 * queries re-run whenever one of the tables under the view is written.
 */
public class ForwardLockDaoImpl(
  public val database: AppDatabase_Impl,
) : PakViewDao {
  /**
   * All six helpers are built once against the same database as the queries below, so their writes
   * take part in that database's transactions and invalidation.
   */
  public val pakInsertAdapter: DownloadedPakInsertAdapter = DownloadedPakInsertAdapter(database)

  public val pakUpdateStatement: DownloadedPakUpdateStatement = DownloadedPakUpdateStatement(database)

  public val rightsInsertAdapter: PakRightsCrossRefInsertAdapter = PakRightsCrossRefInsertAdapter(database)

  public val rightsUpdateStatement: UpdateCrossRefStatement = UpdateCrossRefStatement(database)

  public val deleteLocalVideoStatement: ForwardLockVideoDeleteStatement = ForwardLockVideoDeleteStatement(database)

  public val deleteLocalMusicStatement: ForwardLockMusicDeleteStatement = ForwardLockMusicDeleteStatement(database)

  /**
   * Returns the first matching row, or null when there is none. There is no ORDER BY, so if
   * several rows share the three keys, SQLite decides which one comes first. The pak id is bound
   * as text, and the album and track ids as integers.
   */
  public override fun findMusicInPak(pakId: String, albumId: Long, trackId: Long): ForwardLockMusicWithPakView? =
      musics(acquire("SELECT * FROM forward_lock_music_with_pak_view WHERE pak_id = ? AND album_id = ? AND cloud_track_id = ?", pakId, albumId, trackId)).firstOrNull()

  public override fun findImageInPak(pakId: String, albumId: Long, trackId: Long): ForwardLockImageWithPakView? =
      images(acquire("SELECT * FROM forward_lock_image_with_pak_view WHERE pak_id = ? AND album_id = ? AND cloud_track_id = ?", pakId, albumId, trackId)).firstOrNull()

  public override fun observeImagesByAlbum(albumId: Long, pakId: String): Flow<List<ForwardLockImageWithPakView>> =
      observeImages(acquire("SELECT * FROM forward_lock_image_with_pak_view WHERE pak_id = ? AND album_id = ?", pakId, albumId))

  public override fun findImagesByPakArtist(name: String): Flow<List<ForwardLockImageWithPakView>> =
      observeImages(acquire("SELECT * FROM forward_lock_image_with_pak_view WHERE artist_name = ? OR pak_artist_name = ?", name, name))

  /**
   * Rows whose pak_id is the empty string are not counted, and neither are rows with a NULL
   * pak_id, because a comparison with NULL is never true. For example, rows with pak_id 'a', ''
   * and NULL give 1.
   */
  public override fun countImagePaks(): Int =
      count(acquire("SELECT COUNT(*) FROM forward_lock_image_with_pak_view WHERE pak_id != ''"))

  public override fun findVideosByArtist(name: String): Flow<List<ForwardLockVideoWithPakView>> =
      observeVideos(acquire("SELECT * FROM forward_lock_video_with_pak_view WHERE artist_name = ? OR album_artist_name = ?", name, name))

  public override fun findVideoInPak(pakId: String, albumId: Long, trackId: Long): ForwardLockVideoWithPakView? =
      videos(acquire("SELECT * FROM forward_lock_video_with_pak_view WHERE pak_id = ? AND album_id = ? AND cloud_track_id = ?", pakId, albumId, trackId)).firstOrNull()

  public override fun findVideoByAlbum(albumId: Long, pakId: String): Flow<List<ForwardLockVideoWithPakView>> =
      observeVideos(acquire("SELECT * FROM forward_lock_video_with_pak_view WHERE pak_id = ? AND album_id = ?", pakId, albumId))

  public override fun observeAllVideos(): Flow<List<ForwardLockVideoWithPakView>> =
      observeVideos(acquire("SELECT * FROM forward_lock_video_with_pak_view"))

  /**
   * GROUP BY album_id gives one row per album, with the other columns taken from whichever row of
   * the group SQLite picks. The result is then copied into a new ArrayList.
   */
  public override fun getVideoAlbums(): ArrayList<ForwardLockVideoWithPakView> =
      ArrayList(videos(acquire("SELECT * FROM forward_lock_video_with_pak_view GROUP BY album_id")))

  public override fun countVideoPaks(): Int =
      count(acquire("SELECT COUNT(*) FROM forward_lock_video_with_pak_view WHERE pak_id != ''"))

  public override fun getVideoThumbnailUrls(): ArrayList<String> =
      strings(acquire("SELECT DISTINCT(thumbnail_url) FROM forward_lock_video_with_pak_view"))

  public override suspend fun findDownloadedPak(pakId: String): DownloadedPakEntity? {
    val statement = acquire("SELECT * FROM downloaded_pak WHERE pak_id = ?", pakId)
    // Runs through CoroutinesRoom.execute outside a transaction and can be cancelled through the
    // signal. The unchecked cast only widens the callable to the nullable result type.
    @Suppress("UNCHECKED_CAST")
    return CoroutinesRoom.execute(database, false, createCancellationSignal(),
        DownloadedPakQueryCallable(this, statement) as Callable<DownloadedPakEntity?>)
  }

  /**
   * The statement is bound once here and shared by every re-run, which happens after each write to
   * downloaded_pak. It goes back to the pool only when the callable is finalized. A missing pak
   * emits null.
   */
  public override fun observePakById(pakId: String): Flow<DownloadedPakEntity?> {
    val statement = acquire("SELECT * FROM downloaded_pak WHERE pak_id = ?", pakId)
    return CoroutinesRoom.createFlow(database, false, arrayOf("downloaded_pak"), object : Callable<DownloadedPakEntity?> {
      public override fun call(): DownloadedPakEntity? = readPaks(statement).firstOrNull()

      protected fun finalize() {
        statement.release()
      }
    })
  }

  public override fun observeDownloadedPaks(): Flow<List<DownloadedPakEntity>> {
    val statement = acquire("SELECT * FROM downloaded_pak")
    return CoroutinesRoom.createFlow(database, false, arrayOf("downloaded_pak"), object : Callable<List<DownloadedPakEntity>> {
      public override fun call(): List<DownloadedPakEntity> = readPaks(statement)

      protected fun finalize() {
        statement.release()
      }
    })
  }

  public override fun getAllDownloadedPaks(): ArrayList<DownloadedPakEntity> {
    val statement = acquire("SELECT * FROM downloaded_pak")
    // This is a blocking read, so it rejects calls from inside a suspending transaction. It
    // releases the query in finally because readPaks only closes its cursor.
    database.assertNotSuspendingTransaction()
    try {
      return readPaks(statement)
    } finally {
      statement.release()
    }
  }

  public override fun getPakImageUrls(): ArrayList<String> =
      strings(acquire("SELECT DISTINCT(pak_image_url) FROM downloaded_pak"))

  /**
   * Both placeholders get the same name, so a track matches when either its artist or its album
   * artist equals it. A row that matches both ways still appears once.
   */
  public override fun findMusicByArtistName(name: String): Flow<List<ForwardLockMusicWithPakView>> =
      observeMusics(acquire("SELECT * FROM forward_lock_music_with_pak_view WHERE artist_name = ? OR album_artist_name = ?", name, name))

  /**
   * The parameters arrive as (albumId, pakId) but are bound as pakId and then albumId, matching
   * the placeholder order in the SQL.
   */
  public override fun observeMusicByAlbum(albumId: Long, pakId: String): Flow<List<ForwardLockMusicWithPakView>> =
      observeMusics(acquire("SELECT * FROM forward_lock_music_with_pak_view WHERE pak_id = ? AND album_id = ?", pakId, albumId))

  public override fun observeAllMusic(): Flow<List<ForwardLockMusicWithPakView>> =
      observeMusics(acquire("SELECT * FROM forward_lock_music_with_pak_view"))

  public override fun getMusicAlbums(): ArrayList<ForwardLockMusicWithPakView> =
      ArrayList(musics(acquire("SELECT * FROM forward_lock_music_with_pak_view GROUP BY album_id")))

  public override fun countMusicPaks(): Int =
      count(acquire("SELECT COUNT(*) FROM forward_lock_music_with_pak_view WHERE pak_id != ''"))

  public override fun getMusicAlbumImages(): ArrayList<String> =
      strings(acquire("SELECT DISTINCT(album_image) FROM forward_lock_music_with_pak_view"))

  /**
   * Wraps the inherited replacePaks in one transaction. If it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back all of its writes together.
   */
  public override fun replacePaks(pakList: List<DownloadedPakEntity>, rightsList: List<PakRightsCrossRef>) {
    database.beginTransaction()
    try {
      super.replacePaks(pakList, rightsList)
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Unlike findImagesByPakArtist, this compares only artist_name.
   */
  public override fun findImagesByArtist(artistName: String): Flow<List<ForwardLockImageWithPakView>> =
      observeImages(acquire("SELECT * FROM forward_lock_image_with_pak_view WHERE artist_name = ?", artistName))

  public override fun observeAllImages(): Flow<List<ForwardLockImageWithPakView>> =
      observeImages(acquire("SELECT * FROM forward_lock_image_with_pak_view"))

  /**
   * The two arguments are bound in order to the shared delete statement before the transaction
   * opens. The statement is released after endTransaction even if the delete throws, so later
   * calls can acquire it again.
   */
  public override fun deleteLocalVideo(cloudTrackId: String, rightsNumber: String) {
    database.assertNotSuspendingTransaction()
    val statement = deleteLocalVideoStatement.acquire()
    statement.bindString(1, cloudTrackId)
    statement.bindString(2, rightsNumber)
    database.beginTransaction()
    try {
      statement.executeUpdateDelete()
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
      deleteLocalVideoStatement.release(statement)
    }
  }

  /**
   * Same steps as deleteLocalVideo, using the shared music delete statement.
   */
  public override fun deleteLocalMusic(cloudTrackId: String, rightsNumber: String) {
    database.assertNotSuspendingTransaction()
    val statement = deleteLocalMusicStatement.acquire()
    statement.bindString(1, cloudTrackId)
    statement.bindString(2, rightsNumber)
    database.beginTransaction()
    try {
      statement.executeUpdateDelete()
      database.setTransactionSuccessful()
    } finally {
      database.endTransaction()
      deleteLocalMusicStatement.release(statement)
    }
  }

  /** Binds each argument in order: a Long as an integer, anything else as its string. */
  private fun acquire(sql: String, vararg args: Any): RoomSQLiteQuery {
    // Placeholders are 1-based, hence index + 1. For example, acquire(sql, "p1", 7L) binds
    // placeholder 1 to the text p1 and placeholder 2 to the integer 7.
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { index, arg ->
      if (arg is Long) statement.bindLong(index + 1, arg) else statement.bindString(index + 1, arg.toString())
    }
    return statement
  }

  @Suppress("UNCHECKED_CAST")
  private fun musics(statement: RoomSQLiteQuery): List<ForwardLockMusicWithPakView> {
    // Runs the callable synchronously on the calling thread. The assertion rejects calls made from
    // inside a suspending transaction.
    database.assertNotSuspendingTransaction()
    return FullTrackQuery(this, statement).call() as List<ForwardLockMusicWithPakView>
  }

  @Suppress("UNCHECKED_CAST")
  private fun videos(statement: RoomSQLiteQuery): List<ForwardLockVideoWithPakView> {
    database.assertNotSuspendingTransaction()
    return VideoTrackQuery(this, statement).call() as List<ForwardLockVideoWithPakView>
  }

  @Suppress("UNCHECKED_CAST")
  private fun images(statement: RoomSQLiteQuery): List<ForwardLockImageWithPakView> {
    database.assertNotSuspendingTransaction()
    return SavableTrackQuery(this, statement).call() as List<ForwardLockImageWithPakView>
  }

  /**
   * The Flow re-queries when any of the three listed tables is written, and writes to other tables
   * do not re-run it. The same bound statement serves every re-run.
   */
  @Suppress("UNCHECKED_CAST")
  private fun observeMusics(statement: RoomSQLiteQuery): Flow<List<ForwardLockMusicWithPakView>> =
      CoroutinesRoom.createFlow(database, false, arrayOf("forward_lock_local_music", "pak_rigths_cross_ref", "downloaded_pak"),
          FullTrackQuery(this, statement) as Callable<List<ForwardLockMusicWithPakView>>)

  @Suppress("UNCHECKED_CAST")
  private fun observeVideos(statement: RoomSQLiteQuery): Flow<List<ForwardLockVideoWithPakView>> =
      CoroutinesRoom.createFlow(database, false, arrayOf("forward_lock_local_video", "pak_rigths_cross_ref", "downloaded_pak"),
          VideoTrackQuery(this, statement) as Callable<List<ForwardLockVideoWithPakView>>)

  @Suppress("UNCHECKED_CAST")
  private fun observeImages(statement: RoomSQLiteQuery): Flow<List<ForwardLockImageWithPakView>> =
      CoroutinesRoom.createFlow(database, false, arrayOf("forward_lock_local_image", "pak_rigths_cross_ref", "downloaded_pak"),
          SavableTrackQuery(this, statement) as Callable<List<ForwardLockImageWithPakView>>)

  /**
   * Reads the first column of the first row, or gives 0 when there is no row. The cursor and then
   * the query are released in finally, so a statement passed here must not be used again.
   */
  private fun count(statement: RoomSQLiteQuery): Int {
    database.assertNotSuspendingTransaction()
    val cursor: Cursor = query(database, statement, false, null)
    try {
      return if (cursor.moveToFirst()) cursor.getInt(0) else 0
    } finally {
      cursor.close()
      statement.release()
    }
  }

  private fun strings(statement: RoomSQLiteQuery): ArrayList<String> {
    database.assertNotSuspendingTransaction()
    val cursor: Cursor = query(database, statement, false, null)
    try {
      val result = ArrayList<String>(cursor.count)
      while (cursor.moveToNext()) {
        // NULL values are skipped. For example, DISTINCT values 'a', NULL and 'b' give the list
        // [a, b], while the list is still presized to all three rows.
        if (!cursor.isNull(0)) result.add(cursor.getString(0))
      }
      return result
    } finally {
      cursor.close()
      statement.release()
    }
  }

  /**
   * Neither asserts the thread nor releases the query, because its callers handle that
   * differently. getAllDownloadedPaks releases in finally, while the Flows reuse the statement and
   * release it on finalize.
   */
  private fun readPaks(statement: RoomSQLiteQuery): ArrayList<DownloadedPakEntity> {
    val cursor: Cursor = query(database, statement, false, null)
    try {
      // Column positions are looked up by name once per cursor, so a missing column throws before
      // any row is read.
      val id = getColumnIndexOrThrow(cursor, "_id")
      val pakId = getColumnIndexOrThrow(cursor, "pak_id")
      val pakName = getColumnIndexOrThrow(cursor, "pak_name")
      val pakNameKana = getColumnIndexOrThrow(cursor, "pak_name_kana")
      val pakArtistId = getColumnIndexOrThrow(cursor, "pak_artist_id")
      val pakArtistName = getColumnIndexOrThrow(cursor, "pak_artist_name")
      val pakArtistNameKana = getColumnIndexOrThrow(cursor, "pak_artist_name_kana")
      val pakReading = getColumnIndexOrThrow(cursor, "pak_reading")
      val pakSortKey = getColumnIndexOrThrow(cursor, "pak_sort_key")
      val pakImageUrl = getColumnIndexOrThrow(cursor, "pak_image_url")
      val updateDate = getColumnIndexOrThrow(cursor, "update_date")
      val result = ArrayList<DownloadedPakEntity>(cursor.count)
      while (cursor.moveToNext()) {
        // Values are passed by position and must stay in the entity constructor's order. Text
        // columns are read without a NULL check.
        result.add(DownloadedPakEntity(cursor.getLong(id), cursor.getString(pakId), cursor.getString(pakName),
            cursor.getString(pakNameKana), cursor.getString(pakArtistId), cursor.getString(pakArtistName),
            cursor.getString(pakArtistNameKana), cursor.getString(pakReading), cursor.getString(pakSortKey),
            cursor.getString(pakImageUrl), cursor.getLong(updateDate)))
      }
      return result
    } finally {
      cursor.close()
    }
  }
}
