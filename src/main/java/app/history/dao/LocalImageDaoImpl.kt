/*
 * Reads and writes rows of the local_image table for LocalImageDao, using the AppDatabase_Impl
 * passed to the constructor. Writes go through an INSERT OR REPLACE insertion adapter or pre-built
 * shared statements, which are acquired, bound, executed inside a transaction and then released.
 * Reads bind a RoomSQLiteQuery, walk the resulting Cursor and map each row into a LocalImageEntity
 * by looking up columns by name. The blocking methods assert that the caller is not inside a
 * suspending transaction. The observe methods instead return Flows that run the query again
 * whenever local_image is invalidated. replaceAll and upsertAll wrap their work in one outer
 * transaction, so the inner steps commit or roll back together.
 */
package app.history.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.data.db.AppDatabase_Impl
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** ローカル画像エントリのDAO実装クラス */
public class LocalImageDaoImpl(
    __db: AppDatabase_Impl,
) : LocalImageDao {
  /**
   * Database that every statement, query and transaction in this class runs against; assigned once
   * in init and never replaced.
   */
  internal val __db: AppDatabase_Impl

  /**
   * Binds one LocalImageEntity to the 13 placeholders of the INSERT OR REPLACE statement; used by
   * insertAll, and through insertAll by replaceAll.
   */
  internal val __insertAdapterOfLocalImageEntity: EntityInsertionAdapter<LocalImageEntity>

  /**
   * Created in init from the same database instance as the other statements.
   */
  internal val localImageUpdateStatement: LocalImageUpdateStatement

  /**
   * Shared statement that deletes every row of local_image; acquired and released around each use
   * in replaceAll.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Shared statement that deletes the rows whose ms_media_id equals its single bound argument.
   */
  private val __preparedStmtOfDeleteByMediaId: SharedSQLiteStatement

  /**
   * Shared statement that sets cloud_track_id (argument 1) and cloud_order_number (argument 2) on
   * rows whose ms_media_id equals argument 3.
   */
  private val __preparedStmtOfUpdateCloudTrackingInfo: SharedSQLiteStatement

  /**
   * Every adapter and statement built here is tied to the same database instance that is stored in
   * __db.
   */
  init {
    this.__db = __db
    this.localImageUpdateStatement = LocalImageUpdateStatement(__db)
    this.__insertAdapterOfLocalImageEntity = object : EntityInsertionAdapter<LocalImageEntity>(__db) {
      // nullif(?, 0) passes NULL for _id when the entity's id is 0, which lets SQLite generate the
      // key for an integer primary key. For example, id 0 adds a new row while id 42 targets row
      // 42. Because of OR REPLACE, a conflicting row is replaced rather than raising an error.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `local_image` (`_id`,`ms_media_id`,`update_date`,`cloud_track_id`,`cloud_order_number`,`title`,`title_reading`,`sort_key`,`artist_name`,`artist_reading`,`artist_sort_key`,`image_content_uri`,`file_path`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions follow the column list in createQuery, not the field order of the
      // entity. For example, update_date is bound at position 3 even though the readers pass it
      // last to the constructor. Null text fields are bound with bindNull because bindString takes
      // a non-null value.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LocalImageEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.msMediaId)
        statement.bindLong(3, entity.updateDate)
        if (entity.cloudTrackId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.cloudTrackId)
        }
        if (entity.cloudOrderNumber == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.cloudOrderNumber)
        }
        if (entity.title == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.title)
        }
        if (entity.titleReading == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.titleReading)
        }
        if (entity.sortKey == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.sortKey)
        }
        if (entity.artistName == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.artistName)
        }
        if (entity.artistReading == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.artistReading)
        }
        if (entity.artistSortKey == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.artistSortKey)
        }
        if (entity.imageContentUri == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.imageContentUri)
        }
        if (entity.filePath == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.filePath)
        }
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "DELETE FROM local_image"
    }
    this.__preparedStmtOfDeleteByMediaId = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "DELETE FROM local_image WHERE ms_media_id=?"
    }
    this.__preparedStmtOfUpdateCloudTrackingInfo = object : SharedSQLiteStatement(__db) {
      protected override fun createQuery(): String = "UPDATE local_image SET cloud_track_id =? ,cloud_order_number=? WHERE ms_media_id =?"
    }
  }

  /**
   * Writes the whole list in one transaction. If any insert throws, endTransaction runs without
   * setTransactionSuccessful and the batch rolls back, so none of the rows are kept. An empty list
   * commits an empty transaction.
   */
  public override fun insertAll(all: List<LocalImageEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfLocalImageEntity.insert(all)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Empties local_image and inserts the given list inside one outer transaction. The delete step
   * and insertAll each open a transaction that nests inside the outer one, so nothing is committed
   * until the outer endTransaction runs. If either step throws, both steps roll back. Passing an
   * empty list leaves the table empty.
   */
  public override fun replaceAll(list: List<LocalImageEntity>) {
    __db.beginTransaction()
    try {
      // 全件削除してから新しいエントリを挿入する
      __db.assertNotSuspendingTransaction()
      // Acquired inside the outer transaction and released in the inner finally, so the shared
      // statement is returned for reuse even when the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        // Marks only the inner delete as successful; the outer transaction still decides whether
        // the deletion is kept.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __preparedStmtOfDeleteAll.release(_stmt)
      }
      // Runs after the delete, so every entity in the list is inserted into an empty table.
      insertAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Removes every row with the given ms_media_id. The affected-row count is ignored, so a media id
   * with no rows is not treated as an error.
   */
  public override fun deleteByMediaId(mediaId: Long) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByMediaId.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, mediaId)
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      // Releasing in finally lets the next call acquire the shared statement again, even after a
      // failed delete.
      __preparedStmtOfDeleteByMediaId.release(_stmt)
    }
  }

  /**
   * Returns a Flow that runs the query when it is collected and again each time the local_image
   * table is reported changed. The false argument means each run reads without opening an explicit
   * transaction. The SQL has no ORDER BY, so rows come back in whatever order SQLite returns them.
   */
  public override fun observeAllLocalImages(): Flow<List<LocalImageEntity>> {
    val _sql: String = "SELECT * FROM local_image"
    // Acquired once per call and shared by every re-run of the Flow. For that reason it is
    // released in the Callable's finalize rather than after each query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_image"), object : Callable<List<LocalImageEntity>> {
      override fun call(): List<LocalImageEntity> {
        // Column indexes are looked up by name on every run, so SELECT * does not depend on the
        // table's column order; a missing column makes getColumnIndexOrThrow throw.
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
          val _columnIndexOfImageContentUri: Int = getColumnIndexOrThrow(_cursor, "image_content_uri")
          val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
          val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
          // Presized to the cursor's row count; for example, 3 rows give an ArrayList with
          // capacity 3.
          val _result: ArrayList<LocalImageEntity> = ArrayList<LocalImageEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: LocalImageEntity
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
            val _tmpImageContentUri: String?
            if (_cursor.isNull(_columnIndexOfImageContentUri)) {
              _tmpImageContentUri = null
            } else {
              _tmpImageContentUri = _cursor.getString(_columnIndexOfImageContentUri)
            }
            val _tmpFilePath: String?
            if (_cursor.isNull(_columnIndexOfFilePath)) {
              _tmpFilePath = null
            } else {
              _tmpFilePath = _cursor.getString(_columnIndexOfFilePath)
            }
            val _tmpUpdateDate: Long
            _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
            // The constructor takes update_date last, unlike the INSERT statement, which binds it
            // third.
            _item = LocalImageEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpImageContentUri!!,_tmpFilePath!!, _tmpUpdateDate)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed per run; the query stays acquired so the next emission can
          // reuse it.
          _cursor.close()
        }
      }

      // Releases the shared query back to RoomSQLiteQuery's pool when the garbage collector
      // finalizes this Callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking lookup of every row whose cloud_order_number equals orderNumber. Returns an empty
   * list when nothing matches. The query is used once, so it is released in finally rather than in
   * a finalizer.
   */
  public override fun findByOrderNumber(orderNumber: String): ArrayList<LocalImageEntity> {
    val _sql: String = "SELECT * FROM local_image WHERE cloud_order_number=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (orderNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, orderNumber)
    }
    // Throws if this blocking read is called from inside a suspending transaction.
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
      val _columnIndexOfImageContentUri: Int = getColumnIndexOrThrow(_cursor, "image_content_uri")
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
      val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
      val _result: ArrayList<LocalImageEntity> = ArrayList<LocalImageEntity>(_cursor.count)
      // Each row becomes one entity; when no row matches, the loop body never runs and the empty
      // list is returned.
      while (_cursor.moveToNext()) {
        val _item: LocalImageEntity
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
        val _tmpImageContentUri: String?
        if (_cursor.isNull(_columnIndexOfImageContentUri)) {
          _tmpImageContentUri = null
        } else {
          _tmpImageContentUri = _cursor.getString(_columnIndexOfImageContentUri)
        }
        val _tmpFilePath: String?
        if (_cursor.isNull(_columnIndexOfFilePath)) {
          _tmpFilePath = null
        } else {
          _tmpFilePath = _cursor.getString(_columnIndexOfFilePath)
        }
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
        _item = LocalImageEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpImageContentUri!!,_tmpFilePath!!, _tmpUpdateDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      // Released after the cursor is closed, since no Flow or other caller keeps this query.
      _statement.release()
    }
  }

  /**
   * Runs the interface's default upsertAll inside one transaction, so every write it makes commits
   * together or rolls back together.
   */
  public override fun upsertAll(list: List<LocalImageEntity>) {
    __db.beginTransaction()
    try {
      super<LocalImageDao>.upsertAll(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking lookup of rows that match both cloud_track_id and cloud_order_number. Arguments are
   * bound in the order they appear in the SQL: the track id at 1 and the order number at 2. The
   * leading space in the SQL does not change the query.
   */
  public override fun findByTrackAndOrder(cloudTrackId: String, orderNumber: String): ArrayList<LocalImageEntity> {
    val _sql: String = " SELECT * FROM local_image WHERE cloud_track_id=? AND cloud_order_number=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    if (cloudTrackId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, cloudTrackId)
    }
    _argIndex = 2
    if (orderNumber == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, orderNumber)
    }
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
      val _columnIndexOfImageContentUri: Int = getColumnIndexOrThrow(_cursor, "image_content_uri")
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
      val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
      // As in the other readers, no match yields an empty list rather than null.
      val _result: ArrayList<LocalImageEntity> = ArrayList<LocalImageEntity>(_cursor.count)
      while (_cursor.moveToNext()) {
        val _item: LocalImageEntity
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
        val _tmpImageContentUri: String?
        if (_cursor.isNull(_columnIndexOfImageContentUri)) {
          _tmpImageContentUri = null
        } else {
          _tmpImageContentUri = _cursor.getString(_columnIndexOfImageContentUri)
        }
        val _tmpFilePath: String?
        if (_cursor.isNull(_columnIndexOfFilePath)) {
          _tmpFilePath = null
        } else {
          _tmpFilePath = _cursor.getString(_columnIndexOfFilePath)
        }
        val _tmpUpdateDate: Long
        _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
        _item = LocalImageEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpImageContentUri!!,_tmpFilePath!!, _tmpUpdateDate)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Works like observeAllLocalImages but is filtered on artist_name. The argument is bound once
   * before the Flow is built, so every re-run uses the same artistName. Invalidation covers the
   * whole local_image table, so a change to any row re-runs the query, even when this artist's
   * rows did not change.
   */
  public override fun observeByArtist(artistName: String): Flow<List<LocalImageEntity>> {
    val _sql: String = "SELECT * FROM local_image WHERE artist_name=?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (artistName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, artistName)
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("local_image"), object : Callable<List<LocalImageEntity>> {
      override fun call(): List<LocalImageEntity> {
        // Each emission executes the statement bound above again; no new arguments are bound per
        // run.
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
          val _columnIndexOfImageContentUri: Int = getColumnIndexOrThrow(_cursor, "image_content_uri")
          val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_cursor, "file_path")
          val _columnIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
          val _result: ArrayList<LocalImageEntity> = ArrayList<LocalImageEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: LocalImageEntity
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
            val _tmpImageContentUri: String?
            if (_cursor.isNull(_columnIndexOfImageContentUri)) {
              _tmpImageContentUri = null
            } else {
              _tmpImageContentUri = _cursor.getString(_columnIndexOfImageContentUri)
            }
            val _tmpFilePath: String?
            if (_cursor.isNull(_columnIndexOfFilePath)) {
              _tmpFilePath = null
            } else {
              _tmpFilePath = _cursor.getString(_columnIndexOfFilePath)
            }
            val _tmpUpdateDate: Long
            _tmpUpdateDate = _cursor.getLong(_columnIndexOfUpdateDate)
            _item = LocalImageEntity(_tmpId,_tmpMsMediaId,_tmpCloudTrackId!!,_tmpCloudOrderNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpImageContentUri!!,_tmpFilePath!!, _tmpUpdateDate)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the bound query to RoomSQLiteQuery's pool when the garbage collector finalizes
      // this Callable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
