/*
 * Implements ArtistDao against AppDatabase_Impl. Writes go through one insertion adapter and three
 * SharedSQLiteStatement objects built in init, and each write runs inside a database transaction.
 * Each shared statement is acquired, bound and executed, then released in a finally block so it
 * can be handed out again. observeArtistsWithMusic reads all artists, gathers their distinct
 * ms_artist_id values, and calls attachMusicToArtists to fill one music list per id before
 * building the result. replaceAll and upsertAll open an outer transaction around methods that open
 * their own, so the whole batch commits or rolls back together.
 */
package app.history.dao

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom.Companion.createFlow
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistWithMusic
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import jp.zenraren.android.player.data.db.AppDatabase_Impl

/**
 * __db is the database that every statement, cursor and transaction in this class uses;
 * ArtistDao.upsertAll also reads it after its cast.
 */
class ArtistDaoImpl(val __db: AppDatabase_Impl) : ArtistDao {
  /**
   * Insert path of insertArtists; one adapter handles a whole list, binding and executing the
   * statement once per entity.
   */
  val __insertAdapterOfLocalArtistEntity: EntityInsertionAdapter<LocalArtistEntity>

  /**
   * Deletes every row of local_artist; only replaceAll uses it.
   */
  val __preparedStmtOfClearLocalArtists: SharedSQLiteStatement

  val __preparedStmtOfDeleteLocalArtistByName: SharedSQLiteStatement

  /**
   * Backs updateArtist. Its placeholders are name, reading and sort key, then the ms_artist_id of
   * the WHERE clause.
   */
  val __preparedStmtOfUpdateLocalArtist: SharedSQLiteStatement

  init {
    // INSERT OR REPLACE deletes any stored row that clashes on `_id` or another unique column and
    // writes the new row whole, so no column is kept from the old row. An id of 0 (a new artist)
    // becomes NULL through nullif, so SQLite gives the row its own `_id`.
    __insertAdapterOfLocalArtistEntity = object : EntityInsertionAdapter<LocalArtistEntity>(__db) {
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `local_artist` (`_id`,`ms_artist_id`,`artist_name`,`artist_reading`,`sort_key`,`update_date`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Positions follow the column list of createQuery: 1 _id, 2 ms_artist_id, 3 name, 4 reading,
      // 5 sort key, 6 update_date. A null string is bound as SQL NULL.
      public override fun bind(statement: SupportSQLiteStatement, entity: LocalArtistEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.msArtistId)
        val _tmpArtistName: String? = entity.artistName
        if (_tmpArtistName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpArtistName)
        }
        val _tmpArtistReading: String? = entity.artistReading
        if (_tmpArtistReading == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpArtistReading)
        }
        val _tmpSortKey: String? = entity.artistSortKey
        if (_tmpSortKey == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpSortKey)
        }
        statement.bindLong(6, entity.updateDate)
      }
    }
    __preparedStmtOfClearLocalArtists = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM local_artist"
    }
    __preparedStmtOfDeleteLocalArtistByName = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM local_artist WHERE artist_name=?"
    }
    __preparedStmtOfUpdateLocalArtist = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE local_artist SET artist_name=?, artist_reading=?, sort_key=? WHERE ms_artist_id=?"
    }
  }

  /**
   * Clears local_artist and inserts localArtist inside one outer transaction, so the two steps
   * commit together; if the insert throws, the delete is rolled back too. Example: 3 stored
   * artists and a list of 2 leave exactly 2 rows. An empty list leaves the table empty.
   */
  public override fun replaceAll(localArtist: List<LocalArtistEntity>) {
    __db.beginTransaction()
    try {
      __db.assertNotSuspendingTransaction()
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearLocalArtists.acquire()
      // This inner transaction nests in the outer one; its setTransactionSuccessful commits
      // nothing until the outer transaction also ends successfully.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        // Released after endTransaction in finally, so the shared statement is returned even if
        // the delete throws.
        __preparedStmtOfClearLocalArtists.release(_stmt)
      }
      insertArtists(localArtist)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteByName(artistName: String?): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteLocalArtistByName.acquire()
    if (artistName == null) {
      _stmt.bindNull(1)
    } else {
      _stmt.bindString(1, artistName)
    }
    // Its own transaction commits the delete alone when no transaction is open, and joins the
    // caller's transaction otherwise.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfDeleteLocalArtistByName.release(_stmt)
    }
  }

  /**
   * Runs the interface's default upsertAll inside one transaction, so the per-artist COUNT
   * lookups, updates and inserts commit together; an exception on any artist rolls back the
   * earlier ones too.
   */
  public override fun upsertAll(artists: List<LocalArtistEntity>) {
    __db.beginTransaction()
    try {
      // The super call reaches ArtistDao.upsertAll's default body; calling upsertAll here would
      // recurse into this override.
      super@ArtistDaoImpl.upsertAll(artists)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Writes name, reading and sort key to every row with msArtistId; null arguments become SQL
   * NULL. _argIndex follows the placeholder order of the shared statement, so the id is bound
   * last, at position 4, because it sits in the WHERE clause.
   */
  public override fun updateArtist(
    msArtistId: Long,
    artistName: String?,
    artistReading: String?,
    sortKey: String?,
  ): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateLocalArtist.acquire()
    var _argIndex: Int = 1
    if (artistName == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, artistName)
    }
    _argIndex = 2
    if (artistReading == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, artistReading)
    }
    _argIndex = 3
    if (sortKey == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, sortKey)
    }
    _argIndex = 4
    _stmt.bindLong(_argIndex, msArtistId)
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
      __preparedStmtOfUpdateLocalArtist.release(_stmt)
    }
  }

  /**
   * The returned Flow reruns the query whenever local_artist or local_music changes, since both
   * feed the result. Each run opens a transaction, so the artist rows and the music rows come from
   * one state of the database.
   */
  public override fun observeArtistsWithMusic(): Flow<List<LocalArtistWithMusic>> {
    val _sql: String = "SELECT * FROM local_artist"
    // Zero bind arguments. The same pooled statement serves every rerun of the Flow and is
    // released only in finalize below.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return createFlow(__db, true, arrayOf("local_music", "local_artist"), object :
        Callable<List<LocalArtistWithMusic>> {
      public override fun call(): List<LocalArtistWithMusic> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfMsArtistId: Int = getColumnIndexOrThrow(_cursor, "ms_artist_id")
            val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
            val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
            val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
            val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
            // Maps each distinct ms_artist_id to a list that attachMusicToArtists fills; artists
            // sharing an id share one list object.
            val _collectionMusic: LongSparseArray<ArrayList<LocalMusicEntity>> =
                LongSparseArray()
            // The first pass only collects keys: rows with ids 10, 10 and 12 give 2 map entries.
            while (_cursor.moveToNext()) {
              val _tmpKey: Long = _cursor.getLong(_cursorIndexOfMsArtistId)
              if (_collectionMusic.get(_tmpKey) == null) {
                _collectionMusic.put(_tmpKey, ArrayList<LocalMusicEntity>())
              }
            }
            // Rewinds to before the first row, so the second loop reads every artist again.
            _cursor.moveToPosition(-1)
            // Must run before the second pass, which puts the filled lists into the results.
            attachMusicToArtists(_collectionMusic)
            // Capacity is the artist row count, one result per row.
            val _result: MutableList<LocalArtistWithMusic> = ArrayList(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _tmpArtist: LocalArtistEntity?
              val _tmpNull: Boolean = _cursor.isNull(_cursorIndexOfId) &&
                  _cursor.isNull(_cursorIndexOfMsArtistId) &&
                  _cursor.isNull(_cursorIndexOfArtistName) &&
                  _cursor.isNull(_cursorIndexOfArtistReading) &&
                  _cursor.isNull(_cursorIndexOfSortKey) &&
                  _cursor.isNull(_cursorIndexOfUpdateDate)
              // _tmpNull is true only when all six columns are NULL.
              if (_tmpNull) {
                _tmpArtist = null
              } else {
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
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
                val _tmpSortKey: String?
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                  _tmpSortKey = null
                } else {
                  _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                }
                val _tmpUpdateDate: Long
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                // updateDate is the last constructor argument.
                _tmpArtist = LocalArtistEntity(_tmpId, _tmpMsArtistId,
                    _tmpArtistName!!, _tmpArtistReading!!, _tmpSortKey!!, _tmpUpdateDate)
              }
              val _tmpMusic: ArrayList<LocalMusicEntity>?
              val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfMsArtistId)
              // Looked up by the row's ms_artist_id. An artist with no music rows still gets the
              // empty list stored in the first pass.
              val _item_1: ArrayList<LocalMusicEntity>? = _collectionMusic.get(_tmpKey_1)
              if (_item_1 != null) {
                _tmpMusic = _item_1
              } else {
                _tmpMusic = ArrayList()
              }
              val _item: LocalArtistWithMusic = LocalArtistWithMusic()
              _item.artist = _tmpArtist!!
              _item.musicTracks = _tmpMusic
              _result.add(_item)
            }
            // Marks the read transaction successful before returning, so endTransaction in the
            // outer finally commits instead of rolling back.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // Returns the pooled statement when the Callable is garbage collected rather than after each
      // run, because every emission reuses it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Inserts each entity through the adapter's INSERT OR REPLACE, all in one transaction; an empty
   * list executes no insert. It is called directly, by replaceAll after the clear, and by the
   * default upsertAll for each absent artist.
   */
  fun insertArtists(artists: List<LocalArtistEntity>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfLocalArtistEntity.insert(artists)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Fills each list in _map with the local_music rows whose ms_artist_id equals that list's key,
   * appending them in cursor order. A list whose key has no tracks stays empty.
   */
  fun attachMusicToArtists(_map: LongSparseArray<ArrayList<LocalMusicEntity>>): Unit {
    if (_map.isEmpty()) {
      return
    }
    // Example: 2500 keys recurse on chunks of 999, 999 and 502. Each chunk holds the same list
    // objects as _map, so the rows land in the caller's lists.
    if (_map.size() > 999) {
      // Query in chunks of at most 999 keys so the bound arguments stay within SQLite's limit.
      var _chunk: LongSparseArray<ArrayList<LocalMusicEntity>> = LongSparseArray(999)
      val _mapSize: Int = _map.size()
      var _index: Int = 0
      var _chunkSize: Int = 0
      while (_index < _mapSize) {
        _chunk.put(_map.keyAt(_index), _map.valueAt(_index))
        _index++
        _chunkSize++
        if (_chunkSize == 999) {
          attachMusicToArtists(_chunk)
          _chunk = LongSparseArray(999)
          _chunkSize = 0
        }
      }
      // Flushes the last partial chunk. With an exact multiple of 999 it is skipped, because
      // _chunkSize was just reset to 0.
      if (_chunkSize > 0) {
        attachMusicToArtists(_chunk)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `_id`,`ms_media_id`,`cloud_track_id`,`cloud_order_number`,`title`,`music_reading`,`sort_key`,`ms_artist_id`,`artist_name`,`artist_reading`,`artist_sort_key`,`ms_album_id`,`album_name`,`album_artist_name`,`album_reading`,`album_sort_key`,`duration`,`file_size`,`music_content_uri`,`track_number`,`disc_number`,`is_ringtone`,`bitrate`,`is_hires`,`update_date`,`added_date` FROM `local_music` WHERE `ms_artist_id` IN (")
    val _inputSize: Int = _map.size()
    // One placeholder per key, comma separated: 3 keys give ?,?,?.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds positions 1 to n in map order, one key per placeholder; the order does not change
    // which rows IN matches.
    for (i in 0..<_map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "ms_artist_id")
      // Without the key column no row can be matched to a list, so every list stays unfilled.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions follow the explicit SELECT column list above, and stay correct only
      // while both keep the same order.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfMsMediaId: Int = 1
      val _cursorIndexOfCloudTrackId: Int = 2
      val _cursorIndexOfCloudOrderNumber: Int = 3
      val _cursorIndexOfTitle: Int = 4
      val _cursorIndexOfMusicReading: Int = 5
      val _cursorIndexOfSortKey: Int = 6
      val _cursorIndexOfMsArtistId: Int = 7
      val _cursorIndexOfArtistName: Int = 8
      val _cursorIndexOfArtistReading: Int = 9
      val _cursorIndexOfArtistSortKey: Int = 10
      val _cursorIndexOfMsAlbumId: Int = 11
      val _cursorIndexOfAlbumName: Int = 12
      val _cursorIndexOfAlbumArtistName: Int = 13
      val _cursorIndexOfAlbumReading: Int = 14
      val _cursorIndexOfAlbumSortKey: Int = 15
      val _cursorIndexOfDuration: Int = 16
      val _cursorIndexOfFileSize: Int = 17
      val _cursorIndexOfMusicContentUri: Int = 18
      val _cursorIndexOfTrackNumber: Int = 19
      val _cursorIndexOfDiscNumber: Int = 20
      val _cursorIndexOfIsRingtone: Int = 21
      val _cursorIndexOfBitrate: Int = 22
      val _cursorIndexOfIsHires: Int = 23
      val _cursorIndexOfUpdateDate: Int = 24
      val _cursorIndexOfAddedDate: Int = 25
      while (_cursor.moveToNext()) {
        val _tmpRelation: ArrayList<LocalMusicEntity>?
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // Null when the key is not in _map; such rows are skipped.
        _tmpRelation = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: LocalMusicEntity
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
          val _tmpMusicReading: String?
          if (_cursor.isNull(_cursorIndexOfMusicReading)) {
            _tmpMusicReading = null
          } else {
            _tmpMusicReading = _cursor.getString(_cursorIndexOfMusicReading)
          }
          val _tmpSortKey: String?
          if (_cursor.isNull(_cursorIndexOfSortKey)) {
            _tmpSortKey = null
          } else {
            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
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
          val _tmpAlbumArtistName: String?
          if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
            _tmpAlbumArtistName = null
          } else {
            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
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
          val _tmpIsHires: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfIsHires)
          // is_hires is read as an integer; any non-zero value becomes true.
          _tmpIsHires = _tmp != 0
          val _tmpUpdateDate: Long
          _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
          val _tmpAddedDate: Long
          _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
          // Constructor arguments are positional, in the same order as the SELECT columns.
          _item_1 = LocalMusicEntity(_tmpId, _tmpMsMediaId, _tmpCloudTrackId!!,
              _tmpCloudOrderNumber!!, _tmpTitle!!, _tmpMusicReading!!, _tmpSortKey!!, _tmpMsArtistId,
              _tmpArtistName!!, _tmpArtistReading!!, _tmpArtistSortKey!!, _tmpMsAlbumId, _tmpAlbumName!!,
              _tmpAlbumArtistName!!, _tmpAlbumReading!!, _tmpAlbumSortKey!!, _tmpDuration, _tmpFileSize,
              _tmpMusicContentUri!!, _tmpTrackNumber, _tmpDiscNumber, _tmpIsRingtone, _tmpBitrate,
              _tmpIsHires, _tmpUpdateDate, _tmpAddedDate)
          // Appends to the list held by _map, the same object the caller stored, so the caller
          // sees the tracks without a copy.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }
}
