/*
 * Reads and writes rows of the local_video table through a Room database. Each row becomes a
 * LocalVideoEntity by looking up twenty-one named columns. Reads come in two shapes: blocking
 * methods run one query on the caller's thread and return an ArrayList or a count, while other
 * methods hand a Callable to CoroutinesRoom.createFlow so the same bound query reruns whenever
 * local_video changes. Writes go through an insert adapter or shared prepared statements held as
 * fields, and each write opens a transaction that must be marked successful before it ends, or its
 * changes roll back. refreshLocalVideos nests a clear and insertLocalVideos inside one outer
 * transaction so both take effect together.
 */
package app.history.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import java.util.concurrent.Callable
import jp.zenraren.android.player.`data`.db.AppDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * Implements LocalVideoEntityDao over the local_video table. Blocking methods run on the calling thread
 * and must not be called from a context inherited from a suspending transaction. Flow methods
 * return cold flows that re-query whenever local_video is written.
 */
public class LocalVideoDaoImpl(
  public val __db: AppDatabase_Impl,
) : LocalVideoEntityDao {
  /**
   * Holds the adapter whose insert(list) call is the whole body of insertLocalVideos. It is built
   * once, together with the database, and reused by every insert.
   */
  public val __insertAdapterOfLocalVideoEntity: LocalVideoEntityInsertAdapter =
      LocalVideoEntityInsertAdapter(__db)

  /**
   * Shared statement with no bound arguments, run with executeUpdateDelete by refreshLocalVideos
   * and deleteAll. Each use pairs an acquire with a release in a finally block.
   */
  public val __clearStatement: ClearLocalVideosStatement = ClearLocalVideosStatement(__db)

  /**
   * Shared statement with one placeholder, which deleteLocalVideo binds as a long at index 1. Like
   * the clear statement, it is acquired for each call and released in a finally block.
   */
  public val __deleteByIdStatement: DeleteLocalVideoByMediaIdStatement =
      DeleteLocalVideoByMediaIdStatement(__db)

  public val __updateAdapterOfUpdateLocalVideoStatement: UpdateLocalVideoStatement =
      UpdateLocalVideoStatement(__db)

  /**
   * Inserts the whole list inside one transaction, so the adapter's writes for the list either
   * commit together or, if the adapter throws part way, none are kept. An empty list still opens
   * and commits a transaction that writes nothing. refreshLocalVideos also calls this method, and
   * there its transaction nests inside the outer one.
   */
  public override fun insertLocalVideos(localVideos: List<LocalVideoEntity>) {
    __db.assertNotSuspendingTransaction()
    // Begun after the assert, so a call from a suspending transaction context fails before any
    // transaction is opened and none is left hanging.
    __db.beginTransaction()
    try {
      __insertAdapterOfLocalVideoEntity.insert(localVideos)
      // Marking success is what lets endTransaction commit. If insert throws, this line is skipped
      // and the finally block rolls the batch back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Emits every row of local_video as a new list on each emission, in whatever order SQLite
   * returns them, because the query has no ORDER BY. An empty table emits an empty list rather
   * than nothing.
   */
  public override fun observeAllLocalVideos(): Flow<List<LocalVideoEntity>> {
    val _sql: String = "SELECT * FROM local_video"
    // Takes a query object from Room's pool with zero bind arguments. Because the flow may run it
    // many times, it is not released after one use; it is released only from finalize below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The false argument runs each query outside a transaction. The one-entry table array is what
    // the flow watches: a write to local_video triggers a rerun, while writes to other tables do
    // not.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_video"), object :
        Callable<List<LocalVideoEntity>> {
      public override fun call(): List<LocalVideoEntity> {
        // Opens a fresh cursor on every run of call() while reusing the same statement, so each
        // emission reflects the table at that moment.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are found by name, not by position, so SELECT * works whatever order the table
          // declares them in. A missing column makes getColumnIndexOrThrow throw before any row is
          // read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
          val _columnIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
          val _columnIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
          val _columnIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
          val _columnIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
          val _columnIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
          val _columnIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
          val _columnIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
          val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
          val _columnIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
          val _columnIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
          val _columnIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor, "video_content_uri")
          val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "thumbnail_url")
          val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
          val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
          val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
          // Sized from the cursor's row count so the list does not grow while filling. For
          // example, 3 matching rows give an initial capacity of 3 followed by exactly 3 adds.
          val _result: ArrayList<LocalVideoEntity> = ArrayList<LocalVideoEntity>(_cursor.count)
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop stops after the last row. With no rows, the body never runs.
          while (_cursor.moveToNext()) {
            var _item: LocalVideoEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpMsMediaId: Long
            _tmpMsMediaId = _cursor.getLong(_columnIndexOfMsMediaId)
            // Each text column is checked with isNull first and kept as a Kotlin null when the
            // stored value is NULL, rather than being passed straight to getString.
            val _tmpCloudTrackId: String?
            if (_cursor.isNull(_columnIndexOfCloudTrackId)) {
              _tmpCloudTrackId = null
            } else {
              _tmpCloudTrackId = _cursor.getString(_columnIndexOfCloudTrackId)
            }
            val _tmpCloudOrderNumber: String?
            if (_cursor.isNull(_columnIndexOfCloudOrderNumber)) {
              _tmpCloudOrderNumber = null
            } else {
              _tmpCloudOrderNumber = _cursor.getString(_columnIndexOfCloudOrderNumber)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            }
            val _tmpTitleReading: String?
            if (_cursor.isNull(_columnIndexOfTitleReading)) {
              _tmpTitleReading = null
            } else {
              _tmpTitleReading = _cursor.getString(_columnIndexOfTitleReading)
            }
            val _tmpSortKey: String?
            if (_cursor.isNull(_columnIndexOfSortKey)) {
              _tmpSortKey = null
            } else {
              _tmpSortKey = _cursor.getString(_columnIndexOfSortKey)
            }
            val _tmpArtistName: String?
            if (_cursor.isNull(_columnIndexOfArtistName)) {
              _tmpArtistName = null
            } else {
              _tmpArtistName = _cursor.getString(_columnIndexOfArtistName)
            }
            val _tmpArtistReading: String?
            if (_cursor.isNull(_columnIndexOfArtistReading)) {
              _tmpArtistReading = null
            } else {
              _tmpArtistReading = _cursor.getString(_columnIndexOfArtistReading)
            }
            val _tmpArtistSortKey: String?
            if (_cursor.isNull(_columnIndexOfArtistSortKey)) {
              _tmpArtistSortKey = null
            } else {
              _tmpArtistSortKey = _cursor.getString(_columnIndexOfArtistSortKey)
            }
            val _tmpAlbumName: String?
            if (_cursor.isNull(_columnIndexOfAlbumName)) {
              _tmpAlbumName = null
            } else {
              _tmpAlbumName = _cursor.getString(_columnIndexOfAlbumName)
            }
            val _tmpAlbumArtistName: String?
            if (_cursor.isNull(_columnIndexOfAlbumArtistName)) {
              _tmpAlbumArtistName = null
            } else {
              _tmpAlbumArtistName = _cursor.getString(_columnIndexOfAlbumArtistName)
            }
            val _tmpAlbumReading: String?
            if (_cursor.isNull(_columnIndexOfAlbumReading)) {
              _tmpAlbumReading = null
            } else {
              _tmpAlbumReading = _cursor.getString(_columnIndexOfAlbumReading)
            }
            val _tmpAlbumSortKey: String?
            if (_cursor.isNull(_columnIndexOfAlbumSortKey)) {
              _tmpAlbumSortKey = null
            } else {
              _tmpAlbumSortKey = _cursor.getString(_columnIndexOfAlbumSortKey)
            }
            // Numeric columns are read directly with getLong or getInt, without an isNull check.
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
            val _tmpVideoContentUri: String?
            if (_cursor.isNull(_columnIndexOfVideoContentUri)) {
              _tmpVideoContentUri = null
            } else {
              _tmpVideoContentUri = _cursor.getString(_columnIndexOfVideoContentUri)
            }
            val _tmpThumbnailUrl: String?
            if (_cursor.isNull(_columnIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null
            } else {
              _tmpThumbnailUrl = _cursor.getString(_columnIndexOfThumbnailUrl)
            }
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_columnIndexOfFileSize)
            val _tmpTrackNumber: Int
            // track_number and disc_number are read as Int, while duration, file_size and
            // update_date are read as Long, matching the entity's constructor parameters.
            _tmpTrackNumber = _cursor.getInt(_columnIndexOfTrackNumber)
            val _tmpDiscNumber: Int
            _tmpDiscNumber = _cursor.getInt(_columnIndexOfDiscNumber)
            val _tmpUpdateDate: Long
            _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
            // Every text value is forced non-null with !! here. A row holding NULL in any text
            // column, such as thumbnail_url, throws NullPointerException, and the whole call fails
            // without returning a partial list.
            _item =
                LocalVideoEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumName!!,_tmpAlbumArtistName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpVideoContentUri!!,_tmpThumbnailUrl!!,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closed in finally, so a throw from a column lookup or a !! still closes the cursor
          // before the exception leaves call().
          _cursor.close()
        }
      }

      // Runs when the anonymous Callable is garbage collected, and it is the only place this
      // pooled query is released. The flow keeps the Callable, and with it the statement, for as
      // long as it may rerun.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking counterpart of observeAllLocalVideos: one query on the calling thread, returning the
   * rows as a new ArrayList. An empty table returns an empty list.
   */
  public override fun getAllLocalVideos(): ArrayList<LocalVideoEntity> {
    val _sql: String = "SELECT * FROM local_video"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    // The cursor opens only after the assert has passed, so a call from a suspending transaction
    // context throws before any cursor exists.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Index lookups run once per query, before the loop, so each row costs only positional
      // reads.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _columnIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _columnIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _columnIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _columnIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
      val _columnIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
      val _columnIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _columnIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _columnIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _columnIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _columnIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _columnIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _columnIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor, "video_content_uri")
      val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "thumbnail_url")
      val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
      val _result: ArrayList<LocalVideoEntity> = ArrayList<LocalVideoEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        var _item: LocalVideoEntity
        val _tmpId: Long
        _tmpId = _cursor.getLong(_columnIndexOfId)
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_columnIndexOfMsMediaId)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_columnIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_columnIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_columnIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_columnIndexOfCloudOrderNumber)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_columnIndexOfTitle)
        }
        val _tmpTitleReading: String?
        if (_cursor.isNull(_columnIndexOfTitleReading)) {
          _tmpTitleReading = null
        } else {
          _tmpTitleReading = _cursor.getString(_columnIndexOfTitleReading)
        }
        val _tmpSortKey: String?
        if (_cursor.isNull(_columnIndexOfSortKey)) {
          _tmpSortKey = null
        } else {
          _tmpSortKey = _cursor.getString(_columnIndexOfSortKey)
        }
        val _tmpArtistName: String?
        if (_cursor.isNull(_columnIndexOfArtistName)) {
          _tmpArtistName = null
        } else {
          _tmpArtistName = _cursor.getString(_columnIndexOfArtistName)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_columnIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_columnIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_columnIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_columnIndexOfArtistSortKey)
        }
        val _tmpAlbumName: String?
        if (_cursor.isNull(_columnIndexOfAlbumName)) {
          _tmpAlbumName = null
        } else {
          _tmpAlbumName = _cursor.getString(_columnIndexOfAlbumName)
        }
        val _tmpAlbumArtistName: String?
        if (_cursor.isNull(_columnIndexOfAlbumArtistName)) {
          _tmpAlbumArtistName = null
        } else {
          _tmpAlbumArtistName = _cursor.getString(_columnIndexOfAlbumArtistName)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_columnIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_columnIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_columnIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_columnIndexOfAlbumSortKey)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
        val _tmpVideoContentUri: String?
        if (_cursor.isNull(_columnIndexOfVideoContentUri)) {
          _tmpVideoContentUri = null
        } else {
          _tmpVideoContentUri = _cursor.getString(_columnIndexOfVideoContentUri)
        }
        val _tmpThumbnailUrl: String?
        if (_cursor.isNull(_columnIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null
        } else {
          _tmpThumbnailUrl = _cursor.getString(_columnIndexOfThumbnailUrl)
        }
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_columnIndexOfFileSize)
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_columnIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_columnIndexOfDiscNumber)
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
        // The same non-null rule applies as in the flow methods: a NULL in any text column aborts
        // the whole read with NullPointerException.
        _item =
            LocalVideoEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumName!!,_tmpAlbumArtistName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpVideoContentUri!!,_tmpThumbnailUrl!!,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate)
        _result.add(_item)
      }
      // Returned even if the loop added nothing, so callers get an empty list, never null.
      return _result
    } finally {
      // Unlike the flow methods, this statement is used once, so both the cursor and the pooled
      // query are released here, whether the loop finished or threw.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Counts rows with COUNT(*) on the calling thread without building any entity.
   */
  public override fun countLocalVideos(): Int {
    val _sql: String = "SELECT COUNT(*) FROM local_video"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      // COUNT(*) yields one row even for an empty table, holding 0. The else branch therefore
      // covers only a cursor with no rows at all, and both paths give 0 for an empty table.
      if (_cursor.moveToFirst()) {
        val _tmp: Int
        // The result has one unnamed column, so it is read by position 0 rather than by name.
        _tmp = _cursor.getInt(0)
        _result = _tmp
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Flow of rows whose artist_name or album_artist_name equals artistName. For example, with
   * artistName "B", a row with artist_name "A" and album_artist_name "B" is included, as is a row
   * with artist_name "B" and any album artist.
   */
  public override fun getLocalVideosByArtist(artistName: String): Flow<List<LocalVideoEntity>> {
    val _sql: String = "SELECT * FROM local_video WHERE artist_name = ? OR album_artist_name = ?"
    // Two placeholders, and both are filled with the same value below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    // Bind indexes count from 1: index 1 fills the first ? in the SQL and index 2 the second.
    var _argIndex: Int = 1
    if (artistName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, artistName)
    }
    _argIndex = 2
    if (artistName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, artistName)
    }
    // Built the same way as observeAllLocalVideos. Binding happens once, before the flow is
    // created, so every rerun queries for the same artist.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_video"), object :
        Callable<List<LocalVideoEntity>> {
      public override fun call(): List<LocalVideoEntity> {
        // Each rerun opens a new cursor on the already-bound two-argument statement.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
          val _columnIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
          val _columnIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
          val _columnIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
          val _columnIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
          val _columnIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
          val _columnIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
          val _columnIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
          val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
          val _columnIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
          val _columnIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
          val _columnIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor, "video_content_uri")
          val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "thumbnail_url")
          val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
          val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
          val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
          // One list per run; an artist with no matching rows emits an empty list.
          val _result: ArrayList<LocalVideoEntity> = ArrayList<LocalVideoEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            var _item: LocalVideoEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpMsMediaId: Long
            _tmpMsMediaId = _cursor.getLong(_columnIndexOfMsMediaId)
            val _tmpCloudTrackId: String?
            if (_cursor.isNull(_columnIndexOfCloudTrackId)) {
              _tmpCloudTrackId = null
            } else {
              _tmpCloudTrackId = _cursor.getString(_columnIndexOfCloudTrackId)
            }
            val _tmpCloudOrderNumber: String?
            if (_cursor.isNull(_columnIndexOfCloudOrderNumber)) {
              _tmpCloudOrderNumber = null
            } else {
              _tmpCloudOrderNumber = _cursor.getString(_columnIndexOfCloudOrderNumber)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            }
            val _tmpTitleReading: String?
            if (_cursor.isNull(_columnIndexOfTitleReading)) {
              _tmpTitleReading = null
            } else {
              _tmpTitleReading = _cursor.getString(_columnIndexOfTitleReading)
            }
            val _tmpSortKey: String?
            if (_cursor.isNull(_columnIndexOfSortKey)) {
              _tmpSortKey = null
            } else {
              _tmpSortKey = _cursor.getString(_columnIndexOfSortKey)
            }
            val _tmpArtistName: String?
            if (_cursor.isNull(_columnIndexOfArtistName)) {
              _tmpArtistName = null
            } else {
              _tmpArtistName = _cursor.getString(_columnIndexOfArtistName)
            }
            val _tmpArtistReading: String?
            if (_cursor.isNull(_columnIndexOfArtistReading)) {
              _tmpArtistReading = null
            } else {
              _tmpArtistReading = _cursor.getString(_columnIndexOfArtistReading)
            }
            val _tmpArtistSortKey: String?
            if (_cursor.isNull(_columnIndexOfArtistSortKey)) {
              _tmpArtistSortKey = null
            } else {
              _tmpArtistSortKey = _cursor.getString(_columnIndexOfArtistSortKey)
            }
            val _tmpAlbumName: String?
            if (_cursor.isNull(_columnIndexOfAlbumName)) {
              _tmpAlbumName = null
            } else {
              _tmpAlbumName = _cursor.getString(_columnIndexOfAlbumName)
            }
            val _tmpAlbumArtistName: String?
            if (_cursor.isNull(_columnIndexOfAlbumArtistName)) {
              _tmpAlbumArtistName = null
            } else {
              _tmpAlbumArtistName = _cursor.getString(_columnIndexOfAlbumArtistName)
            }
            val _tmpAlbumReading: String?
            if (_cursor.isNull(_columnIndexOfAlbumReading)) {
              _tmpAlbumReading = null
            } else {
              _tmpAlbumReading = _cursor.getString(_columnIndexOfAlbumReading)
            }
            val _tmpAlbumSortKey: String?
            if (_cursor.isNull(_columnIndexOfAlbumSortKey)) {
              _tmpAlbumSortKey = null
            } else {
              _tmpAlbumSortKey = _cursor.getString(_columnIndexOfAlbumSortKey)
            }
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
            val _tmpVideoContentUri: String?
            if (_cursor.isNull(_columnIndexOfVideoContentUri)) {
              _tmpVideoContentUri = null
            } else {
              _tmpVideoContentUri = _cursor.getString(_columnIndexOfVideoContentUri)
            }
            val _tmpThumbnailUrl: String?
            if (_cursor.isNull(_columnIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null
            } else {
              _tmpThumbnailUrl = _cursor.getString(_columnIndexOfThumbnailUrl)
            }
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_columnIndexOfFileSize)
            val _tmpTrackNumber: Int
            _tmpTrackNumber = _cursor.getInt(_columnIndexOfTrackNumber)
            val _tmpDiscNumber: Int
            _tmpDiscNumber = _cursor.getInt(_columnIndexOfDiscNumber)
            val _tmpUpdateDate: Long
            _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
            _item =
                LocalVideoEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumName!!,_tmpAlbumArtistName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpVideoContentUri!!,_tmpThumbnailUrl!!,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the two-argument statement back to Room's pool once nothing refers to this flow's
      // Callable.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow of rows that match album_name and album_artist_name together, so two albums with the same
   * name by different album artists are kept apart.
   */
  public override fun getLocalVideosByAlbum(albumName: String?, albumArtistName: String?):
      Flow<List<LocalVideoEntity>> {
    // Under SQL rules, comparing with = against NULL is never true. Passing null for either
    // argument binds NULL, so the flow emits only empty lists, even for rows whose column is NULL.
    val _sql: String =
        "SELECT * FROM local_video WHERE album_name=? AND album_artist_name=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    // Each argument is bound separately: null becomes bindNull and any other value becomes
    // bindString, at the index of its ? in the SQL.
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
    // Watches only local_video, so the album list is re-queried after any write to that table.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_video"), object :
        Callable<List<LocalVideoEntity>> {
      public override fun call(): List<LocalVideoEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
          val _columnIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
          val _columnIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
          val _columnIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
          val _columnIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
          val _columnIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
          val _columnIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
          val _columnIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
          val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
          val _columnIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
          val _columnIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
          val _columnIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
          val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _columnIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor, "video_content_uri")
          val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "thumbnail_url")
          val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
          val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
          val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
          val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
          val _result: ArrayList<LocalVideoEntity> = ArrayList<LocalVideoEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            var _item: LocalVideoEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_columnIndexOfId)
            val _tmpMsMediaId: Long
            _tmpMsMediaId = _cursor.getLong(_columnIndexOfMsMediaId)
            val _tmpCloudTrackId: String?
            if (_cursor.isNull(_columnIndexOfCloudTrackId)) {
              _tmpCloudTrackId = null
            } else {
              _tmpCloudTrackId = _cursor.getString(_columnIndexOfCloudTrackId)
            }
            val _tmpCloudOrderNumber: String?
            if (_cursor.isNull(_columnIndexOfCloudOrderNumber)) {
              _tmpCloudOrderNumber = null
            } else {
              _tmpCloudOrderNumber = _cursor.getString(_columnIndexOfCloudOrderNumber)
            }
            val _tmpTitle: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            }
            val _tmpTitleReading: String?
            if (_cursor.isNull(_columnIndexOfTitleReading)) {
              _tmpTitleReading = null
            } else {
              _tmpTitleReading = _cursor.getString(_columnIndexOfTitleReading)
            }
            val _tmpSortKey: String?
            if (_cursor.isNull(_columnIndexOfSortKey)) {
              _tmpSortKey = null
            } else {
              _tmpSortKey = _cursor.getString(_columnIndexOfSortKey)
            }
            val _tmpArtistName: String?
            if (_cursor.isNull(_columnIndexOfArtistName)) {
              _tmpArtistName = null
            } else {
              _tmpArtistName = _cursor.getString(_columnIndexOfArtistName)
            }
            val _tmpArtistReading: String?
            if (_cursor.isNull(_columnIndexOfArtistReading)) {
              _tmpArtistReading = null
            } else {
              _tmpArtistReading = _cursor.getString(_columnIndexOfArtistReading)
            }
            val _tmpArtistSortKey: String?
            if (_cursor.isNull(_columnIndexOfArtistSortKey)) {
              _tmpArtistSortKey = null
            } else {
              _tmpArtistSortKey = _cursor.getString(_columnIndexOfArtistSortKey)
            }
            val _tmpAlbumName: String?
            if (_cursor.isNull(_columnIndexOfAlbumName)) {
              _tmpAlbumName = null
            } else {
              _tmpAlbumName = _cursor.getString(_columnIndexOfAlbumName)
            }
            val _tmpAlbumArtistName: String?
            if (_cursor.isNull(_columnIndexOfAlbumArtistName)) {
              _tmpAlbumArtistName = null
            } else {
              _tmpAlbumArtistName = _cursor.getString(_columnIndexOfAlbumArtistName)
            }
            val _tmpAlbumReading: String?
            if (_cursor.isNull(_columnIndexOfAlbumReading)) {
              _tmpAlbumReading = null
            } else {
              _tmpAlbumReading = _cursor.getString(_columnIndexOfAlbumReading)
            }
            val _tmpAlbumSortKey: String?
            if (_cursor.isNull(_columnIndexOfAlbumSortKey)) {
              _tmpAlbumSortKey = null
            } else {
              _tmpAlbumSortKey = _cursor.getString(_columnIndexOfAlbumSortKey)
            }
            val _tmpDuration: Long
            _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
            val _tmpVideoContentUri: String?
            if (_cursor.isNull(_columnIndexOfVideoContentUri)) {
              _tmpVideoContentUri = null
            } else {
              _tmpVideoContentUri = _cursor.getString(_columnIndexOfVideoContentUri)
            }
            val _tmpThumbnailUrl: String?
            if (_cursor.isNull(_columnIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null
            } else {
              _tmpThumbnailUrl = _cursor.getString(_columnIndexOfThumbnailUrl)
            }
            val _tmpFileSize: Long
            _tmpFileSize = _cursor.getLong(_columnIndexOfFileSize)
            val _tmpTrackNumber: Int
            _tmpTrackNumber = _cursor.getInt(_columnIndexOfTrackNumber)
            val _tmpDiscNumber: Int
            _tmpDiscNumber = _cursor.getInt(_columnIndexOfDiscNumber)
            val _tmpUpdateDate: Long
            _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
            _item =
                LocalVideoEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumName!!,_tmpAlbumArtistName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpVideoContentUri!!,_tmpThumbnailUrl!!,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The captured statement holds both album arguments, and releasing it here returns it to
      // Room's pool.
      public fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking lookup of every row with the given cloud_track_id, returned as a new ArrayList.
   * Several rows may share one id, and an id that matches nothing returns an empty list.
   */
  public override fun getLocalVideosByTrackId(cloudTrackId: String?): ArrayList<LocalVideoEntity> {
    val _sql: String = " SELECT * FROM local_video WHERE cloud_track_id=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // A null id binds NULL, and cloud_track_id = NULL never holds in SQL, so a null id returns an
    // empty list.
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, cloudTrackId)
    }
    // Asserted after binding but before the cursor opens.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _columnIndexOfMsMediaId: Int = getColumnIndexOrThrow(_cursor, "ms_media_id")
      val _columnIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
      val _columnIndexOfCloudOrderNumber: Int = getColumnIndexOrThrow(_cursor, "cloud_order_number")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
      val _columnIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
      val _columnIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
      val _columnIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
      val _columnIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
      val _columnIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
      val _columnIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
      val _columnIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
      val _columnIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
      val _columnIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
      val _columnIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor, "video_content_uri")
      val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_cursor, "thumbnail_url")
      val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
      val _columnIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
      val _columnIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
      val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
      val _result: ArrayList<LocalVideoEntity> = ArrayList<LocalVideoEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        var _item: LocalVideoEntity
        val _tmpId: Long
        _tmpId = _cursor.getLong(_columnIndexOfId)
        val _tmpMsMediaId: Long
        _tmpMsMediaId = _cursor.getLong(_columnIndexOfMsMediaId)
        val _tmpCloudTrackId: String?
        if (_cursor.isNull(_columnIndexOfCloudTrackId)) {
          _tmpCloudTrackId = null
        } else {
          _tmpCloudTrackId = _cursor.getString(_columnIndexOfCloudTrackId)
        }
        val _tmpCloudOrderNumber: String?
        if (_cursor.isNull(_columnIndexOfCloudOrderNumber)) {
          _tmpCloudOrderNumber = null
        } else {
          _tmpCloudOrderNumber = _cursor.getString(_columnIndexOfCloudOrderNumber)
        }
        val _tmpTitle: String?
        if (_cursor.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _cursor.getString(_columnIndexOfTitle)
        }
        val _tmpTitleReading: String?
        if (_cursor.isNull(_columnIndexOfTitleReading)) {
          _tmpTitleReading = null
        } else {
          _tmpTitleReading = _cursor.getString(_columnIndexOfTitleReading)
        }
        val _tmpSortKey: String?
        if (_cursor.isNull(_columnIndexOfSortKey)) {
          _tmpSortKey = null
        } else {
          _tmpSortKey = _cursor.getString(_columnIndexOfSortKey)
        }
        val _tmpArtistName: String?
        if (_cursor.isNull(_columnIndexOfArtistName)) {
          _tmpArtistName = null
        } else {
          _tmpArtistName = _cursor.getString(_columnIndexOfArtistName)
        }
        val _tmpArtistReading: String?
        if (_cursor.isNull(_columnIndexOfArtistReading)) {
          _tmpArtistReading = null
        } else {
          _tmpArtistReading = _cursor.getString(_columnIndexOfArtistReading)
        }
        val _tmpArtistSortKey: String?
        if (_cursor.isNull(_columnIndexOfArtistSortKey)) {
          _tmpArtistSortKey = null
        } else {
          _tmpArtistSortKey = _cursor.getString(_columnIndexOfArtistSortKey)
        }
        val _tmpAlbumName: String?
        if (_cursor.isNull(_columnIndexOfAlbumName)) {
          _tmpAlbumName = null
        } else {
          _tmpAlbumName = _cursor.getString(_columnIndexOfAlbumName)
        }
        val _tmpAlbumArtistName: String?
        if (_cursor.isNull(_columnIndexOfAlbumArtistName)) {
          _tmpAlbumArtistName = null
        } else {
          _tmpAlbumArtistName = _cursor.getString(_columnIndexOfAlbumArtistName)
        }
        val _tmpAlbumReading: String?
        if (_cursor.isNull(_columnIndexOfAlbumReading)) {
          _tmpAlbumReading = null
        } else {
          _tmpAlbumReading = _cursor.getString(_columnIndexOfAlbumReading)
        }
        val _tmpAlbumSortKey: String?
        if (_cursor.isNull(_columnIndexOfAlbumSortKey)) {
          _tmpAlbumSortKey = null
        } else {
          _tmpAlbumSortKey = _cursor.getString(_columnIndexOfAlbumSortKey)
        }
        val _tmpDuration: Long
        _tmpDuration = _cursor.getLong(_columnIndexOfDuration)
        val _tmpVideoContentUri: String?
        if (_cursor.isNull(_columnIndexOfVideoContentUri)) {
          _tmpVideoContentUri = null
        } else {
          _tmpVideoContentUri = _cursor.getString(_columnIndexOfVideoContentUri)
        }
        val _tmpThumbnailUrl: String?
        if (_cursor.isNull(_columnIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null
        } else {
          _tmpThumbnailUrl = _cursor.getString(_columnIndexOfThumbnailUrl)
        }
        val _tmpFileSize: Long
        _tmpFileSize = _cursor.getLong(_columnIndexOfFileSize)
        val _tmpTrackNumber: Int
        _tmpTrackNumber = _cursor.getInt(_columnIndexOfTrackNumber)
        val _tmpDiscNumber: Int
        _tmpDiscNumber = _cursor.getInt(_columnIndexOfDiscNumber)
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
        _item =
            LocalVideoEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumName!!,_tmpAlbumArtistName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpDuration,_tmpVideoContentUri!!,_tmpThumbnailUrl!!,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate)
        _result.add(_item)
      }
      return _result
    } finally {
      // Releases the cursor and the pooled query whether or not a row failed the non-null
      // conversion.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Deletes by the single long argument inside its own transaction. The count returned by
   * executeUpdateDelete is not kept, so a localId that matches no row completes with no error and
   * no signal to the caller.
   */
  public override fun deleteLocalVideo(localId: Long) {
    __db.assertNotSuspendingTransaction()
    // Acquired before the transaction begins and released after it ends, in the same finally, so
    // the shared statement is released even if the delete throws.
    val _stmt: SupportSQLiteStatement = __deleteByIdStatement.acquire()
    var _argIndex: Int = 1
    // localId fills the statement's only placeholder, at index 1.
    _stmt.bindLong(_argIndex, localId)
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      // Reached only when the delete did not throw; otherwise endTransaction rolls the delete
      // back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __deleteByIdStatement.release(_stmt)
    }
  }

  /**
   * Runs the interface's default replaceLocalVideos inside one transaction, so every write that
   * body makes either commits together or, if the body throws, rolls back. Any transaction the
   * body opens nests inside this one.
   */
  public override fun replaceLocalVideos(localVideos: List<LocalVideoEntity>) {
    __db.beginTransaction()
    try {
      super.replaceLocalVideos(localVideos)
      // Reached only if the default body returned normally. An exception skips this line, and the
      // finally block rolls everything back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the clear statement and then insertLocalVideos inside one outer transaction. Nothing is
   * committed between the two steps, so either both take effect or neither does. An empty list
   * leaves the table with whatever the clear left.
   */
  public override fun refreshLocalVideos(localVideos: List<LocalVideoEntity>) {
    __db.beginTransaction()
    try {
      // Clear the table, then insert the new rows, all in one outer transaction
      __db.assertNotSuspendingTransaction()
      // The clear statement is acquired and the assert is made inside the outer transaction, after
      // it has begun.
      val _stmt: SupportSQLiteStatement = __clearStatement.acquire()
      // Opens a nested transaction for the clear. On Android's SQLite, nested levels only become
      // permanent when the outermost transaction ends successfully.
      __db.beginTransaction()
      try {
        // Runs the clear with no bound arguments; the row count it returns is not used.
        _stmt.executeUpdateDelete()
        // Marks only this inner level. The clear becomes permanent only if the outer transaction
        // below also succeeds.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        // Released as soon as the clear finishes, before the insert starts.
        __clearStatement.release(_stmt)
      }
      // insertLocalVideos opens its own transaction, which nests inside the outer one. If it
      // throws, the outer success mark below is skipped and the clear is rolled back too.
      insertLocalVideos(localVideos)
      __db.setTransactionSuccessful()
    } finally {
      // Ends the outermost level. With success marked, the clear and the insert commit together;
      // otherwise both roll back, and the whole transaction also rolls back if any nested level
      // ended without success.
      __db.endTransaction()
    }
  }
  /**
   * Runs the shared clear statement in its own transaction. Unlike refreshLocalVideos, nothing is
   * inserted afterwards.
   */
  public override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    // Acquired outside the try whose finally releases it, so release runs only for a statement
    // that was actually acquired.
    val _stmt: SupportSQLiteStatement = __clearStatement.acquire()
    try {
      // The transaction sits inside the try that owns the statement, so a failure in
      // beginTransaction or in the update still releases the statement.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // Without this mark, endTransaction rolls the clear back and the table keeps its rows.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __clearStatement.release(_stmt)
    }
  }
}
