/*
 * Reads and writes rows of the forward_lock_local_music table through Room's SQLite layer to
 * fulfil the LocalMusicDao contract. Writes go through one insertion adapter inside an explicit
 * transaction on the shared database handle. Each read follows the same path: acquire a pooled
 * RoomSQLiteQuery, bind any arguments, run it on that handle, map the cursor rows, then close the
 * cursor and release the query in finally. The three row-returning queries map all 27 columns by
 * name into ForwardLockMusicEntityImpl, so the table's columns and the constructor's parameter
 * order must stay in step. Every method blocks the calling thread and first asserts that it is not
 * running inside a suspending transaction.
 */
package app.music.local

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import app.history.dao.DeleteAllLocalMusicStatement
import app.history.dao.LocalMusicDao
import app.history.dao.LocalMusicInsertAdapter
import jp.zenraren.android.player.data.db.AppDatabase_Impl

/**
 * Keeps one database handle for its whole lifetime. The transaction in insertAll and every query
 * run against that handle, so all methods share its connection pool and transaction state.
 */
class LocalMusicDaoImpl(private val __db: AppDatabase_Impl) : LocalMusicDao {
    /**
     * Turns each ForwardLockMusicEntityImpl into bound insert arguments. It is assigned once in
     * init and used only by insertAll, so it must be set before any insert runs.
     */
    private val __insertionAdapterOfForwardLockMusicEntityImpl: EntityInsertionAdapter<ForwardLockMusicEntityImpl>
    init {
        // The adapter is built from the same database handle, so its insert statement runs inside
        // the transaction that insertAll opens on __db rather than in a separate one.
        this.__insertionAdapterOfForwardLockMusicEntityImpl = LocalMusicInsertAdapter(this.__db)
        DeleteAllLocalMusicStatement(this.__db)
    }

    /**
     * Inserts the whole list as one unit. Either every entity is written or, if any insert throws,
     * none is, because endTransaction rolls back unless setTransactionSuccessful has run first.
     */
    public override fun insertAll(musics: List<ForwardLockMusicEntityImpl>) {
        // Throws IllegalStateException when called from within a suspending transaction on this
        // database, because this blocking transaction cannot join one.
        __db.assertNotSuspendingTransaction()
        // The transaction must begin before the first insert so that all rows written by the
        // adapter belong to it.
        __db.beginTransaction()
        try {
            // Example: given five entities where the fourth fails, the exception leaves this block
            // before setTransactionSuccessful, so the three already written are rolled back as
            // well. An empty list opens and commits a transaction that writes nothing.
            __insertionAdapterOfForwardLockMusicEntityImpl.insert(musics)
            // This must stay the last step inside try. Anything placed after it that throws would
            // still be committed, because the transaction is already marked successful.
            __db.setTransactionSuccessful()
        } finally {
            // Runs on success and on failure. It commits if the transaction was marked successful
            // and rolls back otherwise, and it ends the transaction so that later calls on __db
            // are not blocked waiting for it.
            __db.endTransaction()
        }
    }

    /**
     * Returns one entity per distinct album_id. With SELECT * and GROUP BY, SQLite fills the other
     * columns from one row of each group, and the query does not say which row, so fields other
     * than album_id describe some track of that album rather than a chosen one. Example: two
     * albums holding 3 and 5 tracks give a list of 2 entries.
     */
    public override fun getDistinctAlbums(): ArrayList<ForwardLockMusicEntityImpl> {
        val _sql: String = "SELECT * FROM forward_lock_local_music GROUP BY album_id"
        // The 0 is the number of ? placeholders. The pooled query object taken here must be handed
        // back with release, which the finally block does on every path.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // This check runs before the query so a misuse fails before a cursor is opened that would
        // then need closing.
        __db.assertNotSuspendingTransaction()
        // false returns the cursor as it is, without copying it, and null passes no cancellation
        // signal. The cursor stays open until the finally block closes it.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are resolved once by name before the loop, and rows are then read
            // by index. A missing column makes getColumnIndexOrThrow throw
            // IllegalArgumentException before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServiceId: Int = getColumnIndexOrThrow(_cursor, "service_id")
            val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
            val _cursorIndexOfRightsNumber: Int = getColumnIndexOrThrow(_cursor, "rights_number")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
            val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
            val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
            val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
            val _cursorIndexOfArtistId: Int = getColumnIndexOrThrow(_cursor, "artist_id")
            val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
            val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
            val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
            val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "album_id")
            val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
            val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
            val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
            val _cursorIndexOfAlbumImage: Int = getColumnIndexOrThrow(_cursor, "album_image")
            val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
            val _cursorIndexOfContentUri: Int = getColumnIndexOrThrow(_cursor, "content_uri")
            val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
            val _cursorIndexOfIsHires: Int = getColumnIndexOrThrow(_cursor, "is_hires")
            val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
            val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
            val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
            // The list is presized to the cursor's row count. An empty table yields an empty list,
            // not null.
            val _result: ArrayList<ForwardLockMusicEntityImpl> = ArrayList<ForwardLockMusicEntityImpl>(_cursor.getCount())
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and returns false after the last.
            while (_cursor.moveToNext()) {
                val _item: ForwardLockMusicEntityImpl
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpServiceId: Long
                _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId)
                val _tmpCloudTrackId: Long
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                val _tmpRightsNumber: String?
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpTitleReading: String?
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading)
                }
                val _tmpSortKey: String?
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                }
                val _tmpDiscNumber: Int
                // Numeric columns are read directly with no null check. Android's SQLite cursor
                // reads a stored NULL in such a column as 0.
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                val _tmpTrackNumber: Int
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                val _tmpDuration: Long
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpFileSize: Long
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
                val _tmpArtistId: Long
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                val _tmpAlbumId: Long
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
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
                val _tmpAlbumImage: String?
                if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                    _tmpAlbumImage = null
                } else {
                    _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage)
                }
                val _tmpAlbumArtistName: String?
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                }
                val _tmpContentUri: String?
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri)
                }
                val _tmpBitrate: Long
                _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
                val _tmpIsHires: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsHires)
                // SQLite has no boolean type, so this flag is stored as an integer. 0 maps to
                // false, and any other value, such as 1, maps to true.
                _tmpIsHires = _tmp != 0
                val _tmpIsRingtone: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone)
                // The ringtone flag follows the same rule: a stored 0 gives false and a stored 1
                // gives true.
                _tmpIsRingtone = _tmp_1 != 0
                val _tmpUpdateDate: Long
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                val _tmpAddedDate: Long
                _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
                // The 27 values are passed by position and must match the constructor's parameter
                // order. Each text value carries !!, so a NULL in any of those columns of any row
                // throws NullPointerException and the call fails without returning a partial list;
                // the cursor is still closed.
                _item = ForwardLockMusicEntityImpl(_tmpId,_tmpServiceId,_tmpCloudTrackId,_tmpRightsNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpDiscNumber,_tmpTrackNumber,_tmpDuration,_tmpFileSize,_tmpArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpContentUri!!,_tmpBitrate,_tmpIsHires,_tmpIsRingtone,_tmpUpdateDate,_tmpAddedDate)
                _result.add(_item)
            }
            // The return happens inside try, so the finally block still closes the cursor and
            // releases the query after the list is built.
            return _result
        } finally {
            // The cursor is closed before the query is released. Both happen in finally so that a
            // mapping exception neither leaks the cursor nor keeps the pooled query out of the
            // pool.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns each distinct album_image value once, in whatever order SQLite produces, since the
     * query has no ORDER BY. Example: images a, a and b across three rows give two entries.
     */
    public override fun getAlbumImages(): ArrayList<String> {
        val _sql: String = "SELECT DISTINCT(album_image) FROM forward_lock_local_music"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // An empty table gives a cursor with no rows and therefore an empty list.
            val _result: ArrayList<String> = ArrayList<String>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: String?
                if (_cursor.isNull(0)) {
                    _item = null
                } else {
                    _item = _cursor.getString(0)
                }
                // DISTINCT keeps NULL as its own value, so if any row has a NULL album_image, one
                // cursor row is null and !! throws NullPointerException.
                _result.add(_item!!)
            }
            return _result
        } finally {
            _cursor.close()
            // The statement is released only after the cursor is closed, keeping the same order as
            // the other reads.
            _statement.release()
        }
    }

    /**
     * Returns every row whose album_name and album_artist_name both equal the arguments. Matching
     * uses SQLite's = on text, which under the default collation is case-sensitive unless the
     * column declares another one, so "abc" does not match "ABC".
     */
    public override fun findByAlbumNameAndArtist(albumName: String, artistName: String):
            ArrayList<ForwardLockMusicEntityImpl> {
        val _sql: String = "SELECT * FROM forward_lock_local_music WHERE album_name=? AND album_artist_name=?"
        // There are two placeholders. Both must be bound before the query runs; album_name takes
        // the first and album_artist_name the second.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        // SQLite argument positions start at 1, not 0.
        var _argIndex: Int = 1
        if (albumName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, albumName)
        }
        // Position 2 is the album_artist_name placeholder, so swapping the two bindings would
        // filter on the wrong columns.
        _argIndex = 2
        if (artistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, artistName)
        }
        __db.assertNotSuspendingTransaction()
        // Binding is finished before this call, so the statement runs with both values in place.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServiceId: Int = getColumnIndexOrThrow(_cursor, "service_id")
            val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
            val _cursorIndexOfRightsNumber: Int = getColumnIndexOrThrow(_cursor, "rights_number")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
            val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
            val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
            val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
            val _cursorIndexOfArtistId: Int = getColumnIndexOrThrow(_cursor, "artist_id")
            val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
            val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
            val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
            val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "album_id")
            val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
            val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
            val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
            val _cursorIndexOfAlbumImage: Int = getColumnIndexOrThrow(_cursor, "album_image")
            val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
            val _cursorIndexOfContentUri: Int = getColumnIndexOrThrow(_cursor, "content_uri")
            val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
            val _cursorIndexOfIsHires: Int = getColumnIndexOrThrow(_cursor, "is_hires")
            val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
            val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
            val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
            // An empty list means no row matched both values. Rows are mapped by the same column
            // lookup as getDistinctAlbums.
            val _result: ArrayList<ForwardLockMusicEntityImpl> = ArrayList<ForwardLockMusicEntityImpl>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: ForwardLockMusicEntityImpl
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpServiceId: Long
                _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId)
                val _tmpCloudTrackId: Long
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                val _tmpRightsNumber: String?
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpTitleReading: String?
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading)
                }
                val _tmpSortKey: String?
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                }
                val _tmpDiscNumber: Int
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                val _tmpTrackNumber: Int
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                val _tmpDuration: Long
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpFileSize: Long
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
                val _tmpArtistId: Long
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                val _tmpAlbumId: Long
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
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
                val _tmpAlbumImage: String?
                if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                    _tmpAlbumImage = null
                } else {
                    _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage)
                }
                val _tmpAlbumArtistName: String?
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                }
                val _tmpContentUri: String?
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri)
                }
                val _tmpBitrate: Long
                _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
                val _tmpIsHires: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsHires)
                // The same integer-to-boolean rule applies here: a stored 0 gives false and any
                // other value gives true.
                _tmpIsHires = _tmp != 0
                val _tmpIsRingtone: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone)
                _tmpIsRingtone = _tmp_1 != 0
                val _tmpUpdateDate: Long
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                val _tmpAddedDate: Long
                _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
                // This uses the same positional construction as getDistinctAlbums. A NULL in any
                // text column of a matched row makes the whole call throw, even if the other rows
                // are complete.
                _item = ForwardLockMusicEntityImpl(_tmpId,_tmpServiceId,_tmpCloudTrackId,_tmpRightsNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpDiscNumber,_tmpTrackNumber,_tmpDuration,_tmpFileSize,_tmpArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpContentUri!!,_tmpBitrate,_tmpIsHires,_tmpIsRingtone,_tmpUpdateDate,_tmpAddedDate)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed and the query released on both the normal and the exceptional
            // path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the rows that match both cloud_track_id and rights_number, with both arguments bound
     * as text. Several rows can match, so the result is a list, and no match gives an empty one.
     */
    public override fun findByTrackAndRights(cloudTrackId: String, rightsNumber: String):
            ArrayList<ForwardLockMusicEntityImpl> {
        val _sql: String = "SELECT * FROM forward_lock_local_music WHERE cloud_track_id=? AND rights_number=?"
        // The placeholder count 2 must equal the number of ? in the SQL string, or binding to
        // position 2 would not line up with the statement.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        // cloudTrackId fills position 1, the cloud_track_id placeholder.
        var _argIndex: Int = 1
        if (cloudTrackId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, cloudTrackId)
        }
        // rightsNumber fills position 2, the rights_number placeholder.
        _argIndex = 2
        if (rightsNumber == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, rightsNumber)
        }
        __db.assertNotSuspendingTransaction()
        // Each call acquires its own pooled query and releases it afterwards, so concurrent calls
        // do not share bound arguments.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfServiceId: Int = getColumnIndexOrThrow(_cursor, "service_id")
            val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
            val _cursorIndexOfRightsNumber: Int = getColumnIndexOrThrow(_cursor, "rights_number")
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfTitleReading: Int = getColumnIndexOrThrow(_cursor, "title_reading")
            val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
            val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
            val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
            val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
            val _cursorIndexOfFileSize: Int = getColumnIndexOrThrow(_cursor, "file_size")
            val _cursorIndexOfArtistId: Int = getColumnIndexOrThrow(_cursor, "artist_id")
            val _cursorIndexOfArtistName: Int = getColumnIndexOrThrow(_cursor, "artist_name")
            val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor, "artist_reading")
            val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor, "artist_sort_key")
            val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "album_id")
            val _cursorIndexOfAlbumName: Int = getColumnIndexOrThrow(_cursor, "album_name")
            val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
            val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor, "album_sort_key")
            val _cursorIndexOfAlbumImage: Int = getColumnIndexOrThrow(_cursor, "album_image")
            val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor, "album_artist_name")
            val _cursorIndexOfContentUri: Int = getColumnIndexOrThrow(_cursor, "content_uri")
            val _cursorIndexOfBitrate: Int = getColumnIndexOrThrow(_cursor, "bitrate")
            val _cursorIndexOfIsHires: Int = getColumnIndexOrThrow(_cursor, "is_hires")
            val _cursorIndexOfIsRingtone: Int = getColumnIndexOrThrow(_cursor, "is_ringtone")
            val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
            val _cursorIndexOfAddedDate: Int = getColumnIndexOrThrow(_cursor, "added_date")
            // The list is presized to the number of matches, and zero matches gives an empty list.
            val _result: ArrayList<ForwardLockMusicEntityImpl> = ArrayList<ForwardLockMusicEntityImpl>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: ForwardLockMusicEntityImpl
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpServiceId: Long
                _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId)
                val _tmpCloudTrackId: Long
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                val _tmpRightsNumber: String?
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                }
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpTitleReading: String?
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading)
                }
                val _tmpSortKey: String?
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                }
                val _tmpDiscNumber: Int
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                val _tmpTrackNumber: Int
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                val _tmpDuration: Long
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration)
                val _tmpFileSize: Long
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize)
                val _tmpArtistId: Long
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                val _tmpAlbumId: Long
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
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
                val _tmpAlbumImage: String?
                if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                    _tmpAlbumImage = null
                } else {
                    _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage)
                }
                val _tmpAlbumArtistName: String?
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                }
                val _tmpContentUri: String?
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri)
                }
                val _tmpBitrate: Long
                _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
                val _tmpIsHires: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsHires)
                _tmpIsHires = _tmp != 0
                val _tmpIsRingtone: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone)
                _tmpIsRingtone = _tmp_1 != 0
                val _tmpUpdateDate: Long
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                val _tmpAddedDate: Long
                _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
                // The argument order follows the column lookups above. A NULL in any text column
                // of a matching row throws NullPointerException and discards the rows already
                // mapped.
                _item = ForwardLockMusicEntityImpl(_tmpId,_tmpServiceId,_tmpCloudTrackId,_tmpRightsNumber!!,_tmpTitle!!,_tmpTitleReading!!,_tmpSortKey!!,_tmpDiscNumber,_tmpTrackNumber,_tmpDuration,_tmpFileSize,_tmpArtistId,_tmpArtistName!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpAlbumId,_tmpAlbumName!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpContentUri!!,_tmpBitrate,_tmpIsHires,_tmpIsRingtone,_tmpUpdateDate,_tmpAddedDate)
                _result.add(_item)
            }
            return _result
        } finally {
            // Closing first and then releasing keeps the pooled query from being reused while its
            // cursor is still open.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the total number of rows in the table. COUNT(*) always yields exactly one row, so
     * moveToFirst normally succeeds, and an empty table returns 0 through that row.
     */
    public override fun countMusic(): Int {
        val _sql: String = "SELECT COUNT(*) FROM forward_lock_local_music"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result: Int
            // Example: a table of 12 tracks gives one row holding 12, which getInt returns.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                // This branch covers a cursor that has no row at all, and it reports 0 rather than
                // throwing.
                _result = 0
            }
            return _result
        } finally {
            // The cursor is closed even though only one value was read from it.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Counts the tracks with the given album_id. An id that has no rows returns 0, not an error.
     */
    public override fun countByAlbumId(albumId: Long): Int {
        val _sql: String = "SELECT COUNT(*) FROM forward_lock_local_music WHERE album_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // album_id is bound as a 64-bit integer, so the full Long range reaches SQLite without
        // conversion to text.
        _statement.bindLong(_argIndex, albumId)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result: Int
            // Example: three rows with album_id 7 make countByAlbumId(7) return 3. getInt reads
            // the count into an Int.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            // Both the cursor and the pooled query are freed here on every path, as in the other
            // reads.
            _cursor.close()
            _statement.release()
        }
    }
}
