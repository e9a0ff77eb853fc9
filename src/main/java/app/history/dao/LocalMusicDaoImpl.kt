/*
 * Reads and writes rows of the local_music table and the local_music_with_artist_and_album_view
 * view through a Room database. Blocking lookups acquire a pooled RoomSQLiteQuery, bind arguments,
 * open a cursor, resolve column indexes once, map each row to a LocalMusicEntity or
 * LocalMusicWithArtistAndAlbumView, then close the cursor and release the query in a finally
 * block. Writes run a prepared statement or the insertion adapter inside a transaction, and
 * replaceAllLocalMusics nests its delete and insert under one outer transaction. Observe methods
 * give CoroutinesRoom.createFlow a Callable that re-runs the query when a listed table changes.
 * The database and the four statement helpers built in init are the only shared state.
 */
package app.history.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import java.util.concurrent.Callable
import jp.zenraren.android.player.data.db.AppDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the generated database implementation as __db, and every query, statement helper and Flow
 * in the class goes through that one instance. Blocking methods do their work on the calling
 * thread. The observe methods only build a cold Flow, so their query runs when the Flow is
 * collected, not when the method is called.
 */
public class LocalMusicDaoImpl(
  private val __db: AppDatabase_Impl,
) : LocalMusicEntityDao {
  /**
   * Helper built from __db and used by insertOrReplaceLocalMusics and insert. Both callers open a
   * transaction before calling it, so within this class the adapter is only ever invoked while a
   * transaction is active.
   */
  private val insertionAdapter: LocalMusicEntityInsertAdapter

  /**
   * Statement helper that replaceAllLocalMusics uses for its delete step. Its statement is
   * executed with no bound arguments, and it is acquired and released around that single
   * execution.
   */
  private val deleteAllStatement: LocalMusicDeleteAllStatement

  /**
   * Statement helper for deleteByMediaId. Its placeholder 1 is bound to the media id before each
   * execution, and the statement goes back to the helper in a finally block afterward.
   */
  private val deleteByIdStatement: LocalMusicDeleteStatement

  /**
   * This field is named deleteByAlbumStatement but typed LocalMusicUpdateStatement. Its only user
   * in this class is updateByMsMediaId, which binds placeholders 1 through 25 before each
   * execution, with msMediaId last.
   */
  private val deleteByAlbumStatement: LocalMusicUpdateStatement

  /**
   * The four helpers are assigned here instead of at their declarations, each from the same __db.
   * Because they are vals set in init, every method sees the same non-null instances for the whole
   * lifetime of the DAO.
   */
  init {
    this.insertionAdapter = LocalMusicEntityInsertAdapter(__db)
    this.deleteAllStatement = LocalMusicDeleteAllStatement(__db)
    this.deleteByIdStatement = LocalMusicDeleteStatement(__db)
    this.deleteByAlbumStatement = LocalMusicUpdateStatement(__db)
  }

  /**
   * Inserts the whole list through the adapter under one transaction. Either every row is written,
   * or, if the adapter throws part way through, the rows already inserted are rolled back. An
   * empty list still opens and ends a transaction.
   */
  public override fun insertOrReplaceLocalMusics(localMusics: List<LocalMusicEntity>): Unit {
    // This is Room's guard against running a blocking call from inside a suspending transaction.
    // It throws before any transaction is begun, so there is nothing to undo.
    __db.assertNotSuspendingTransaction()
    // beginTransaction sits outside the try, so endTransaction in the finally only runs for a
    // transaction that was actually begun.
    __db.beginTransaction()
    try {
      // The whole list goes to the adapter in one call. No rows are read back or counted, so the
      // caller learns nothing about how many rows were new or replaced.
      insertionAdapter.insert(localMusics)
      // Marking success is the last step inside the try. If insert throws, this line is skipped,
      // and endTransaction in the finally rolls back every row inserted so far.
      __db.setTransactionSuccessful()
    } finally {
      // Ending the transaction commits only if setTransactionSuccessful ran. When this call is
      // nested inside replaceAllLocalMusics, it only closes this level, and the outer transaction
      // decides whether anything is committed.
      __db.endTransaction()
    }
  }

  /**
   * Deletes using the prepared statement from deleteByIdStatement. Unlike the insert path, the
   * statement is acquired and bound before the transaction starts, and the transaction wraps only
   * the execution.
   */
  public override fun deleteByMediaId(msMediaId: Long): Unit {
    __db.assertNotSuspendingTransaction()
    // acquire hands out a statement owned by the helper. It must be paired with the release below,
    // which the outer finally guarantees even when execution throws.
    val _stmt: SupportSQLiteStatement = deleteByIdStatement.acquire()
    var _argIndex: Int = 1
    // The id goes into placeholder 1, the only argument bound here. A Long parameter cannot be
    // null, so no bindNull branch is needed.
    _stmt.bindLong(_argIndex, msMediaId)
    try {
      __db.beginTransaction()
      try {
        // The count of affected rows that this returns is discarded. An id with no matching row
        // completes normally, and callers cannot tell whether anything was removed.
        _stmt.executeUpdateDelete()
        // Reached only if the delete did not throw. Otherwise the inner finally ends the
        // transaction unmarked, and the delete is rolled back.
        __db.setTransactionSuccessful()
      } finally {
        // The inner finally closes the transaction before the outer finally releases the
        // statement, so the statement is never handed back while its transaction is still open.
        __db.endTransaction()
      }
    } finally {
      // Release sits in the outer finally, after endTransaction, so the statement returns to its
      // helper whether the delete commits, rolls back or throws.
      deleteByIdStatement.release(_stmt)
    }
  }

  /**
   * Returns every view row whose cloud_track_id equals the argument. The SQL has no ORDER BY, so
   * rows come in whatever order SQLite yields them. No match gives an empty list, and several
   * matches give all of them.
   */
  public override fun findByCloudTrackId(cloudTrackId: String):
      ArrayList<LocalMusicWithArtistAndAlbumView> {
    // The comparison uses =, so a view row whose cloud_track_id is NULL never matches, whatever
    // string is passed.
    val _sql: String = "SELECT * FROM local_music_with_artist_and_album_view WHERE cloud_track_id=?"
    // The second argument, 1, is the number of placeholders in the SQL. The pooled query object
    // goes back to the pool through release in the finally block below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, cloudTrackId)
    }
    // The guard runs after binding and before the cursor opens. A call from a suspending
    // transaction therefore throws before any query reaches the database.
    __db.assertNotSuspendingTransaction()
    // Runs the bound query on __db with no cancellation signal. The returned cursor must be
    // closed, which the finally below does on every exit.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Each column index is resolved once per call by name and reused for every row. If the view
      // lacks any of these columns, the lookup throws before a single row is read.
      val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _cursorIndexOfMusicTitle: Int = getColumnIndexOrThrow(_cursor, "music_title")
      val _cursorIndexOfMusicReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
      val _cursorIndexOfMusicSortKey: Int = getColumnIndexOrThrow(_cursor, "music_sort_key")
      val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
      val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
      val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      // The cloud id columns are read as text, not numbers. Both are later passed through !!, so
      // any matched view row without a cloud track id or order number makes the whole lookup
      // throw.
      val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
      val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      // is_ringtone is fetched as a plain Int and handed on unchanged, unlike is_hires, which
      // becomes a Boolean below.
      val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
      val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
      val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
      val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
      // The view carries a second set of artist and album text columns, with names prefixed
      // artist_ and album_. They are read into the ...2 variables and passed to the constructor
      // without !!, so they may stay null.
      val _cursorIndexOfArtistName2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_name")
      val _cursorIndexOfArtistReading2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_reading")
      val _cursorIndexOfArtistSortKey2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_sort_key")
      val _cursorIndexOfAlbumName2: Int = getColumnIndexOrThrow(_cursor, "album_album_name")
      val _cursorIndexOfAlbumReading2: Int = getColumnIndexOrThrow(_cursor, "album_album_reading")
      val _cursorIndexOfAlbumArtistName2: Int = getColumnIndexOrThrow(_cursor, "album_album_artist_name")
      val _cursorIndexOfAlbumSortKey2: Int = getColumnIndexOrThrow(_cursor, "album_album_sort_key")
      val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
      // The list is sized from the cursor's row count before the loop. With zero rows the loop
      // body never runs, and an empty list is returned.
      val _result: ArrayList<LocalMusicWithArtistAndAlbumView> = ArrayList<LocalMusicWithArtistAndAlbumView>(_cursor.getCount())
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // builds one LocalMusicWithArtistAndAlbumView per row.
      while (_cursor.moveToNext()) {
        val _item: LocalMusicWithArtistAndAlbumView
        // Numeric columns such as ms_media_id, the artist and album ids, duration, file size, the
        // track and disc numbers, bitrate and added_date are read with getLong or getInt directly,
        // without an isNull check.
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
        // Text columns use this isNull-then-getString pattern, so a SQL NULL becomes a Kotlin null
        // instead of a string. Whether null is then accepted is decided at the constructor call.
        val _tmpMusicTitle: String?
        if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
          _tmpMusicTitle = null
        } else {
          _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle)
        }
        val _tmpMusicReading: String?
        if (_cursor.isNull(_cursorIndexOfMusicReading)) {
          _tmpMusicReading = null
        } else {
          _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
        }
        val _tmpMusicSortKey: String?
        if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
          _tmpMusicSortKey = null
        } else {
          _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey)
        }
        val _tmpMsArtistId: Long
        _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
        val _tmpArtistName: String?
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
        }
        val _tmpMsAlbumId: Long
        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
        val _tmpAlbumName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
        }
        val _tmpAlbumArtistName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
          _tmpAlbumArtistName = null
        } else {
          _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
        }
        val _tmpMusicContentUri: String?
        if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
          _tmpMusicContentUri = null
        } else {
          _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
        }
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
        val _tmpIsRingtone: Int
        _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
        val _tmpBitrate: Long
        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
        val _tmpIsHiRes: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
        // is_hires is stored as an integer and becomes a Boolean by comparing with zero. A stored
        // 0 gives false; 1, or any other nonzero value such as 2, gives true.
        _tmpIsHiRes = _tmp != 0
        val _tmpAddedDate: Long
        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
        val _tmpArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfArtistName2)) {
          _tmpArtistName2 = null
        } else {
          _tmpArtistName2 = _cursor.getString(_cursorIndexOfArtistName2)
        }
        val _tmpArtistReading2: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
          _tmpArtistReading2 = null
        } else {
          _tmpArtistReading2 = _cursor.getString(_cursorIndexOfArtistReading2)
        }
        val _tmpArtistSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
          _tmpArtistSortKey2 = null
        } else {
          _tmpArtistSortKey2 = _cursor.getString(_cursorIndexOfArtistSortKey2)
        }
        val _tmpAlbumName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
          _tmpAlbumName2 = null
        } else {
          _tmpAlbumName2 = _cursor.getString(_cursorIndexOfAlbumName2)
        }
        val _tmpAlbumReading2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
          _tmpAlbumReading2 = null
        } else {
          _tmpAlbumReading2 = _cursor.getString(_cursorIndexOfAlbumReading2)
        }
        val _tmpAlbumArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
          _tmpAlbumArtistName2 = null
        } else {
          _tmpAlbumArtistName2 = _cursor.getString(_cursorIndexOfAlbumArtistName2)
        }
        val _tmpAlbumSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
          _tmpAlbumSortKey2 = null
        } else {
          _tmpAlbumSortKey2 = _cursor.getString(_cursorIndexOfAlbumSortKey2)
        }
        val _tmpImageUrl: String?
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
        }
        // Arguments are positional, and their order differs from the reading order. Bitrate, read
        // before added_date, is passed after the ...2 columns, and image_url sits between bitrate
        // and the hi-res flag. Every first-set text column, both cloud ids, the content URI and
        // image_url go through !!, so a NULL in any of them throws NullPointerException and the
        // whole call fails.
        _item = LocalMusicWithArtistAndAlbumView(_tmpMsMediaId,_tmpMusicTitle!!,_tmpMusicReading!!,_tmpMusicSortKey!!,_tmpMsArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumArtistName!!,_tmpDuration,_tmpFileSize,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistName2,_tmpArtistReading2,_tmpArtistSortKey2,_tmpAlbumName2,_tmpAlbumReading2,_tmpAlbumSortKey2,_tmpAlbumArtistName2,_tmpBitrate,_tmpImageUrl!!,_tmpIsHiRes,_tmpAddedDate)
        _result.add(_item)
      }
      // The return is inside the try, so the finally still closes the cursor and releases the
      // query after the list is complete.
      return _result
    } finally {
      // The cursor is closed before the query is released. Both steps happen on every exit,
      // including a throw from a column lookup or a !! check.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Uses the same mapping as findByCloudTrackId, filtered on cloud_order_number instead. Every
   * matching view row is returned in no guaranteed order, and no match gives an empty list.
   */
  public override fun findByCloudOrderNumber(cloudOrderNumber: String):
      ArrayList<LocalMusicWithArtistAndAlbumView> {
    // The comparison uses =, so a NULL cloud_order_number in the view never matches any argument.
    val _sql: String = "SELECT * FROM local_music_with_artist_and_album_view WHERE cloud_order_number=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (cloudOrderNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, cloudOrderNumber)
    }
    __db.assertNotSuspendingTransaction()
    // Opened only after binding and the suspending-transaction guard. From here on, the finally
    // below is responsible for closing it.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // The column set and mapping match the other view lookups exactly. A column added to the
      // view must be handled in each copy, including the three observe Callables.
      val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _cursorIndexOfMusicTitle: Int = getColumnIndexOrThrow(_cursor, "music_title")
      val _cursorIndexOfMusicReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
      val _cursorIndexOfMusicSortKey: Int = getColumnIndexOrThrow(_cursor, "music_sort_key")
      val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
      val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
      val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
      val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
      val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
      val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
      val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
      val _cursorIndexOfArtistName2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_name")
      val _cursorIndexOfArtistReading2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_reading")
      val _cursorIndexOfArtistSortKey2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_sort_key")
      val _cursorIndexOfAlbumName2: Int = getColumnIndexOrThrow(_cursor, "album_album_name")
      val _cursorIndexOfAlbumReading2: Int = getColumnIndexOrThrow(_cursor, "album_album_reading")
      val _cursorIndexOfAlbumArtistName2: Int = getColumnIndexOrThrow(_cursor, "album_album_artist_name")
      val _cursorIndexOfAlbumSortKey2: Int = getColumnIndexOrThrow(_cursor, "album_album_sort_key")
      val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
      // The list is presized as in the other lookups. Several rows can share one order number, so
      // the size can be greater than one.
      val _result: ArrayList<LocalMusicWithArtistAndAlbumView> = ArrayList<LocalMusicWithArtistAndAlbumView>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LocalMusicWithArtistAndAlbumView
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
        val _tmpMusicTitle: String?
        if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
          _tmpMusicTitle = null
        } else {
          _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle)
        }
        val _tmpMusicReading: String?
        if (_cursor.isNull(_cursorIndexOfMusicReading)) {
          _tmpMusicReading = null
        } else {
          _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
        }
        val _tmpMusicSortKey: String?
        if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
          _tmpMusicSortKey = null
        } else {
          _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey)
        }
        val _tmpMsArtistId: Long
        _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
        val _tmpArtistName: String?
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
        }
        val _tmpMsAlbumId: Long
        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
        val _tmpAlbumName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
        }
        val _tmpAlbumArtistName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
          _tmpAlbumArtistName = null
        } else {
          _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
        }
        val _tmpMusicContentUri: String?
        if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
          _tmpMusicContentUri = null
        } else {
          _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
        }
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
        val _tmpIsRingtone: Int
        _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
        val _tmpBitrate: Long
        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
        val _tmpIsHiRes: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
        _tmpIsHiRes = _tmp != 0
        val _tmpAddedDate: Long
        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
        val _tmpArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfArtistName2)) {
          _tmpArtistName2 = null
        } else {
          _tmpArtistName2 = _cursor.getString(_cursorIndexOfArtistName2)
        }
        val _tmpArtistReading2: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
          _tmpArtistReading2 = null
        } else {
          _tmpArtistReading2 = _cursor.getString(_cursorIndexOfArtistReading2)
        }
        val _tmpArtistSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
          _tmpArtistSortKey2 = null
        } else {
          _tmpArtistSortKey2 = _cursor.getString(_cursorIndexOfArtistSortKey2)
        }
        val _tmpAlbumName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
          _tmpAlbumName2 = null
        } else {
          _tmpAlbumName2 = _cursor.getString(_cursorIndexOfAlbumName2)
        }
        val _tmpAlbumReading2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
          _tmpAlbumReading2 = null
        } else {
          _tmpAlbumReading2 = _cursor.getString(_cursorIndexOfAlbumReading2)
        }
        val _tmpAlbumArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
          _tmpAlbumArtistName2 = null
        } else {
          _tmpAlbumArtistName2 = _cursor.getString(_cursorIndexOfAlbumArtistName2)
        }
        val _tmpAlbumSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
          _tmpAlbumSortKey2 = null
        } else {
          _tmpAlbumSortKey2 = _cursor.getString(_cursorIndexOfAlbumSortKey2)
        }
        val _tmpImageUrl: String?
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
        }
        // This is the same positional constructor call as in findByCloudTrackId. A NULL in any
        // !!-checked column, such as a missing image_url, makes the whole lookup throw.
        _item = LocalMusicWithArtistAndAlbumView(_tmpMsMediaId,_tmpMusicTitle!!,_tmpMusicReading!!,_tmpMusicSortKey!!,_tmpMsArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumArtistName!!,_tmpDuration,_tmpFileSize,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistName2,_tmpArtistReading2,_tmpArtistSortKey2,_tmpAlbumName2,_tmpAlbumReading2,_tmpAlbumSortKey2,_tmpAlbumArtistName2,_tmpBitrate,_tmpImageUrl!!,_tmpIsHiRes,_tmpAddedDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Matches view rows on two columns at once: both album_name and album_artist_name must equal
   * their arguments. For example, "X" with "Y" returns only rows holding exactly those two values.
   * A track on album "X" whose album artist is not "Y" is left out.
   */
  public override fun findViewByAlbumAndArtist(albumName: String, albumArtistName: String):
      ArrayList<LocalMusicWithArtistAndAlbumView> {
    val _sql: String = "SELECT * FROM local_music_with_artist_and_album_view WHERE album_name=? AND album_artist_name=?"
    // The SQL has two placeholders, bound by index below. Index 1 takes the album name and index 2
    // the album artist name, matching their order in the WHERE clause.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (albumName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumName)
    }
    // Binding depends on this explicit index, not on the order of the calls. The value bound at 2
    // is compared with album_artist_name.
    _argIndex = 2
    if (albumArtistName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumArtistName)
    }
    // The guard comes after both binds, as in the single-argument lookups, so a failing guard
    // throws before the cursor exists.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _cursorIndexOfMusicTitle: Int = getColumnIndexOrThrow(_cursor, "music_title")
      val _cursorIndexOfMusicReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
      val _cursorIndexOfMusicSortKey: Int = getColumnIndexOrThrow(_cursor, "music_sort_key")
      val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
      val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
      val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
      val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
      val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
      val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
      val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
      val _cursorIndexOfArtistName2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_name")
      val _cursorIndexOfArtistReading2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_reading")
      val _cursorIndexOfArtistSortKey2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_sort_key")
      val _cursorIndexOfAlbumName2: Int = getColumnIndexOrThrow(_cursor, "album_album_name")
      val _cursorIndexOfAlbumReading2: Int = getColumnIndexOrThrow(_cursor, "album_album_reading")
      val _cursorIndexOfAlbumArtistName2: Int = getColumnIndexOrThrow(_cursor, "album_album_artist_name")
      val _cursorIndexOfAlbumSortKey2: Int = getColumnIndexOrThrow(_cursor, "album_album_sort_key")
      val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
      // Sized from the row count. An album name that no row has under this album artist returns an
      // empty list, not null.
      val _result: ArrayList<LocalMusicWithArtistAndAlbumView> = ArrayList<LocalMusicWithArtistAndAlbumView>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LocalMusicWithArtistAndAlbumView
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
        val _tmpMusicTitle: String?
        if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
          _tmpMusicTitle = null
        } else {
          _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle)
        }
        val _tmpMusicReading: String?
        if (_cursor.isNull(_cursorIndexOfMusicReading)) {
          _tmpMusicReading = null
        } else {
          _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
        }
        val _tmpMusicSortKey: String?
        if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
          _tmpMusicSortKey = null
        } else {
          _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey)
        }
        val _tmpMsArtistId: Long
        _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
        val _tmpArtistName: String?
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
        }
        val _tmpMsAlbumId: Long
        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
        val _tmpAlbumName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
        }
        val _tmpAlbumArtistName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
          _tmpAlbumArtistName = null
        } else {
          _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
        }
        val _tmpMusicContentUri: String?
        if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
          _tmpMusicContentUri = null
        } else {
          _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
        }
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
        val _tmpIsRingtone: Int
        _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
        val _tmpBitrate: Long
        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
        val _tmpIsHiRes: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
        _tmpIsHiRes = _tmp != 0
        val _tmpAddedDate: Long
        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
        val _tmpArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfArtistName2)) {
          _tmpArtistName2 = null
        } else {
          _tmpArtistName2 = _cursor.getString(_cursorIndexOfArtistName2)
        }
        val _tmpArtistReading2: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
          _tmpArtistReading2 = null
        } else {
          _tmpArtistReading2 = _cursor.getString(_cursorIndexOfArtistReading2)
        }
        val _tmpArtistSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
          _tmpArtistSortKey2 = null
        } else {
          _tmpArtistSortKey2 = _cursor.getString(_cursorIndexOfArtistSortKey2)
        }
        val _tmpAlbumName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
          _tmpAlbumName2 = null
        } else {
          _tmpAlbumName2 = _cursor.getString(_cursorIndexOfAlbumName2)
        }
        val _tmpAlbumReading2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
          _tmpAlbumReading2 = null
        } else {
          _tmpAlbumReading2 = _cursor.getString(_cursorIndexOfAlbumReading2)
        }
        val _tmpAlbumArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
          _tmpAlbumArtistName2 = null
        } else {
          _tmpAlbumArtistName2 = _cursor.getString(_cursorIndexOfAlbumArtistName2)
        }
        val _tmpAlbumSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
          _tmpAlbumSortKey2 = null
        } else {
          _tmpAlbumSortKey2 = _cursor.getString(_cursorIndexOfAlbumSortKey2)
        }
        val _tmpImageUrl: String?
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
        }
        // Same constructor and !! checks as the other view lookups. A row with a NULL cloud track
        // id throws even though the filter is on album columns.
        _item = LocalMusicWithArtistAndAlbumView(_tmpMsMediaId,_tmpMusicTitle!!,_tmpMusicReading!!,_tmpMusicSortKey!!,_tmpMsArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumArtistName!!,_tmpDuration,_tmpFileSize,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistName2,_tmpArtistReading2,_tmpArtistSortKey2,_tmpAlbumName2,_tmpAlbumReading2,_tmpAlbumSortKey2,_tmpAlbumArtistName2,_tmpBitrate,_tmpImageUrl!!,_tmpIsHiRes,_tmpAddedDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Like findViewByAlbumAndArtist, but reads the local_music table itself and returns
   * LocalMusicEntity rows. These carry _id and update_date, which the view mapping lacks, and they
   * lack image_url and the second set of artist and album columns.
   */
  public override fun findByAlbumAndArtist(albumName: String, albumArtistName: String):
      ArrayList<LocalMusicEntity> {
    // Equality on both columns, with no ORDER BY. Rows come back in SQLite's scan order, and a
    // NULL in either column never matches.
    val _sql: String = "SELECT * FROM local_music WHERE album_name=? AND album_artist_name=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (albumName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumName)
    }
    _argIndex = 2
    if (albumArtistName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumArtistName)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // _id is the first value the entity constructor takes. Like ms_media_id, it is read as a
      // Long with no NULL check.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      // The table names some columns differently from the view. The title is title and the sort
      // key is sort_key, while the reading keeps the name music_reading. Using a view column name
      // here makes getColumnIndexOrThrow fail.
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
      val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
      val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
      val _cursorIndexOfArtist: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
      val _cursorIndexOfAlbum: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _cursorIndexOfAlbumArtist: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
      val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
      val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
      val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
      // update_date exists only in this table mapping. None of the view lookups reads it.
      val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
      val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
      // Sized from the cursor's row count. An album and artist pair with no rows yields an empty
      // list.
      val _result: ArrayList<LocalMusicEntity> = ArrayList<LocalMusicEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LocalMusicEntity
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpReading: String?
        if (_cursor.isNull(_cursorIndexOfReading)) {
          _tmpReading = null
        } else {
          _tmpReading = _cursor.getString(_cursorIndexOfReading)
        }
        val _tmpSortKey: String?
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _tmpSortKey = null
        } else {
          _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
        }
        val _tmpMsArtistId: Long
        _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
        val _tmpArtist: String?
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
        }
        val _tmpMsAlbumId: Long
        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
        val _tmpAlbum: String?
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
        }
        val _tmpAlbumArtist: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
          _tmpAlbumArtist = null
        } else {
          _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
        val _tmpMusicContentUri: String?
        if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
          _tmpMusicContentUri = null
        } else {
          _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
        }
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
        val _tmpIsRingtone: Int
        _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
        val _tmpBitrate: Long
        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
        val _tmpIsHiRes: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
        _tmpIsHiRes = _tmp != 0
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
        val _tmpAddedDate: Long
        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
        // The constructor takes the values in the order they are read, so a new column must be
        // added at matching positions in both places. Every text value goes through !!, so any
        // NULL text column in a matched row, including cloud_track_id, throws and fails the call.
        _item = LocalMusicEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpReading!!,_tmpSortKey!!,_tmpMsArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbum!!,_tmpAlbumArtist!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpFileSize,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpBitrate,_tmpIsHiRes,_tmpUpdateDate,_tmpAddedDate)
        _result.add(_item)
      }
      // Returned from inside the try, so the finally below still closes the cursor and releases
      // the query.
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Counts every row of local_music with COUNT(*), which SQLite answers with exactly one row. The
   * else branch giving 0 applies only if the cursor has no first row.
   */
  public override fun countLocalMusic(): Int {
    val _sql: String = "SELECT COUNT(*) FROM local_music"
    // Zero placeholders, so nothing is bound before the guard and the query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column COUNT(*) returns, so it is read by position instead of
        // looking up a name.
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      // The cursor is closed and the query released even though only one value was read.
      _statement.release()
    }
  }

  /**
   * Counts local_music rows whose ms_album_id equals the argument. An id that no row uses gets 0
   * from COUNT(*) itself, not from the else branch.
   */
  public override fun countByAlbumId(msAlbumId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM local_music WHERE ms_album_id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The album id is the only argument, bound as a Long at placeholder 1.
    _statement.bindLong(_argIndex, msAlbumId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      // Same cleanup order as countLocalMusic: cursor first, then the pooled query.
      _statement.release()
    }
  }

  /**
   * Returns every local_music row whose cloud_track_id appears as track_id in cached_album_track
   * for the given album_id. Because EXISTS tests a condition instead of joining, a track listed
   * twice for the album still comes back once. A row with a NULL cloud_track_id never matches.
   */
  public override fun findByCachedAlbumId(albumId: String): ArrayList<LocalMusicEntity> {
    // The SQL keeps its newlines and indentation, which SQLite ignores. Only the single ?
    // placeholder, inside the subquery, matters for binding.
    val _sql: String = "\n" +
        "        SELECT\n" +
        "            *\n" +
        "        FROM\n" +
        "            local_music\n" +
        "        WHERE\n" +
        "            EXISTS(\n" +
        "                SELECT\n" +
        "                    *\n" +
        "                FROM\n" +
        "                    cached_album_track\n" +
        "                WHERE\n" +
        "                    cached_album_track.track_id = local_music.cloud_track_id\n" +
        "                AND\n" +
        "                    cached_album_track.album_id = ?\n" +
        "            )\n" +
        "    "
    // One placeholder, compared with cached_album_track.album_id. The outer query has no arguments
    // of its own.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (albumId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, albumId)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Same table columns and order as findByAlbumAndArtist. The result holds full
      // LocalMusicEntity rows, not view rows.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
      val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
      val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
      val _cursorIndexOfArtist: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
      val _cursorIndexOfAlbum: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _cursorIndexOfAlbumArtist: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
      val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
      val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
      val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
      val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
      val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
      // Sized from the row count. An album id with no entries in cached_album_track gives an empty
      // list.
      val _result: ArrayList<LocalMusicEntity> = ArrayList<LocalMusicEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LocalMusicEntity
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpReading: String?
        if (_cursor.isNull(_cursorIndexOfReading)) {
          _tmpReading = null
        } else {
          _tmpReading = _cursor.getString(_cursorIndexOfReading)
        }
        val _tmpSortKey: String?
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _tmpSortKey = null
        } else {
          _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
        }
        val _tmpMsArtistId: Long
        _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
        val _tmpArtist: String?
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
        }
        val _tmpMsAlbumId: Long
        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
        val _tmpAlbum: String?
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
        }
        val _tmpAlbumArtist: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
          _tmpAlbumArtist = null
        } else {
          _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
        val _tmpMusicContentUri: String?
        if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
          _tmpMusicContentUri = null
        } else {
          _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
        }
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
        val _tmpIsRingtone: Int
        _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
        val _tmpBitrate: Long
        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
        val _tmpIsHiRes: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
        _tmpIsHiRes = _tmp != 0
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
        val _tmpAddedDate: Long
        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
        // A matched row with a NULL text column still throws at its !!. The EXISTS test only
        // guarantees that cloud_track_id is non-null.
        _item = LocalMusicEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpReading!!,_tmpSortKey!!,_tmpMsArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbum!!,_tmpAlbumArtist!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpFileSize,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpBitrate,_tmpIsHiRes,_tmpUpdateDate,_tmpAddedDate)
        _result.add(_item)
      }
      // The list holds one entity per matching local_music row, in no guaranteed order.
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Loads every row of local_music into memory at once, with no filter and no ORDER BY. An empty
   * table returns an empty list.
   */
  public override fun findAll(): ArrayList<LocalMusicEntity> {
    val _sql: String = "SELECT * FROM local_music"
    // Zero placeholders. The query object is still taken from the pool and must be released.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _cursorIndexOfReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
      val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
      val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
      val _cursorIndexOfArtist: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
      val _cursorIndexOfAlbum: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _cursorIndexOfAlbumArtist: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
      val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
      val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
      val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
      val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
      val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
      // Presized from getCount, which makes the cursor count all rows before the loop starts.
      val _result: ArrayList<LocalMusicEntity> = ArrayList<LocalMusicEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LocalMusicEntity
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
        }
        val _tmpReading: String?
        if (_cursor.isNull(_cursorIndexOfReading)) {
          _tmpReading = null
        } else {
          _tmpReading = _cursor.getString(_cursorIndexOfReading)
        }
        val _tmpSortKey: String?
        if (_cursor.isNull(_cursorIndexOfSortKey)) {
          _tmpSortKey = null
        } else {
          _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
        }
        val _tmpMsArtistId: Long
        _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
        val _tmpArtist: String?
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
        }
        val _tmpMsAlbumId: Long
        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
        val _tmpAlbum: String?
        if (_cursor.isNull(_cursorIndexOfAlbum)) {
          _tmpAlbum = null
        } else {
          _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
        }
        val _tmpAlbumArtist: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtist)) {
          _tmpAlbumArtist = null
        } else {
          _tmpAlbumArtist = _cursor.getString(_cursorIndexOfAlbumArtist)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
        val _tmpMusicContentUri: String?
        if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
          _tmpMusicContentUri = null
        } else {
          _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
        }
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
        val _tmpIsRingtone: Int
        _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
        val _tmpBitrate: Long
        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
        val _tmpIsHiRes: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
        _tmpIsHiRes = _tmp != 0
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
        val _tmpAddedDate: Long
        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
        // Same positional constructor and !! checks as the filtered entity lookups. One bad row
        // aborts the whole result, not just that row.
        _item = LocalMusicEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpReading!!,_tmpSortKey!!,_tmpMsArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbum!!,_tmpAlbumArtist!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpFileSize,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpBitrate,_tmpIsHiRes,_tmpUpdateDate,_tmpAddedDate)
        _result.add(_item)
      }
      // Returned inside the try. The caller gets the complete list only if every row converted.
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Requires both cloud ids to match the same view row, which narrows findByCloudTrackId and
   * findByCloudOrderNumber to their intersection. For example, rows (t1,o1), (t1,o2) and (t2,o1)
   * with the arguments t1 and o1 return only the first.
   */
  public override fun findByCloudTrackIdAndOrderNumber(cloudTrackId: String, cloudOrderNumber: String): ArrayList<LocalMusicWithArtistAndAlbumView> {
    val _sql: String = "SELECT * FROM local_music_with_artist_and_album_view WHERE cloud_track_id=? AND cloud_order_number=?"
    // Two placeholders. Index 1 takes the track id and index 2 the order number, in WHERE-clause
    // order.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, cloudTrackId)
    }
    // The order number is bound at index 2, so it is compared with cloud_order_number, not
    // cloud_track_id.
    _argIndex = 2
    if (cloudOrderNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, cloudOrderNumber)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _cursorIndexOfMusicTitle: Int = getColumnIndexOrThrow(_cursor, "music_title")
      val _cursorIndexOfMusicReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
      val _cursorIndexOfMusicSortKey: Int = getColumnIndexOrThrow(_cursor, "music_sort_key")
      val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
      val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
      val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
      val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
      val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
      val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
      val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
      val _cursorIndexOfArtistName2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_name")
      val _cursorIndexOfArtistReading2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_reading")
      val _cursorIndexOfArtistSortKey2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_sort_key")
      val _cursorIndexOfAlbumName2: Int = getColumnIndexOrThrow(_cursor, "album_album_name")
      val _cursorIndexOfAlbumReading2: Int = getColumnIndexOrThrow(_cursor, "album_album_reading")
      val _cursorIndexOfAlbumArtistName2: Int = getColumnIndexOrThrow(_cursor, "album_album_artist_name")
      val _cursorIndexOfAlbumSortKey2: Int = getColumnIndexOrThrow(_cursor, "album_album_sort_key")
      val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
      // Sized from the row count. If no row has both values, the list is empty.
      val _result: ArrayList<LocalMusicWithArtistAndAlbumView> = ArrayList<LocalMusicWithArtistAndAlbumView>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LocalMusicWithArtistAndAlbumView
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
        val _tmpMusicTitle: String?
        if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
          _tmpMusicTitle = null
        } else {
          _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle)
        }
        val _tmpMusicReading: String?
        if (_cursor.isNull(_cursorIndexOfMusicReading)) {
          _tmpMusicReading = null
        } else {
          _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
        }
        val _tmpMusicSortKey: String?
        if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
          _tmpMusicSortKey = null
        } else {
          _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey)
        }
        val _tmpMsArtistId: Long
        _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
        val _tmpArtistName: String?
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
        }
        val _tmpMsAlbumId: Long
        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
        val _tmpAlbumName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
          _tmpAlbumName = null
        } else {
          _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
        }
        val _tmpAlbumArtistName: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
          _tmpAlbumArtistName = null
        } else {
          _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
        }
        val _tmpMusicContentUri: String?
        if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
          _tmpMusicContentUri = null
        } else {
          _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
        }
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
        val _tmpIsRingtone: Int
        _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
        val _tmpBitrate: Long
        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
        val _tmpIsHiRes: Boolean
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
        _tmpIsHiRes = _tmp != 0
        val _tmpAddedDate: Long
        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
        val _tmpArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfArtistName2)) {
          _tmpArtistName2 = null
        } else {
          _tmpArtistName2 = _cursor.getString(_cursorIndexOfArtistName2)
        }
        val _tmpArtistReading2: String?
        if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
          _tmpArtistReading2 = null
        } else {
          _tmpArtistReading2 = _cursor.getString(_cursorIndexOfArtistReading2)
        }
        val _tmpArtistSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
          _tmpArtistSortKey2 = null
        } else {
          _tmpArtistSortKey2 = _cursor.getString(_cursorIndexOfArtistSortKey2)
        }
        val _tmpAlbumName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
          _tmpAlbumName2 = null
        } else {
          _tmpAlbumName2 = _cursor.getString(_cursorIndexOfAlbumName2)
        }
        val _tmpAlbumReading2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
          _tmpAlbumReading2 = null
        } else {
          _tmpAlbumReading2 = _cursor.getString(_cursorIndexOfAlbumReading2)
        }
        val _tmpAlbumArtistName2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
          _tmpAlbumArtistName2 = null
        } else {
          _tmpAlbumArtistName2 = _cursor.getString(_cursorIndexOfAlbumArtistName2)
        }
        val _tmpAlbumSortKey2: String?
        if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
          _tmpAlbumSortKey2 = null
        } else {
          _tmpAlbumSortKey2 = _cursor.getString(_cursorIndexOfAlbumSortKey2)
        }
        val _tmpImageUrl: String?
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
        }
        // Same constructor call as the other view lookups. A NULL in any !! column throws here and
        // ends the lookup.
        _item = LocalMusicWithArtistAndAlbumView(_tmpMsMediaId,_tmpMusicTitle!!,_tmpMusicReading!!,_tmpMusicSortKey!!,_tmpMsArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumArtistName!!,_tmpDuration,_tmpFileSize,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistName2,_tmpArtistReading2,_tmpArtistSortKey2,_tmpAlbumName2,_tmpAlbumReading2,_tmpAlbumSortKey2,_tmpAlbumArtistName2,_tmpBitrate,_tmpImageUrl!!,_tmpIsHiRes,_tmpAddedDate)
        _result.add(_item)
      }
      // The whole list is returned only after every matching row has converted without throwing.
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * The outer transaction opened here covers both the delete and the insert. The cleared rows are
   * removed for good only if insertOrReplaceLocalMusics also completes; if it throws, the outer
   * endTransaction rolls the delete back.
   */
  public override fun replaceAllLocalMusics(localMusics: List<LocalMusicEntity>): Unit {
    // Here the transaction begins before the suspending-transaction guard, unlike the other
    // writers. A call from a suspending transaction therefore throws inside the try, and the outer
    // finally ends the transaction.
    __db.beginTransaction()
    try {
      // Clear the table, then insert the new rows, all in one transaction.
      __db.assertNotSuspendingTransaction()
      // The delete statement is taken from its helper only after the outer transaction and the
      // guard.
      val _stmt: SupportSQLiteStatement = deleteAllStatement.acquire()
      // This begins a nested transaction. Android's SQLite treats it as part of the outer one, so
      // nothing is committed until the outer endTransaction runs.
      __db.beginTransaction()
      try {
        // Executed with no bound arguments. The number of deleted rows is discarded.
        _stmt.executeUpdateDelete()
        // Marks only this inner level. The outer transaction still needs its own
        // setTransactionSuccessful to commit.
        __db.setTransactionSuccessful()
      } finally {
        // The inner end always runs. If executeUpdateDelete threw, this level ends unmarked, and
        // the whole outer transaction rolls back.
        __db.endTransaction()
        // The delete statement is released right after its single use instead of at the end of the
        // method, so it is not held during the insert.
        deleteAllStatement.release(_stmt)
      }
      // The insert path opens a further nested level and runs its own guard. Its rows are
      // committed together with the delete when the outer transaction ends.
      insertOrReplaceLocalMusics(localMusics)
      // Reached only if both the delete and the insert returned normally. Without it, the outer
      // endTransaction would roll everything back.
      __db.setTransactionSuccessful()
    } finally {
      // Commits the delete and the insert together, or rolls both back, according to whether every
      // level was marked successful.
      __db.endTransaction()
    }
  }

  /**
   * Wraps the default upsertLocalMusics from LocalMusicEntityDao in one transaction. Whatever that
   * default body does on this database commits together or, if it throws, rolls back together.
   */
  public override fun upsertLocalMusics(localMusics: List<LocalMusicEntity>): Unit {
    __db.beginTransaction()
    try {
      // super calls the default implementation in the interface. The transaction is already open
      // when it starts, so any transactions it begins nest inside this one.
      super.upsertLocalMusics(localMusics)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns a cold Flow over the whole view. CoroutinesRoom.createFlow runs the Callable when the
   * Flow is collected and again whenever the view is invalidated by a write, emitting a fresh full
   * list each time.
   */
  public override fun observeAll(): Flow<List<LocalMusicWithArtistAndAlbumView>> {
    val _sql: String = "SELECT * FROM local_music_with_artist_and_album_view"
    // The query has no arguments and is acquired once. Every run of the Callable shares it, so it
    // cannot be released after one run.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false means each run is not wrapped in a transaction. The name array lists what Room watches
    // for invalidation.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_music_with_artist_and_album_view"),
        object : Callable<List<LocalMusicWithArtistAndAlbumView>> {
      // The pooled query goes back to the pool only when the garbage collector finalizes the
      // Callable, since any later emission may still need it.
      protected fun finalize() {
        _statement.release()
      }

      // Called once per emission. Each call builds a new list from a new cursor and shares only
      // the query with earlier runs.
      public override fun call(): List<LocalMusicWithArtistAndAlbumView> {
        // Unlike the blocking lookups, no suspending-transaction guard comes before this query,
        // because createFlow runs the Callable, not the caller.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are resolved again on every emission, because each run opens a fresh
          // cursor.
          val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
          val _cursorIndexOfMusicTitle: Int = getColumnIndexOrThrow(_cursor, "music_title")
          val _cursorIndexOfMusicReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
          val _cursorIndexOfMusicSortKey: Int = getColumnIndexOrThrow(_cursor, "music_sort_key")
          val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
          val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
          val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
          val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
          val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
          val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
          val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
          val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
          val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
          val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
          val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
          val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
          val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
          val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
          val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
          val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
          val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
          val _cursorIndexOfArtistName2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_name")
          val _cursorIndexOfArtistReading2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_reading")
          val _cursorIndexOfArtistSortKey2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_sort_key")
          val _cursorIndexOfAlbumName2: Int = getColumnIndexOrThrow(_cursor, "album_album_name")
          val _cursorIndexOfAlbumReading2: Int = getColumnIndexOrThrow(_cursor, "album_album_reading")
          val _cursorIndexOfAlbumArtistName2: Int = getColumnIndexOrThrow(_cursor, "album_album_artist_name")
          val _cursorIndexOfAlbumSortKey2: Int = getColumnIndexOrThrow(_cursor, "album_album_sort_key")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          // Declared as MutableList but created as an ArrayList. The Flow emits it as a read-only
          // List.
          val _result: MutableList<LocalMusicWithArtistAndAlbumView> = ArrayList<LocalMusicWithArtistAndAlbumView>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: LocalMusicWithArtistAndAlbumView
            val _tmpMsMediaId: Long
            _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
            val _tmpMusicTitle: String?
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle)
            }
            val _tmpMusicReading: String?
            if (_cursor.isNull(_cursorIndexOfMusicReading)) {
              _tmpMusicReading = null
            } else {
              _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
            }
            val _tmpMusicSortKey: String?
            if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
              _tmpMusicSortKey = null
            } else {
              _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey)
            }
            val _tmpMsArtistId: Long
            _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
            val _tmpArtistName: String?
            if (_cursor.isNull(_cursorIndexOfArtistName)) {
              _tmpArtistName = null
            } else {
              _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName)
            }
            val _tmpArtistReading: String?
            if (_cursor.isNull(_cursorIndexOfArtistReading)) {
              _tmpArtistReading = null
            } else {
              _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
            }
            val _tmpArtistSortKey: String?
            if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
              _tmpArtistSortKey = null
            } else {
              _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
            }
            val _tmpMsAlbumId: Long
            _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
            val _tmpAlbumName: String?
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName)
            }
            val _tmpAlbumReading: String?
            if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
              _tmpAlbumReading = null
            } else {
              _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
            }
            val _tmpAlbumSortKey: String?
            if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
              _tmpAlbumSortKey = null
            } else {
              _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
            }
            val _tmpAlbumArtistName: String?
            if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
              _tmpAlbumArtistName = null
            } else {
              _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
            }
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpCloudTrackId: String?
            if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
              _tmpCloudTrackId = null
            } else {
              _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
            }
            val _tmpCloudOrderNumber: String?
            if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
              _tmpCloudOrderNumber = null
            } else {
              _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
            }
            val _tmpMusicContentUri: String?
            if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
              _tmpMusicContentUri = null
            } else {
              _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
            }
            val _tmpTrackNumber: Int
            _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
            val _tmpDiscNumber: Int
            _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
            val _tmpIsRingtone: Int
            _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
            val _tmpBitrate: Long
            _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
            val _tmpIsHiRes: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
            _tmpIsHiRes = _tmp != 0
            val _tmpAddedDate: Long
            _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
            val _tmpArtistName2: String?
            if (_cursor.isNull(_cursorIndexOfArtistName2)) {
              _tmpArtistName2 = null
            } else {
              _tmpArtistName2 = _cursor.getString(_cursorIndexOfArtistName2)
            }
            val _tmpArtistReading2: String?
            if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
              _tmpArtistReading2 = null
            } else {
              _tmpArtistReading2 = _cursor.getString(_cursorIndexOfArtistReading2)
            }
            val _tmpArtistSortKey2: String?
            if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
              _tmpArtistSortKey2 = null
            } else {
              _tmpArtistSortKey2 = _cursor.getString(_cursorIndexOfArtistSortKey2)
            }
            val _tmpAlbumName2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
              _tmpAlbumName2 = null
            } else {
              _tmpAlbumName2 = _cursor.getString(_cursorIndexOfAlbumName2)
            }
            val _tmpAlbumReading2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
              _tmpAlbumReading2 = null
            } else {
              _tmpAlbumReading2 = _cursor.getString(_cursorIndexOfAlbumReading2)
            }
            val _tmpAlbumArtistName2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
              _tmpAlbumArtistName2 = null
            } else {
              _tmpAlbumArtistName2 = _cursor.getString(_cursorIndexOfAlbumArtistName2)
            }
            val _tmpAlbumSortKey2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
              _tmpAlbumSortKey2 = null
            } else {
              _tmpAlbumSortKey2 = _cursor.getString(_cursorIndexOfAlbumSortKey2)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            // Same constructor call as the blocking lookups. A NULL in any !! column throws inside
            // call, and the exception reaches the collector of the Flow.
            _item = LocalMusicWithArtistAndAlbumView(_tmpMsMediaId,_tmpMusicTitle!!,_tmpMusicReading!!,_tmpMusicSortKey!!,_tmpMsArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumArtistName!!,_tmpDuration,_tmpFileSize,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistName2,_tmpArtistReading2,_tmpArtistSortKey2,_tmpAlbumName2,_tmpAlbumReading2,_tmpAlbumSortKey2,_tmpAlbumArtistName2,_tmpBitrate,_tmpImageUrl!!,_tmpIsHiRes,_tmpAddedDate)
            _result.add(_item)
          }
          // Each emission is a complete snapshot of the view at the time of that run.
          return _result
        } finally {
          // Only the cursor is closed on each run. The query stays held for the next emission.
          _cursor.close()
        }
      }
    })
  }

  /**
   * Emits view rows that belong to the artist in either of two ways: through the track's own
   * artist in local_artist, or through its album's album_artist_name in local_album. A track by
   * "A" on an album whose album artist is "B" appears for both names, and only once for each.
   */
  public override fun observeByArtistName(artistName: String):
      Flow<List<LocalMusicWithArtistAndAlbumView>> {
    // Two correlated EXISTS subqueries joined by OR. Each one matches the view's id against the
    // table's id and then compares the name, so a row that fails one branch can still match
    // through the other.
    val _sql: String = "\n" +
        "        SELECT *\n" +
        "        FROM local_music_with_artist_and_album_view\n" +
        "        WHERE EXISTS(\n" +
        "            SELECT * FROM local_artist\n" +
        "            WHERE local_music_with_artist_and_album_view.ms_artist_id = local_artist.ms_artist_id\n" +
        "            AND local_artist.artist_name = ?\n" +
        "        )\n" +
        "        OR EXISTS(\n" +
        "            SELECT * FROM local_album\n" +
        "            WHERE local_music_with_artist_and_album_view.ms_album_id = local_album.ms_album_id\n" +
        "            AND local_album.album_artist_name = ?\n" +
        "        )\n" +
        "        "
    // Two placeholders, although the method takes only one argument.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (artistName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, artistName)
    }
    // The same artistName is bound to both placeholders: first for local_artist.artist_name, then
    // for local_album.album_artist_name.
    _argIndex = 2
    if (artistName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, artistName)
    }
    // All three tables the SQL reads are listed. A change to local_artist or local_album therefore
    // also triggers a new run, not just changes to the view.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_music_with_artist_and_album_view",
        "local_artist", "local_album"), object : Callable<List<LocalMusicWithArtistAndAlbumView>> {
      // The query and its two bindings live as long as this Callable and are released when it is
      // finalized.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<LocalMusicWithArtistAndAlbumView> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
          val _cursorIndexOfMusicTitle: Int = getColumnIndexOrThrow(_cursor, "music_title")
          val _cursorIndexOfMusicReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
          val _cursorIndexOfMusicSortKey: Int = getColumnIndexOrThrow(_cursor, "music_sort_key")
          val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
          val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
          val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
          val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
          val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
          val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
          val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
          val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
          val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
          val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
          val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
          val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
          val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
          val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
          val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
          val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
          val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
          val _cursorIndexOfArtistName2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_name")
          val _cursorIndexOfArtistReading2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_reading")
          val _cursorIndexOfArtistSortKey2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_sort_key")
          val _cursorIndexOfAlbumName2: Int = getColumnIndexOrThrow(_cursor, "album_album_name")
          val _cursorIndexOfAlbumReading2: Int = getColumnIndexOrThrow(_cursor, "album_album_reading")
          val _cursorIndexOfAlbumArtistName2: Int = getColumnIndexOrThrow(_cursor, "album_album_artist_name")
          val _cursorIndexOfAlbumSortKey2: Int = getColumnIndexOrThrow(_cursor, "album_album_sort_key")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          val _result: MutableList<LocalMusicWithArtistAndAlbumView> = ArrayList<LocalMusicWithArtistAndAlbumView>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: LocalMusicWithArtistAndAlbumView
            val _tmpMsMediaId: Long
            _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
            val _tmpMusicTitle: String?
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle)
            }
            val _tmpMusicReading: String?
            if (_cursor.isNull(_cursorIndexOfMusicReading)) {
              _tmpMusicReading = null
            } else {
              _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
            }
            val _tmpMusicSortKey: String?
            if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
              _tmpMusicSortKey = null
            } else {
              _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey)
            }
            val _tmpMsArtistId: Long
            _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
            val _tmpArtistName: String?
            if (_cursor.isNull(_cursorIndexOfArtistName)) {
              _tmpArtistName = null
            } else {
              _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName)
            }
            val _tmpArtistReading: String?
            if (_cursor.isNull(_cursorIndexOfArtistReading)) {
              _tmpArtistReading = null
            } else {
              _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
            }
            val _tmpArtistSortKey: String?
            if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
              _tmpArtistSortKey = null
            } else {
              _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
            }
            val _tmpMsAlbumId: Long
            _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
            val _tmpAlbumName: String?
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName)
            }
            val _tmpAlbumReading: String?
            if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
              _tmpAlbumReading = null
            } else {
              _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
            }
            val _tmpAlbumSortKey: String?
            if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
              _tmpAlbumSortKey = null
            } else {
              _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
            }
            val _tmpAlbumArtistName: String?
            if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
              _tmpAlbumArtistName = null
            } else {
              _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
            }
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpCloudTrackId: String?
            if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
              _tmpCloudTrackId = null
            } else {
              _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
            }
            val _tmpCloudOrderNumber: String?
            if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
              _tmpCloudOrderNumber = null
            } else {
              _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
            }
            val _tmpMusicContentUri: String?
            if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
              _tmpMusicContentUri = null
            } else {
              _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
            }
            val _tmpTrackNumber: Int
            _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
            val _tmpDiscNumber: Int
            _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
            val _tmpIsRingtone: Int
            _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
            val _tmpBitrate: Long
            _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
            val _tmpIsHiRes: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
            _tmpIsHiRes = _tmp != 0
            val _tmpAddedDate: Long
            _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
            val _tmpArtistName2: String?
            if (_cursor.isNull(_cursorIndexOfArtistName2)) {
              _tmpArtistName2 = null
            } else {
              _tmpArtistName2 = _cursor.getString(_cursorIndexOfArtistName2)
            }
            val _tmpArtistReading2: String?
            if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
              _tmpArtistReading2 = null
            } else {
              _tmpArtistReading2 = _cursor.getString(_cursorIndexOfArtistReading2)
            }
            val _tmpArtistSortKey2: String?
            if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
              _tmpArtistSortKey2 = null
            } else {
              _tmpArtistSortKey2 = _cursor.getString(_cursorIndexOfArtistSortKey2)
            }
            val _tmpAlbumName2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
              _tmpAlbumName2 = null
            } else {
              _tmpAlbumName2 = _cursor.getString(_cursorIndexOfAlbumName2)
            }
            val _tmpAlbumReading2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
              _tmpAlbumReading2 = null
            } else {
              _tmpAlbumReading2 = _cursor.getString(_cursorIndexOfAlbumReading2)
            }
            val _tmpAlbumArtistName2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
              _tmpAlbumArtistName2 = null
            } else {
              _tmpAlbumArtistName2 = _cursor.getString(_cursorIndexOfAlbumArtistName2)
            }
            val _tmpAlbumSortKey2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
              _tmpAlbumSortKey2 = null
            } else {
              _tmpAlbumSortKey2 = _cursor.getString(_cursorIndexOfAlbumSortKey2)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            _item = LocalMusicWithArtistAndAlbumView(_tmpMsMediaId,_tmpMusicTitle!!,_tmpMusicReading!!,_tmpMusicSortKey!!,_tmpMsArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumArtistName!!,_tmpDuration,_tmpFileSize,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistName2,_tmpArtistReading2,_tmpArtistSortKey2,_tmpAlbumName2,_tmpAlbumReading2,_tmpAlbumSortKey2,_tmpAlbumArtistName2,_tmpBitrate,_tmpImageUrl!!,_tmpIsHiRes,_tmpAddedDate)
            _result.add(_item)
          }
          // An artist with no matching tracks makes each emission an empty list, not a missing
          // emission.
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Emits the view rows whose ms_album_id equals the argument, and queries again whenever the view
   * is invalidated. An album with no tracks yields an empty list.
   */
  public override fun observeByAlbumId(msAlbumId: Long):
      Flow<List<LocalMusicWithArtistAndAlbumView>> {
    val _sql: String = "SELECT * FROM local_music_with_artist_and_album_view WHERE ms_album_id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound once, before the Flow exists. Every later run reuses this binding, so the
    // Flow stays tied to this one album id.
    _statement.bindLong(_argIndex, msAlbumId)
    // Only the view name is watched here. The SQL reads no other table.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_music_with_artist_and_album_view"),
        object : Callable<List<LocalMusicWithArtistAndAlbumView>> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<LocalMusicWithArtistAndAlbumView> {
        // Each run opens a new cursor over the same bound query. A failure in one run does not
        // release the query.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
          val _cursorIndexOfMusicTitle: Int = getColumnIndexOrThrow(_cursor, "music_title")
          val _cursorIndexOfMusicReading: Int = getColumnIndexOrThrow(_cursor, "music_reading")
          val _cursorIndexOfMusicSortKey: Int = getColumnIndexOrThrow(_cursor, "music_sort_key")
          val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
          val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
          val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
          val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
          val _cursorIndexOfMsAlbumId: Int = getColumnIndexOrThrow(_cursor, "ms_album_id")
          val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
          val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
          val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
          val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
          val _cursorIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
          val _cursorIndexOfMusicContentUri: Int = getColumnIndexOrThrow(_cursor, "music_content_uri")
          val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
          val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
          val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
          val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
          val _cursorIndexOfIsHiRes: Int = getColumnIndexOrThrow(_cursor, "is_hires")
          val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
          val _cursorIndexOfArtistName2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_name")
          val _cursorIndexOfArtistReading2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_reading")
          val _cursorIndexOfArtistSortKey2: Int = getColumnIndexOrThrow(_cursor, "artist_artist_sort_key")
          val _cursorIndexOfAlbumName2: Int = getColumnIndexOrThrow(_cursor, "album_album_name")
          val _cursorIndexOfAlbumReading2: Int = getColumnIndexOrThrow(_cursor, "album_album_reading")
          val _cursorIndexOfAlbumArtistName2: Int = getColumnIndexOrThrow(_cursor, "album_album_artist_name")
          val _cursorIndexOfAlbumSortKey2: Int = getColumnIndexOrThrow(_cursor, "album_album_sort_key")
          val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_cursor, "image_url")
          val _result: MutableList<LocalMusicWithArtistAndAlbumView> = ArrayList<LocalMusicWithArtistAndAlbumView>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: LocalMusicWithArtistAndAlbumView
            val _tmpMsMediaId: Long
            _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId)
            val _tmpMusicTitle: String?
            if (_cursor.isNull(_cursorIndexOfMusicTitle)) {
              _tmpMusicTitle = null
            } else {
              _tmpMusicTitle = _cursor.getString(_cursorIndexOfMusicTitle)
            }
            val _tmpMusicReading: String?
            if (_cursor.isNull(_cursorIndexOfMusicReading)) {
              _tmpMusicReading = null
            } else {
              _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
            }
            val _tmpMusicSortKey: String?
            if (_cursor.isNull(_cursorIndexOfMusicSortKey)) {
              _tmpMusicSortKey = null
            } else {
              _tmpMusicSortKey = _cursor.getString(_cursorIndexOfMusicSortKey)
            }
            val _tmpMsArtistId: Long
            _tmpMsArtistId = _cursor.getLong(_cursorIndexOfMsArtistId)
            val _tmpArtistName: String?
            if (_cursor.isNull(_cursorIndexOfArtistName)) {
              _tmpArtistName = null
            } else {
              _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName)
            }
            val _tmpArtistReading: String?
            if (_cursor.isNull(_cursorIndexOfArtistReading)) {
              _tmpArtistReading = null
            } else {
              _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading)
            }
            val _tmpArtistSortKey: String?
            if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
              _tmpArtistSortKey = null
            } else {
              _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey)
            }
            val _tmpMsAlbumId: Long
            _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
            val _tmpAlbumName: String?
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbumName = null
            } else {
              _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName)
            }
            val _tmpAlbumReading: String?
            if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
              _tmpAlbumReading = null
            } else {
              _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading)
            }
            val _tmpAlbumSortKey: String?
            if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
              _tmpAlbumSortKey = null
            } else {
              _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey)
            }
            val _tmpAlbumArtistName: String?
            if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
              _tmpAlbumArtistName = null
            } else {
              _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
            }
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
            val _tmpCloudTrackId: String?
            if (_cursor.isNull(_cursorIndexOfCloudTrackId)) {
              _tmpCloudTrackId = null
            } else {
              _tmpCloudTrackId = _cursor.getString(_cursorIndexOfCloudTrackId)
            }
            val _tmpCloudOrderNumber: String?
            if (_cursor.isNull(_cursorIndexOfCloudOrderNumber)) {
              _tmpCloudOrderNumber = null
            } else {
              _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfCloudOrderNumber)
            }
            val _tmpMusicContentUri: String?
            if (_cursor.isNull(_cursorIndexOfMusicContentUri)) {
              _tmpMusicContentUri = null
            } else {
              _tmpMusicContentUri = _cursor.getString(_cursorIndexOfMusicContentUri)
            }
            val _tmpTrackNumber: Int
            _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
            val _tmpDiscNumber: Int
            _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
            val _tmpIsRingtone: Int
            _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
            val _tmpBitrate: Long
            _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
            val _tmpIsHiRes: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsHiRes)
            _tmpIsHiRes = _tmp != 0
            val _tmpAddedDate: Long
            _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
            val _tmpArtistName2: String?
            if (_cursor.isNull(_cursorIndexOfArtistName2)) {
              _tmpArtistName2 = null
            } else {
              _tmpArtistName2 = _cursor.getString(_cursorIndexOfArtistName2)
            }
            val _tmpArtistReading2: String?
            if (_cursor.isNull(_cursorIndexOfArtistReading2)) {
              _tmpArtistReading2 = null
            } else {
              _tmpArtistReading2 = _cursor.getString(_cursorIndexOfArtistReading2)
            }
            val _tmpArtistSortKey2: String?
            if (_cursor.isNull(_cursorIndexOfArtistSortKey2)) {
              _tmpArtistSortKey2 = null
            } else {
              _tmpArtistSortKey2 = _cursor.getString(_cursorIndexOfArtistSortKey2)
            }
            val _tmpAlbumName2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumName2)) {
              _tmpAlbumName2 = null
            } else {
              _tmpAlbumName2 = _cursor.getString(_cursorIndexOfAlbumName2)
            }
            val _tmpAlbumReading2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumReading2)) {
              _tmpAlbumReading2 = null
            } else {
              _tmpAlbumReading2 = _cursor.getString(_cursorIndexOfAlbumReading2)
            }
            val _tmpAlbumArtistName2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumArtistName2)) {
              _tmpAlbumArtistName2 = null
            } else {
              _tmpAlbumArtistName2 = _cursor.getString(_cursorIndexOfAlbumArtistName2)
            }
            val _tmpAlbumSortKey2: String?
            if (_cursor.isNull(_cursorIndexOfAlbumSortKey2)) {
              _tmpAlbumSortKey2 = null
            } else {
              _tmpAlbumSortKey2 = _cursor.getString(_cursorIndexOfAlbumSortKey2)
            }
            val _tmpImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
            }
            // Same constructor call and !! checks as the other view mappings.
            _item = LocalMusicWithArtistAndAlbumView(_tmpMsMediaId,_tmpMusicTitle!!,_tmpMusicReading!!,_tmpMusicSortKey!!,_tmpMsArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpMsAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumArtistName!!,_tmpDuration,_tmpFileSize,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpMusicContentUri!!,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistName2,_tmpArtistReading2,_tmpArtistSortKey2,_tmpAlbumName2,_tmpAlbumReading2,_tmpAlbumSortKey2,_tmpAlbumArtistName2,_tmpBitrate,_tmpImageUrl!!,_tmpIsHiRes,_tmpAddedDate)
            _result.add(_item)
          }
          // The returned list is the value of this emission.
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }
  /**
   * Single-entity counterpart of insertOrReplaceLocalMusics, with the same guard, then begin, then
   * success-marking order. What happens on a duplicate key is not set in this class.
   */
  public override fun insert(localMusic: LocalMusicEntity): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Passes one entity to the adapter while the transaction is open.
      insertionAdapter.insert(localMusic)
      __db.setTransactionSuccessful()
    } finally {
      // If the insert threw, the transaction ends unmarked and the row is rolled back.
      __db.endTransaction()
    }
  }

  /**
   * Counts local_music rows with the given ms_media_id, so 0 means none exists. The SQL text is
   * passed inline instead of through a _sql variable, but the acquire, bind, query and release
   * steps match countByAlbumId.
   */
  public override fun countByMsMediaId(msMediaId: Long): Int {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM local_music WHERE ms_media_id=?", 1)
    _statement.bindLong(1, msMediaId)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // COUNT(*) always yields one row, so the first branch is the one that normally runs. The 0
      // fallback covers only a cursor with no rows.
      return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
    } finally {
      _cursor.close()
      // The query is released after the cursor closes, as in the other counts.
      _statement.release()
    }
  }

  /**
   * Binds the arguments in the placeholder order of the shared update statement; msMediaId selects
   * the rows and is bound last.
   */
  public override fun updateByMsMediaId(
    cloudTrackId: String?,
    cloudOrderNumber: String?,
    title: String?,
    musicReading: String?,
    sortKey: String?,
    msArtistId: Long,
    artistName: String?,
    artistReading: String?,
    artistSortKey: String?,
    msAlbumId: Long,
    albumName: String?,
    albumArtistName: String?,
    albumReading: String?,
    albumSortKey: String?,
    duration: Long,
    fileSize: Long,
    musicContentUri: String?,
    trackNumber: Int,
    discNumber: Int,
    isRingtone: Int,
    bitrate: Long,
    isHires: Boolean,
    updateDate: Long,
    addedDate: Long,
    msMediaId: Long,
  ): Unit {
    // The guard runs before the statement is acquired, so a throw here takes nothing from the
    // helper.
    __db.assertNotSuspendingTransaction()
    // The statement comes from the helper stored as deleteByAlbumStatement. The finally at the end
    // returns it.
    val _stmt: SupportSQLiteStatement = deleteByAlbumStatement.acquire()
    // Pairs each nullable text argument with its placeholder number so one loop can bind them all.
    // The indexes skip 6, 10, 15, 16 and 18 through 25, which hold numbers and are bound below.
    val _texts: List<Pair<Int, String?>> = listOf(1 to cloudTrackId, 2 to cloudOrderNumber, 3 to title,
        4 to musicReading, 5 to sortKey, 7 to artistName, 8 to artistReading, 9 to artistSortKey,
        11 to albumName, 12 to albumArtistName, 13 to albumReading, 14 to albumSortKey, 17 to musicContentUri)
    // A null text is bound as SQL NULL and a non-null one as its string. For example, a null title
    // binds NULL at 3, and artistName "A" binds 'A' at 7.
    for ((_argIndex, _value) in _texts) {
      if (_value == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, _value)
      }
    }
    // The numeric values fill the gaps the text list leaves. Indexes 6 and 10 hold the artist and
    // album ids, between their text neighbours.
    _stmt.bindLong(6, msArtistId)
    _stmt.bindLong(10, msAlbumId)
    _stmt.bindLong(15, duration)
    _stmt.bindLong(16, fileSize)
    // Int arguments are widened to Long for bindLong. Track number 3 binds as 3L, and widening
    // cannot overflow.
    _stmt.bindLong(18, trackNumber.toLong())
    _stmt.bindLong(19, discNumber.toLong())
    _stmt.bindLong(20, isRingtone.toLong())
    _stmt.bindLong(21, bitrate)
    // The Boolean becomes 1 or 0, the encoding the readers decode with != 0. A true written here
    // reads back as true.
    _stmt.bindLong(22, if (isHires) 1L else 0L)
    _stmt.bindLong(23, updateDate)
    _stmt.bindLong(24, addedDate)
    // Each bind uses an explicit index, so the order of these calls does not matter. Only the
    // index numbers have to match the statement.
    _stmt.bindLong(25, msMediaId)
    // All binding finishes before the transaction opens. The transaction covers only the
    // execution, as in deleteByMediaId.
    try {
      __db.beginTransaction()
      try {
        // The number of updated rows is ignored. An msMediaId with no matching row leaves the
        // table unchanged and raises no error.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Returns the statement to its helper whether the update commits, rolls back or throws.
      deleteByAlbumStatement.release(_stmt)
    }
  }
}
