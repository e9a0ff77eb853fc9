/*
 * Reads and writes the old_zenraren_forward_lock_video table through Room for the OldVideoDao
 * interface. List queries take a pooled RoomSQLiteQuery, bind arguments by position and copy each
 * cursor row into an OldZenraRenForwardLockVideoEntity, while the count and image queries read
 * column 0 instead. Writes run a shared statement or the insert adapter from the class fields
 * inside a transaction. The observe methods hand their mapping to CoroutinesRoom.createFlow and
 * keep their query while the Callable lives, whereas the blocking queries release theirs before
 * returning. replaceAll alone nests transactions, so its clearing and inserting commit or roll
 * back as one unit.
 */
package app.history.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import jp.zenraren.android.player.data.db.AppDatabase_Impl

/**
 * Room-backed access to the old_zenraren_forward_lock_video table. Every row read is mapped into a
 * complete OldZenraRenForwardLockVideoEntity. The observe methods return Flows that re-query on
 * table changes; all other methods block the calling thread, and Room rejects them on the main
 * thread unless the database allows main-thread queries.
 */
class VideoDao(val database: AppDatabase_Impl) : OldVideoDao {
    /**
     * Insert adapter used only by replaceAll, which passes it the whole item list inside a nested
     * transaction after the clearing step. It is created once with the DAO and reused on every
     * call.
     */
    val videoInsertAdapter = OldForwardLockVideoInsertAdapter(database)
    /**
     * Shared statement used only by replaceAll for its first step. It is acquired before that
     * step's nested transaction begins and released in the inner finally, so it is handed back on
     * both the normal and the exception path.
     */
    val videoDeleteAll = ClearOldVideosStatement(database)
    /**
     * Shared statement used only by deleteByTrackAndRights. That method binds trackId at position
     * 1 and rightsNumber at position 2, then calls executeUpdateDelete, so the statement's
     * placeholders must take those two values in that order.
     */
    val updateAlbumVideoInfo = DeleteOldVideoStatement(database)
    /**
     * Shared statement used only by updateAlbumImage. That method binds the image text at position
     * 1 and the album id as a long at position 2, so its placeholders must expect them in that
     * order.
     */
    val updateAlbumVideoImage = UpdateOldVideoAlbumImageStatement(database)

    /**
     * Emits the full list of matching rows, then emits a fresh list after every committed write to
     * old_zenraren_forward_lock_video, even one that touches no matching row.
     */
    override fun observeByArtist(artistName: String): Flow<List<OldZenraRenForwardLockVideoEntity>> {
        // Acquired from Room's pool with room for two arguments, matching the two placeholders.
        // The same artistName fills both, so the WHERE clause tests one name against two columns.
        // A row with artist X and album_artist_name Y is returned for X and also for Y. It appears
        // only once per query, even when both columns equal the name.
        val _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM old_zenraren_forward_lock_video WHERE artist = ? OR album_artist_name = ?",
                2)
        // SQLite parameters are numbered from 1, and position 1 is the artist placeholder.
        var _argIndex = 1
        if (artistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, artistName)
        }
        // Position 2 is the album_artist_name placeholder, filled with the same value as position
        // 1.
        _argIndex = 2
        if (artistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, artistName)
        }
        // createFlow with inTransaction false runs the Callable on Room's query executor for the
        // first emission. It runs it again each time Room's invalidation tracker reports a change
        // to the tables in this array. The array must name the table the SQL reads, because a
        // table left out could change without any new emission.
        return androidx.room.CoroutinesRoom.createFlow(database, false, arrayOf("old_zenraren_forward_lock_video"), object : Callable<List<OldZenraRenForwardLockVideoEntity>> {
            // The Flow may call call() any number of times with this one bound query, so the query
            // can't be released after a single run. It goes back to Room's pool only when this
            // Callable is garbage-collected and finalize runs.
            @Throws(Throwable::class)
            protected fun finalize() {
                _statement.release()
            }

            // Each run opens a new cursor and builds a new list, so a list already emitted is
            // never changed by a later run.
            override fun call(): List<OldZenraRenForwardLockVideoEntity> {
                // Opens the cursor through Room's query helper with no cancellation signal.
                // Everything after it sits in try, so the cursor is closed even when a column
                // lookup or the mapping throws.
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    // Because the query is SELECT *, every column must exist under the exact name
                    // looked up here. getColumnIndexOrThrow throws when one is missing, so
                    // renaming or dropping a column breaks this read until the lookup changes with
                    // it.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
                    val _cursorIndexOfRightsNumber: Int = getColumnIndexOrThrow(_cursor, "rights_number")
                    val _cursorIndexOfRightsStatus: Int = getColumnIndexOrThrow(_cursor, "rights_status")
                    val _cursorIndexOfRightsOccursDate: Int = getColumnIndexOrThrow(_cursor, "rights_occurs_date")
                    val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
                    val _cursorIndexOfTrack: Int = getColumnIndexOrThrow(_cursor, "track")
                    val _cursorIndexOfTrackReading: Int = getColumnIndexOrThrow(_cursor, "track_reading")
                    val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
                    val _cursorIndexOfDiscCount: Int = getColumnIndexOrThrow(_cursor, "disc_count")
                    val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
                    val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
                    val _cursorIndexOfHiresDuration: Int = getColumnIndexOrThrow(_cursor, "hires_duration")
                    // Looked up by the exact text hight_duration, like every other column, so this
                    // string and the column name in the table must stay identical.
                    val _cursorIndexOfHightDuration: Int = getColumnIndexOrThrow(_cursor,
                            "hight_duration")
                    val _cursorIndexOfLowDuration: Int = getColumnIndexOrThrow(_cursor, "low_duration")
                    val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_cursor, "video_duration")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfArtistId: Int = getColumnIndexOrThrow(_cursor, "artist_id")
                    val _cursorIndexOfArtist: Int = getColumnIndexOrThrow(_cursor, "artist")
                    val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor,
                            "artist_reading")
                    val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor,
                            "artist_sort_key")
                    val _cursorIndexOfArtistImage: Int = getColumnIndexOrThrow(_cursor, "artist_image")
                    val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "album_id")
                    val _cursorIndexOfAlbum: Int = getColumnIndexOrThrow(_cursor, "album")
                    val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
                    val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor,
                            "album_sort_key")
                    val _cursorIndexOfAlbumImage: Int = getColumnIndexOrThrow(_cursor, "album_image")
                    val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor,
                            "album_artist_name")
                    val _cursorIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_cursor, "download_status")
                    val _cursorIndexOfVideoSize: Int = getColumnIndexOrThrow(_cursor, "video_size")
                    val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
                    val _cursorIndexOfForwardLock: Int = getColumnIndexOrThrow(_cursor, "forward_lock")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfIsExpirationDialog: Int = getColumnIndexOrThrow(_cursor,
                            "is_expiration_dialog")
                    val _cursorIndexOfServiceType: Int = getColumnIndexOrThrow(_cursor, "service_type")
                    val _cursorIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor,
                            "video_content_uri")
                    val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
                    // Presized to the cursor's row count so the list doesn't grow while rows are
                    // added. With no matching rows the loop never runs, and an empty list is
                    // emitted rather than null.
                    val _result: ArrayList<OldZenraRenForwardLockVideoEntity> = ArrayList(_cursor.getCount())
                    // A fresh cursor sits before the first row, so moveToNext reaches each row
                    // exactly once and returns false after the last.
                    while (_cursor.moveToNext()) {
                        val _item: OldZenraRenForwardLockVideoEntity
                        val _tmpId: Long
                        // Integer columns, _id included, are read directly with getLong or getInt
                        // and no isNull test, since their values are held in non-null Long and Int
                        // locals before reaching the entity.
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        // Text columns go through isNull first, so a SQL NULL becomes a Kotlin
                        // null rather than whatever getString would return. That null is rejected
                        // later by the !! on the same value when the entity is built.
                        val _tmpRightsNumber: String?
                        if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                            _tmpRightsNumber = null
                        } else {
                            _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                        }
                        // rights_status is read as Int and rights_occurs_date as Long. Each
                        // local's type must agree with the parameter at the same position in the
                        // entity constructor call below.
                        val _tmpRightsStatus: Int
                        _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus)
                        val _tmpRightsOccursDate: Long
                        _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate)
                        val _tmpCloudTrackId: Long
                        _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                        // track, track_reading and sort_key are text, and all three are passed
                        // with !! below. A stored row with any of them NULL therefore can't be
                        // mapped.
                        val _tmpTrack: String?
                        if (_cursor.isNull(_cursorIndexOfTrack)) {
                            _tmpTrack = null
                        } else {
                            _tmpTrack = _cursor.getString(_cursorIndexOfTrack)
                        }
                        val _tmpTrackReading: String?
                        if (_cursor.isNull(_cursorIndexOfTrackReading)) {
                            _tmpTrackReading = null
                        } else {
                            _tmpTrackReading = _cursor.getString(_cursorIndexOfTrackReading)
                        }
                        val _tmpSortKey: String?
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                        }
                        val _tmpDiscCount: Int
                        _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount)
                        val _tmpDiscNumber: Int
                        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                        val _tmpTrackNumber: Int
                        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                        // The four duration columns, hires_duration, hight_duration, low_duration
                        // and video_duration, are read as Long in this order. They are passed in
                        // the same order as positions 12 to 15 of the constructor call.
                        val _tmpHiresDuration: Long
                        _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration)
                        val _tmpHightDuration: Long
                        _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration)
                        val _tmpLowDuration: Long
                        _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration)
                        val _tmpVideoDuration: Long
                        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration)
                        // type is text and passed with !!, so it must be non-NULL in every row
                        // this query returns.
                        val _tmpType: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                        }
                        // artist_id is read as Long, and four artist text columns follow it. All
                        // four reach the entity through !!, so each must be non-NULL.
                        val _tmpArtistId: Long
                        _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                        val _tmpArtistImage: String?
                        if (_cursor.isNull(_cursorIndexOfArtistImage)) {
                            _tmpArtistImage = null
                        } else {
                            _tmpArtistImage = _cursor.getString(_cursorIndexOfArtistImage)
                        }
                        // album_id is read as Long; it is the value getAlbums groups by and
                        // getByAlbumId filters on. The five album text columns after it,
                        // album_artist_name included, are all required to be non-NULL by the
                        // constructor call.
                        val _tmpAlbumId: Long
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
                        val _tmpAlbum: String?
                        if (_cursor.isNull(_cursorIndexOfAlbum)) {
                            _tmpAlbum = null
                        } else {
                            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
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
                        // download_status, category and forward_lock are read as Int and
                        // video_size as Long. They sit at constructor positions 28 to 31, just
                        // before the text description at 32 and is_expiration_dialog at 33.
                        val _tmpDownloadStatus: Int
                        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus)
                        val _tmpVideoSize: Long
                        _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize)
                        val _tmpCategory: Int
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
                        val _tmpForwardLock: Int
                        _tmpForwardLock = _cursor.getInt(_cursorIndexOfForwardLock)
                        // description is text and passed with !!, so a row with no description
                        // must store an empty string, not NULL, for the row to map.
                        val _tmpDescription: String?
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                        }
                        val _tmpIsExpirationDialog: Int
                        _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfIsExpirationDialog)
                        // service_type and video_content_uri are the last text columns. Like the
                        // others, both go through !! in the constructor call.
                        val _tmpServiceType: String?
                        if (_cursor.isNull(_cursorIndexOfServiceType)) {
                            _tmpServiceType = null
                        } else {
                            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType)
                        }
                        val _tmpVideoContentUri: String?
                        if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
                            _tmpVideoContentUri = null
                        } else {
                            _tmpVideoContentUri = _cursor.getString(_cursorIndexOfVideoContentUri)
                        }
                        // update_date is read as Long and becomes the last of the 36 constructor
                        // arguments.
                        val _tmpUpdateDate: Long
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                        // The 36 arguments are positional and must follow the entity's parameter
                        // order exactly, each matching the column lookup of the same name above.
                        // Every text value carries !!, so one NULL text cell in any returned row
                        // throws NullPointerException. That aborts the whole run of call(), the
                        // finally closes the cursor, and the exception reaches the Flow's
                        // collector instead of a partial list.
                        _item = OldZenraRenForwardLockVideoEntity(_tmpId,_tmpRightsNumber!!,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId,_tmpTrack!!,_tmpTrackReading!!,_tmpSortKey!!,_tmpDiscCount,_tmpDiscNumber,_tmpTrackNumber,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType!!,_tmpArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpArtistImage!!,_tmpAlbumId,_tmpAlbum!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription!!,_tmpIsExpirationDialog,_tmpServiceType!!,_tmpVideoContentUri!!,_tmpUpdateDate)
                        // Rows are added in cursor order. The SQL has no ORDER BY, so that order
                        // is whatever SQLite returns.
                        _result.add(_item)
                    }
                    // The ArrayList is returned through the read-only List type for the Flow to
                    // emit.
                    return _result
                } finally {
                    // Only the cursor is closed here. The query stays acquired for the next run
                    // and is released in finalize.
                    _cursor.close()
                }
            }

        })
    }


    /**
     * Emits every row of the table on first collection and again after each committed change to
     * it. There is no filter and no ORDER BY, so the list holds all rows in the order SQLite
     * returns them.
     */
    override fun observeAll(): Flow<List<OldZenraRenForwardLockVideoEntity>> {
        // Acquired with zero arguments because the SQL has no placeholders, so nothing is bound
        // before createFlow.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM old_zenraren_forward_lock_video", 0)
        // Watches the same single table it reads, so any insert, update or delete made through
        // Room triggers a new full list.
        return androidx.room.CoroutinesRoom.createFlow(database, false, arrayOf("old_zenraren_forward_lock_video"), object : Callable<List<OldZenraRenForwardLockVideoEntity>> {
            // As in observeByArtist, the query is kept across runs and released only when this
            // Callable is finalized.
            @Throws(Throwable::class)
            protected fun finalize() {
                _statement.release()
            }

            // Each run reads and maps every row of the table, so its cost grows with the table
            // size, and every change to the table triggers another run.
            override fun call(): List<OldZenraRenForwardLockVideoEntity> {
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
                    val _cursorIndexOfRightsNumber: Int = getColumnIndexOrThrow(_cursor, "rights_number")
                    val _cursorIndexOfRightsStatus: Int = getColumnIndexOrThrow(_cursor, "rights_status")
                    val _cursorIndexOfRightsOccursDate: Int = getColumnIndexOrThrow(_cursor, "rights_occurs_date")
                    val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
                    val _cursorIndexOfTrack: Int = getColumnIndexOrThrow(_cursor, "track")
                    val _cursorIndexOfTrackReading: Int = getColumnIndexOrThrow(_cursor, "track_reading")
                    val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
                    val _cursorIndexOfDiscCount: Int = getColumnIndexOrThrow(_cursor, "disc_count")
                    val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
                    val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
                    val _cursorIndexOfHiresDuration: Int = getColumnIndexOrThrow(_cursor, "hires_duration")
                    val _cursorIndexOfHightDuration: Int = getColumnIndexOrThrow(_cursor,
                            "hight_duration")
                    val _cursorIndexOfLowDuration: Int = getColumnIndexOrThrow(_cursor, "low_duration")
                    val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_cursor, "video_duration")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfArtistId: Int = getColumnIndexOrThrow(_cursor, "artist_id")
                    val _cursorIndexOfArtist: Int = getColumnIndexOrThrow(_cursor, "artist")
                    val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor,
                            "artist_reading")
                    val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor,
                            "artist_sort_key")
                    val _cursorIndexOfArtistImage: Int = getColumnIndexOrThrow(_cursor, "artist_image")
                    val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "album_id")
                    val _cursorIndexOfAlbum: Int = getColumnIndexOrThrow(_cursor, "album")
                    val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
                    val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor,
                            "album_sort_key")
                    val _cursorIndexOfAlbumImage: Int = getColumnIndexOrThrow(_cursor, "album_image")
                    val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor,
                            "album_artist_name")
                    val _cursorIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_cursor, "download_status")
                    val _cursorIndexOfVideoSize: Int = getColumnIndexOrThrow(_cursor, "video_size")
                    val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
                    val _cursorIndexOfForwardLock: Int = getColumnIndexOrThrow(_cursor, "forward_lock")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfIsExpirationDialog: Int = getColumnIndexOrThrow(_cursor,
                            "is_expiration_dialog")
                    val _cursorIndexOfServiceType: Int = getColumnIndexOrThrow(_cursor, "service_type")
                    val _cursorIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor,
                            "video_content_uri")
                    val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
                    // An empty table gives a list presized to zero, which is still emitted.
                    val _result: ArrayList<OldZenraRenForwardLockVideoEntity> = ArrayList(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: OldZenraRenForwardLockVideoEntity
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpRightsNumber: String?
                        if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                            _tmpRightsNumber = null
                        } else {
                            _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                        }
                        val _tmpRightsStatus: Int
                        _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus)
                        val _tmpRightsOccursDate: Long
                        _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate)
                        val _tmpCloudTrackId: Long
                        _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                        val _tmpTrack: String?
                        if (_cursor.isNull(_cursorIndexOfTrack)) {
                            _tmpTrack = null
                        } else {
                            _tmpTrack = _cursor.getString(_cursorIndexOfTrack)
                        }
                        val _tmpTrackReading: String?
                        if (_cursor.isNull(_cursorIndexOfTrackReading)) {
                            _tmpTrackReading = null
                        } else {
                            _tmpTrackReading = _cursor.getString(_cursorIndexOfTrackReading)
                        }
                        val _tmpSortKey: String?
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                        }
                        val _tmpDiscCount: Int
                        _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount)
                        val _tmpDiscNumber: Int
                        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                        val _tmpTrackNumber: Int
                        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                        val _tmpHiresDuration: Long
                        _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration)
                        val _tmpHightDuration: Long
                        _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration)
                        val _tmpLowDuration: Long
                        _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration)
                        val _tmpVideoDuration: Long
                        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration)
                        val _tmpType: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                        }
                        val _tmpArtistId: Long
                        _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                        val _tmpArtistImage: String?
                        if (_cursor.isNull(_cursorIndexOfArtistImage)) {
                            _tmpArtistImage = null
                        } else {
                            _tmpArtistImage = _cursor.getString(_cursorIndexOfArtistImage)
                        }
                        val _tmpAlbumId: Long
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
                        val _tmpAlbum: String?
                        if (_cursor.isNull(_cursorIndexOfAlbum)) {
                            _tmpAlbum = null
                        } else {
                            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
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
                        val _tmpDownloadStatus: Int
                        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus)
                        val _tmpVideoSize: Long
                        _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize)
                        val _tmpCategory: Int
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
                        val _tmpForwardLock: Int
                        _tmpForwardLock = _cursor.getInt(_cursorIndexOfForwardLock)
                        val _tmpDescription: String?
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                        }
                        val _tmpIsExpirationDialog: Int
                        _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfIsExpirationDialog)
                        val _tmpServiceType: String?
                        if (_cursor.isNull(_cursorIndexOfServiceType)) {
                            _tmpServiceType = null
                        } else {
                            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType)
                        }
                        val _tmpVideoContentUri: String?
                        if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
                            _tmpVideoContentUri = null
                        } else {
                            _tmpVideoContentUri = _cursor.getString(_cursorIndexOfVideoContentUri)
                        }
                        val _tmpUpdateDate: Long
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                        // Same positional mapping as observeByArtist, including the !! on every
                        // text value. The entity's field order is repeated in six methods of this
                        // class, and all six must change together.
                        _item = OldZenraRenForwardLockVideoEntity(_tmpId,_tmpRightsNumber!!,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId,_tmpTrack!!,_tmpTrackReading!!,_tmpSortKey!!,_tmpDiscCount,_tmpDiscNumber,_tmpTrackNumber,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType!!,_tmpArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpArtistImage!!,_tmpAlbumId,_tmpAlbum!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription!!,_tmpIsExpirationDialog,_tmpServiceType!!,_tmpVideoContentUri!!,_tmpUpdateDate)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closes only the cursor; the query lives until finalize.
                    _cursor.close()
                }
            }
        })
    }

    // Clears the table and inserts the items, all inside one outer transaction.
    override fun replaceAll(items: List<OldZenraRenForwardLockVideoEntity>) {
        // If either step throws, the exception skips the outer setTransactionSuccessful, and the
        // outer endTransaction rolls back both the delete and any rows already inserted. Example:
        // with 10 stored rows and 3 items whose insert throws, the table still holds the 10 old
        // rows afterwards and none of the 3.
        database.beginTransaction()
        try {
            // Room's check that this blocking call isn't made from a coroutine running inside a
            // suspending Room transaction; it throws IllegalStateException in that case. The outer
            // transaction is already open at this point, so the outer finally then ends it without
            // a commit.
            database.assertNotSuspendingTransaction()
            // Acquired before its nested transaction begins and released in the inner finally,
            // after that transaction ends.
            val stmt = videoDeleteAll.acquire()
            database.beginTransaction()
            try {
                // Runs the videoDeleteAll statement. The affected-row count is ignored, so an
                // already-empty table is not an error.
                stmt.executeUpdateDelete()
                // Marks only this nested level. Nothing is committed until the outer
                // endTransaction at the end of the method.
                database.setTransactionSuccessful()
            } finally {
                // The nested transaction is ended before the statement is released, on both the
                // normal and the exception path.
                database.endTransaction()
                videoDeleteAll.release(stmt)
            }
            // Repeated before the second step. It runs inside the outer transaction, so a throw
            // here also rolls back the delete.
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                // Inserts every item through the adapter. An empty list leaves the table empty
                // after the first step, and how conflicting rows are handled is decided by the
                // adapter.
                videoInsertAdapter.insert(items)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            // Reached only when both nested steps returned normally. This mark lets the next
            // endTransaction commit the delete and the insert together.
            database.setTransactionSuccessful()
        } finally {
            // Always runs. With the mark above it commits; without it, everything since the outer
            // beginTransaction is rolled back.
            database.endTransaction()
        }
    }

    /**
     * Returns, in a new ArrayList, every row whose cloud_track_id equals trackId and whose
     * rights_number equals rightsNumber. It reads once, returns an empty list when nothing
     * matches, and doesn't watch for later changes.
     */
    override fun getByTrackAndRights(trackId: String, rightsNumber: String): ArrayList<OldZenraRenForwardLockVideoEntity> {
        // One-shot pooled query with two argument slots. Unlike in the observe methods, it is
        // released in this method's own finally block.
        val _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM old_zenraren_forward_lock_video WHERE cloud_track_id=? AND rights_number=?",
                2)
        // trackId fills position 1 (cloud_track_id) and rightsNumber position 2 (rights_number);
        // both are bound as text.
        var _argIndex = 1
        if (trackId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, trackId)
        }
        _argIndex = 2
        if (rightsNumber == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, rightsNumber)
        }
        // Throws IllegalStateException before the cursor opens when called from a coroutine inside
        // a suspending Room transaction.
        database.assertNotSuspendingTransaction()
        // Runs the query synchronously, so every matching row is in memory before this method
        // returns.
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            // Resolved before the loop and inside try, so a missing column throws here while the
            // finally block still closes the cursor and releases the query.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfRightsNumber = getColumnIndexOrThrow(_cursor, "rights_number")
            val _cursorIndexOfRightsStatus: Int = getColumnIndexOrThrow(_cursor, "rights_status")
            val _cursorIndexOfRightsOccursDate: Int = getColumnIndexOrThrow(_cursor, "rights_occurs_date")
            val _cursorIndexOfCloudTrackId = getColumnIndexOrThrow(_cursor, "cloud_track_id")
            val _cursorIndexOfTrack = getColumnIndexOrThrow(_cursor, "track")
            val _cursorIndexOfTrackReading = getColumnIndexOrThrow(_cursor, "track_reading")
            val _cursorIndexOfSortKey = getColumnIndexOrThrow(_cursor, "sort_key")
            val _cursorIndexOfDiscCount = getColumnIndexOrThrow(_cursor, "disc_count")
            val _cursorIndexOfDiscNumber = getColumnIndexOrThrow(_cursor, "disc_number")
            val _cursorIndexOfTrackNumber = getColumnIndexOrThrow(_cursor, "track_number")
            val _cursorIndexOfHiresDuration = getColumnIndexOrThrow(_cursor, "hires_duration")
            val _cursorIndexOfHightDuration = getColumnIndexOrThrow(_cursor, "hight_duration")
            val _cursorIndexOfLowDuration = getColumnIndexOrThrow(_cursor, "low_duration")
            val _cursorIndexOfVideoDuration = getColumnIndexOrThrow(_cursor, "video_duration")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfArtistId = getColumnIndexOrThrow(_cursor, "artist_id")
            val _cursorIndexOfArtist = getColumnIndexOrThrow(_cursor, "artist")
            val _cursorIndexOfArtistReading = getColumnIndexOrThrow(_cursor, "artist_reading")
            val _cursorIndexOfArtistSortKey = getColumnIndexOrThrow(_cursor, "artist_sort_key")
            val _cursorIndexOfArtistImage = getColumnIndexOrThrow(_cursor, "artist_image")
            val _cursorIndexOfAlbumId = getColumnIndexOrThrow(_cursor, "album_id")
            val _cursorIndexOfAlbum = getColumnIndexOrThrow(_cursor, "album")
            val _cursorIndexOfAlbumReading = getColumnIndexOrThrow(_cursor, "album_reading")
            val _cursorIndexOfAlbumSortKey = getColumnIndexOrThrow(_cursor, "album_sort_key")
            val _cursorIndexOfAlbumImage = getColumnIndexOrThrow(_cursor, "album_image")
            val _cursorIndexOfAlbumArtistName = getColumnIndexOrThrow(_cursor, "album_artist_name")
            val _cursorIndexOfDownloadStatus = getColumnIndexOrThrow(_cursor, "download_status")
            val _cursorIndexOfVideoSize = getColumnIndexOrThrow(_cursor, "video_size")
            val _cursorIndexOfCategory = getColumnIndexOrThrow(_cursor, "category")
            val _cursorIndexOfForwardLock = getColumnIndexOrThrow(_cursor, "forward_lock")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfIsExpirationDialog: Int = getColumnIndexOrThrow(_cursor,
                    "is_expiration_dialog")
            val _cursorIndexOfServiceType = getColumnIndexOrThrow(_cursor, "service_type")
            val _cursorIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor,
                    "video_content_uri")
            val _cursorIndexOfUpdateDate = getColumnIndexOrThrow(_cursor, "update_date")
            // Presized to the number of matching rows. Zero matches returns an empty ArrayList.
            val _result: ArrayList<OldZenraRenForwardLockVideoEntity> = ArrayList(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: OldZenraRenForwardLockVideoEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpRightsNumber: String?
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                }
                val _tmpRightsStatus: Int
                _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus)
                val _tmpRightsOccursDate: Long
                _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate)
                val _tmpCloudTrackId: Long
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                val _tmpTrack: String?
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null
                } else {
                    _tmpTrack = _cursor.getString(_cursorIndexOfTrack)
                }
                val _tmpTrackReading: String?
                if (_cursor.isNull(_cursorIndexOfTrackReading)) {
                    _tmpTrackReading = null
                } else {
                    _tmpTrackReading = _cursor.getString(_cursorIndexOfTrackReading)
                }
                val _tmpSortKey: String?
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                }
                val _tmpDiscCount: Int
                _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount)
                val _tmpDiscNumber: Int
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                val _tmpTrackNumber: Int
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                val _tmpHiresDuration: Long
                _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration)
                val _tmpHightDuration: Long
                _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration)
                val _tmpLowDuration: Long
                _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration)
                val _tmpVideoDuration: Long
                _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration)
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpArtistId: Long
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                val _tmpArtistImage: String?
                if (_cursor.isNull(_cursorIndexOfArtistImage)) {
                    _tmpArtistImage = null
                } else {
                    _tmpArtistImage = _cursor.getString(_cursorIndexOfArtistImage)
                }
                val _tmpAlbumId: Long
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
                val _tmpAlbum: String?
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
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
                val _tmpDownloadStatus: Int
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus)
                val _tmpVideoSize: Long
                _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize)
                val _tmpCategory: Int
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
                val _tmpForwardLock: Int
                _tmpForwardLock = _cursor.getInt(_cursorIndexOfForwardLock)
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpIsExpirationDialog: Int
                _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfIsExpirationDialog)
                val _tmpServiceType: String?
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                    _tmpServiceType = null
                } else {
                    _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType)
                }
                val _tmpVideoContentUri: String?
                if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
                    _tmpVideoContentUri = null
                } else {
                    _tmpVideoContentUri = _cursor.getString(_cursorIndexOfVideoContentUri)
                }
                val _tmpUpdateDate: Long
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                // Same positional, !!-guarded mapping as the observe methods. A NULL text column
                // in a matching row makes the whole call throw rather than skip that row.
                _item = OldZenraRenForwardLockVideoEntity(_tmpId,_tmpRightsNumber!!,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId,_tmpTrack!!,_tmpTrackReading!!,_tmpSortKey!!,_tmpDiscCount,_tmpDiscNumber,_tmpTrackNumber,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType!!,_tmpArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpArtistImage!!,_tmpAlbumId,_tmpAlbum!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription!!,_tmpIsExpirationDialog,_tmpServiceType!!,_tmpVideoContentUri!!,_tmpUpdateDate)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the query goes back to Room's pool, and both happen
            // whether the mapping succeeded or threw.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Deletes through the statement in updateAlbumVideoInfo, with trackId and rightsNumber bound
     * as its two text arguments, inside a transaction of its own. It returns nothing and gives the
     * caller no count of removed rows.
     */
    override fun deleteByTrackAndRights(trackId: String, rightsNumber: String) {
        // Checked before the shared statement is acquired, so when this throws, no statement is
        // left checked out.
        database.assertNotSuspendingTransaction()
        // Borrowed shared statement. It is handed back with release in the finally, after the
        // transaction ends.
        val _stmt = updateAlbumVideoInfo.acquire()
        // Binding positions start at 1: trackId goes to 1 and rightsNumber to 2.
        var _argIndex = 1
        if (trackId == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, trackId)
        }
        _argIndex = 2
        if (rightsNumber == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, rightsNumber)
        }
        // Even a single statement runs in a transaction. When the caller already holds one, this
        // nests, and the change commits only when the caller's outermost transaction commits.
        database.beginTransaction()
        try {
            // Returns the affected-row count, which is dropped, so zero matching rows is not an
            // error.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            // endTransaction commits when setTransactionSuccessful ran and rolls back when
            // executeUpdateDelete threw. The statement is released after either outcome.
            database.endTransaction()
            updateAlbumVideoInfo.release(_stmt)
        }
    }

    /**
     * Returns the number of rows in the table without reading any row into an entity. It doesn't
     * follow later changes.
     */
    override fun countAll(): Int {
        // No placeholders, so the query is acquired with zero arguments and nothing is bound.
        val _statement =
            RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM old_zenraren_forward_lock_video", 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _result: Int
            // COUNT(*) yields exactly one row even for an empty table, so moveToFirst succeeds and
            // the result is the count itself. The 0 branch runs only if the cursor comes back with
            // no row.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column, the count, read as Int.
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            // The cursor is closed and the query returned to the pool on every path.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Flow of rows whose album equals albumName and whose album_artist_name equals artistName;
     * both must match, unlike the OR in observeByArtist. Example: a row with album A and
     * album_artist_name B appears for (A, B) but not for (A, C). A row whose artist column is B
     * but whose album_artist_name is C does not appear for (A, B).
     */
    override fun observeByAlbumAndArtist(albumName: String, artistName: String): Flow<List<OldZenraRenForwardLockVideoEntity>> {
        val _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM old_zenraren_forward_lock_video WHERE album=? AND album_artist_name=?",
                2)
        // albumName is bound at position 1 for album and artistName at position 2 for
        // album_artist_name. Swapping the two arguments at the call site would search the wrong
        // columns.
        var _argIndex = 1
        if (albumName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, albumName)
        }
        _argIndex = 2
        if (artistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, artistName)
        }
        // The re-query trigger is the whole table, not just the matching rows. Writes to other
        // albums therefore still cause a new emission, possibly with the same list.
        return androidx.room.CoroutinesRoom.createFlow(database, false, arrayOf("old_zenraren_forward_lock_video"), object : Callable<List<OldZenraRenForwardLockVideoEntity>> {
            // Released in finalize, after the last possible re-run, for the same reason as in
            // observeByArtist.
            @Throws(Throwable::class)
            protected fun finalize() {
                _statement.release()
            }

            override fun call(): List<OldZenraRenForwardLockVideoEntity> {
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
                    val _cursorIndexOfRightsNumber: Int = getColumnIndexOrThrow(_cursor, "rights_number")
                    val _cursorIndexOfRightsStatus: Int = getColumnIndexOrThrow(_cursor, "rights_status")
                    val _cursorIndexOfRightsOccursDate: Int = getColumnIndexOrThrow(_cursor, "rights_occurs_date")
                    val _cursorIndexOfCloudTrackId: Int = getColumnIndexOrThrow(_cursor, "cloud_track_id")
                    val _cursorIndexOfTrack: Int = getColumnIndexOrThrow(_cursor, "track")
                    val _cursorIndexOfTrackReading: Int = getColumnIndexOrThrow(_cursor, "track_reading")
                    val _cursorIndexOfSortKey: Int = getColumnIndexOrThrow(_cursor, "sort_key")
                    val _cursorIndexOfDiscCount: Int = getColumnIndexOrThrow(_cursor, "disc_count")
                    val _cursorIndexOfDiscNumber: Int = getColumnIndexOrThrow(_cursor, "disc_number")
                    val _cursorIndexOfTrackNumber: Int = getColumnIndexOrThrow(_cursor, "track_number")
                    val _cursorIndexOfHiresDuration: Int = getColumnIndexOrThrow(_cursor, "hires_duration")
                    val _cursorIndexOfHightDuration: Int = getColumnIndexOrThrow(_cursor,
                            "hight_duration")
                    val _cursorIndexOfLowDuration: Int = getColumnIndexOrThrow(_cursor, "low_duration")
                    val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(_cursor, "video_duration")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfArtistId: Int = getColumnIndexOrThrow(_cursor, "artist_id")
                    val _cursorIndexOfArtist: Int = getColumnIndexOrThrow(_cursor, "artist")
                    val _cursorIndexOfArtistReading: Int = getColumnIndexOrThrow(_cursor,
                            "artist_reading")
                    val _cursorIndexOfArtistSortKey: Int = getColumnIndexOrThrow(_cursor,
                            "artist_sort_key")
                    val _cursorIndexOfArtistImage: Int = getColumnIndexOrThrow(_cursor, "artist_image")
                    val _cursorIndexOfAlbumId: Int = getColumnIndexOrThrow(_cursor, "album_id")
                    val _cursorIndexOfAlbum: Int = getColumnIndexOrThrow(_cursor, "album")
                    val _cursorIndexOfAlbumReading: Int = getColumnIndexOrThrow(_cursor, "album_reading")
                    val _cursorIndexOfAlbumSortKey: Int = getColumnIndexOrThrow(_cursor,
                            "album_sort_key")
                    val _cursorIndexOfAlbumImage: Int = getColumnIndexOrThrow(_cursor, "album_image")
                    val _cursorIndexOfAlbumArtistName: Int = getColumnIndexOrThrow(_cursor,
                            "album_artist_name")
                    val _cursorIndexOfDownloadStatus: Int = getColumnIndexOrThrow(_cursor, "download_status")
                    val _cursorIndexOfVideoSize: Int = getColumnIndexOrThrow(_cursor, "video_size")
                    val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
                    val _cursorIndexOfForwardLock: Int = getColumnIndexOrThrow(_cursor, "forward_lock")
                    val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfIsExpirationDialog: Int = getColumnIndexOrThrow(_cursor,
                            "is_expiration_dialog")
                    val _cursorIndexOfServiceType: Int = getColumnIndexOrThrow(_cursor, "service_type")
                    val _cursorIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor,
                            "video_content_uri")
                    val _cursorIndexOfUpdateDate: Int = getColumnIndexOrThrow(_cursor, "update_date")
                    // A fresh, presized list is built on each run. No matching album and artist
                    // yields an empty list, which is still emitted.
                    val _result: ArrayList<OldZenraRenForwardLockVideoEntity> = ArrayList(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: OldZenraRenForwardLockVideoEntity
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpRightsNumber: String?
                        if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                            _tmpRightsNumber = null
                        } else {
                            _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                        }
                        val _tmpRightsStatus: Int
                        _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus)
                        val _tmpRightsOccursDate: Long
                        _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate)
                        val _tmpCloudTrackId: Long
                        _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                        val _tmpTrack: String?
                        if (_cursor.isNull(_cursorIndexOfTrack)) {
                            _tmpTrack = null
                        } else {
                            _tmpTrack = _cursor.getString(_cursorIndexOfTrack)
                        }
                        val _tmpTrackReading: String?
                        if (_cursor.isNull(_cursorIndexOfTrackReading)) {
                            _tmpTrackReading = null
                        } else {
                            _tmpTrackReading = _cursor.getString(_cursorIndexOfTrackReading)
                        }
                        val _tmpSortKey: String?
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                        }
                        val _tmpDiscCount: Int
                        _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount)
                        val _tmpDiscNumber: Int
                        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                        val _tmpTrackNumber: Int
                        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                        val _tmpHiresDuration: Long
                        _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration)
                        val _tmpHightDuration: Long
                        _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration)
                        val _tmpLowDuration: Long
                        _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration)
                        val _tmpVideoDuration: Long
                        _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration)
                        val _tmpType: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType)
                        }
                        val _tmpArtistId: Long
                        _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                        val _tmpArtistImage: String?
                        if (_cursor.isNull(_cursorIndexOfArtistImage)) {
                            _tmpArtistImage = null
                        } else {
                            _tmpArtistImage = _cursor.getString(_cursorIndexOfArtistImage)
                        }
                        val _tmpAlbumId: Long
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
                        val _tmpAlbum: String?
                        if (_cursor.isNull(_cursorIndexOfAlbum)) {
                            _tmpAlbum = null
                        } else {
                            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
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
                        val _tmpDownloadStatus: Int
                        _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus)
                        val _tmpVideoSize: Long
                        _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize)
                        val _tmpCategory: Int
                        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
                        val _tmpForwardLock: Int
                        _tmpForwardLock = _cursor.getInt(_cursorIndexOfForwardLock)
                        val _tmpDescription: String?
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                        }
                        val _tmpIsExpirationDialog: Int
                        _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfIsExpirationDialog)
                        val _tmpServiceType: String?
                        if (_cursor.isNull(_cursorIndexOfServiceType)) {
                            _tmpServiceType = null
                        } else {
                            _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType)
                        }
                        val _tmpVideoContentUri: String?
                        if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
                            _tmpVideoContentUri = null
                        } else {
                            _tmpVideoContentUri = _cursor.getString(_cursorIndexOfVideoContentUri)
                        }
                        val _tmpUpdateDate: Long
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                        // Mapping identical to the other five copies. A NULL text column in any
                        // matching row ends this Flow with a NullPointerException.
                        _item = OldZenraRenForwardLockVideoEntity(_tmpId,_tmpRightsNumber!!,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId,_tmpTrack!!,_tmpTrackReading!!,_tmpSortKey!!,_tmpDiscCount,_tmpDiscNumber,_tmpTrackNumber,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType!!,_tmpArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpArtistImage!!,_tmpAlbumId,_tmpAlbum!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription!!,_tmpIsExpirationDialog,_tmpServiceType!!,_tmpVideoContentUri!!,_tmpUpdateDate)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Only the cursor closes here; the query stays for later runs.
                    _cursor.close()
                }
            }

        })    }




    /**
     * Counts rows matching the same album and album_artist_name filter as observeByAlbumAndArtist,
     * so at the same moment it equals the size of that Flow's list. Example: with 4 rows of album
     * A by B and 2 of album A by C, (A, B) returns 4 and (A, C) returns 2.
     */
    override fun countByAlbumAndArtist(albumName: String, artistName: String): Int {
        // Pool entry for two arguments: album at position 1 and album_artist_name at position 2.
        val _statement =
            RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM old_zenraren_forward_lock_video WHERE album=? AND album_artist_name=?",
                2)
        var _argIndex = 1
        if (albumName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, albumName)
        }
        _argIndex = 2
        if (artistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, artistName)
        }
        // Fails fast when called from a coroutine inside a suspending Room transaction, before the
        // cursor is opened.
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            val _result: Int
            // COUNT(*) always returns one row, so a non-matching pair gets 0 from the count
            // itself, not from the else branch.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                _result = 0
            }
            return _result
        } finally {
            // The cursor is closed and then the query released, even when reading the count
            // throws.
            _cursor.close()
            _statement.release()
        }

    }

    /**
     * Returns one entity per distinct album_id. The SQL selects every column but groups only by
     * album_id, so SQLite fills the other columns of each result row from one row of the group,
     * and which row is not specified. Example: if videos with _id 5 and 9 both have album_id 7,
     * the single entity for album 7 may carry the _id, track fields and durations of either. There
     * is no ORDER BY, so the album order isn't fixed either.
     */
    override fun getAlbums(): ArrayList<OldZenraRenForwardLockVideoEntity> {
        // No placeholders. GROUP BY collapses the rows, so the cursor count is the number of
        // distinct album_id values.
        val _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM old_zenraren_forward_lock_video GROUP BY album_id",
                0)
        // Throws first when called from a coroutine inside a suspending Room transaction.
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        // The column lookups work as in the other full-row queries because SELECT * keeps every
        // column in each group row.
        try {
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfRightsNumber = getColumnIndexOrThrow(_cursor, "rights_number")
            val _cursorIndexOfRightsStatus: Int = getColumnIndexOrThrow(_cursor, "rights_status")
            val _cursorIndexOfRightsOccursDate: Int = getColumnIndexOrThrow(_cursor, "rights_occurs_date")
            val _cursorIndexOfCloudTrackId = getColumnIndexOrThrow(_cursor, "cloud_track_id")
            val _cursorIndexOfTrack = getColumnIndexOrThrow(_cursor, "track")
            val _cursorIndexOfTrackReading = getColumnIndexOrThrow(_cursor, "track_reading")
            val _cursorIndexOfSortKey = getColumnIndexOrThrow(_cursor, "sort_key")
            val _cursorIndexOfDiscCount = getColumnIndexOrThrow(_cursor, "disc_count")
            val _cursorIndexOfDiscNumber = getColumnIndexOrThrow(_cursor, "disc_number")
            val _cursorIndexOfTrackNumber = getColumnIndexOrThrow(_cursor, "track_number")
            val _cursorIndexOfHiresDuration = getColumnIndexOrThrow(_cursor, "hires_duration")
            val _cursorIndexOfHightDuration = getColumnIndexOrThrow(_cursor, "hight_duration")
            val _cursorIndexOfLowDuration = getColumnIndexOrThrow(_cursor, "low_duration")
            val _cursorIndexOfVideoDuration = getColumnIndexOrThrow(_cursor, "video_duration")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfArtistId = getColumnIndexOrThrow(_cursor, "artist_id")
            val _cursorIndexOfArtist = getColumnIndexOrThrow(_cursor, "artist")
            val _cursorIndexOfArtistReading = getColumnIndexOrThrow(_cursor, "artist_reading")
            val _cursorIndexOfArtistSortKey = getColumnIndexOrThrow(_cursor, "artist_sort_key")
            val _cursorIndexOfArtistImage = getColumnIndexOrThrow(_cursor, "artist_image")
            val _cursorIndexOfAlbumId = getColumnIndexOrThrow(_cursor, "album_id")
            val _cursorIndexOfAlbum = getColumnIndexOrThrow(_cursor, "album")
            val _cursorIndexOfAlbumReading = getColumnIndexOrThrow(_cursor, "album_reading")
            val _cursorIndexOfAlbumSortKey = getColumnIndexOrThrow(_cursor, "album_sort_key")
            val _cursorIndexOfAlbumImage = getColumnIndexOrThrow(_cursor, "album_image")
            val _cursorIndexOfAlbumArtistName = getColumnIndexOrThrow(_cursor, "album_artist_name")
            val _cursorIndexOfDownloadStatus = getColumnIndexOrThrow(_cursor, "download_status")
            val _cursorIndexOfVideoSize = getColumnIndexOrThrow(_cursor, "video_size")
            val _cursorIndexOfCategory = getColumnIndexOrThrow(_cursor, "category")
            val _cursorIndexOfForwardLock = getColumnIndexOrThrow(_cursor, "forward_lock")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfIsExpirationDialog: Int = getColumnIndexOrThrow(_cursor,
                    "is_expiration_dialog")
            val _cursorIndexOfServiceType = getColumnIndexOrThrow(_cursor, "service_type")
            val _cursorIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor,
                    "video_content_uri")
            val _cursorIndexOfUpdateDate = getColumnIndexOrThrow(_cursor, "update_date")
            // Presized to the number of groups. An empty table yields an empty list.
            val _result: ArrayList<OldZenraRenForwardLockVideoEntity> = ArrayList(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: OldZenraRenForwardLockVideoEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpRightsNumber: String?
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                }
                val _tmpRightsStatus: Int
                _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus)
                val _tmpRightsOccursDate: Long
                _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate)
                val _tmpCloudTrackId: Long
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                val _tmpTrack: String?
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null
                } else {
                    _tmpTrack = _cursor.getString(_cursorIndexOfTrack)
                }
                val _tmpTrackReading: String?
                if (_cursor.isNull(_cursorIndexOfTrackReading)) {
                    _tmpTrackReading = null
                } else {
                    _tmpTrackReading = _cursor.getString(_cursorIndexOfTrackReading)
                }
                val _tmpSortKey: String?
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                }
                val _tmpDiscCount: Int
                _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount)
                val _tmpDiscNumber: Int
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                val _tmpTrackNumber: Int
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                val _tmpHiresDuration: Long
                _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration)
                val _tmpHightDuration: Long
                _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration)
                val _tmpLowDuration: Long
                _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration)
                val _tmpVideoDuration: Long
                _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration)
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpArtistId: Long
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                val _tmpArtistImage: String?
                if (_cursor.isNull(_cursorIndexOfArtistImage)) {
                    _tmpArtistImage = null
                } else {
                    _tmpArtistImage = _cursor.getString(_cursorIndexOfArtistImage)
                }
                val _tmpAlbumId: Long
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
                val _tmpAlbum: String?
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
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
                val _tmpDownloadStatus: Int
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus)
                val _tmpVideoSize: Long
                _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize)
                val _tmpCategory: Int
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
                val _tmpForwardLock: Int
                _tmpForwardLock = _cursor.getInt(_cursorIndexOfForwardLock)
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpIsExpirationDialog: Int
                _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfIsExpirationDialog)
                val _tmpServiceType: String?
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                    _tmpServiceType = null
                } else {
                    _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType)
                }
                val _tmpVideoContentUri: String?
                if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
                    _tmpVideoContentUri = null
                } else {
                    _tmpVideoContentUri = _cursor.getString(_cursorIndexOfVideoContentUri)
                }
                val _tmpUpdateDate: Long
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                // Each group row maps like a normal row. The album fields are dependable per
                // album_id only if they are the same across all rows sharing it; track-level
                // fields come from whichever row SQLite chose.
                _item = OldZenraRenForwardLockVideoEntity(_tmpId,_tmpRightsNumber!!,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId,_tmpTrack!!,_tmpTrackReading!!,_tmpSortKey!!,_tmpDiscCount,_tmpDiscNumber,_tmpTrackNumber,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType!!,_tmpArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpArtistImage!!,_tmpAlbumId,_tmpAlbum!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription!!,_tmpIsExpirationDialog,_tmpServiceType!!,_tmpVideoContentUri!!,_tmpUpdateDate)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor and the query are freed in the same order as in the other blocking reads.
            _cursor.close()
            _statement.release()
        }

    }

    /**
     * Returns each distinct album_image value once, in no fixed order. The parentheses in
     * DISTINCT(album_image) only wrap the column, so this is a plain SELECT DISTINCT. Example:
     * images p, p and q across three rows give a two-element list holding p and q.
     */
    override fun getDistinctAlbumImages(): ArrayList<String> {
        // A one-column query with no placeholders, so nothing is bound.
        val _statement =
            RoomSQLiteQuery.acquire("SELECT DISTINCT(album_image) FROM old_zenraren_forward_lock_video",
                0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            // Presized to the number of distinct values. An empty table returns an empty list.
            val _result: ArrayList<String> = ArrayList(_cursor.getCount())
            while (_cursor.moveToNext()) {
                // The result has a single column, so index 0 is read directly without a name
                // lookup.
                val _item: String?
                if (_cursor.isNull(0)) {
                    // DISTINCT keeps a NULL album_image as one more value, and it becomes null
                    // here.
                    _item = null
                } else {
                    _item = _cursor.getString(0)
                }
                // The !! throws on that null, so this list can only be built while no row stores
                // NULL in album_image. The finally block still closes the cursor and releases the
                // query after that exception.
                _result.add(_item!!)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }

    }

    /**
     * Writes albumImage through the statement in updateAlbumVideoImage, binding the image text at
     * position 1 and albumId at position 2, inside its own transaction. Which rows change is set
     * by that statement's SQL. The method returns nothing and gives no count of changed rows.
     */
    override fun updateAlbumImage(albumId: Long, albumImage: String) {
        // Checked before the shared statement is borrowed, so a failure here leaves the statement
        // untouched.
        database.assertNotSuspendingTransaction()
        // Must be handed back with release, which the finally does after the transaction ends.
        val _stmt = updateAlbumVideoImage.acquire()
        var _argIndex = 1
        if (albumImage == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, albumImage)
        }
        _argIndex = 2
        // albumId is a Long, so it is bound with bindLong at position 2 and needs no null branch.
        _stmt.bindLong(_argIndex, albumId)
        // When the caller already holds a transaction, this nests inside it, and the change
        // commits only with the caller's outermost transaction.
        database.beginTransaction()
        try {
            // The affected-row count is ignored, so the caller can't tell whether any row changed.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            // The transaction is ended first and the statement released afterwards, on both the
            // normal and the exception path.
            database.endTransaction()
            updateAlbumVideoImage.release(_stmt)
        }
    }

    /**
     * Returns every row whose album_id equals albumId, in no fixed order. These are all the rows
     * behind the single entity getAlbums returns for that id. An id with no rows gives an empty
     * list.
     */
    override fun getByAlbumId(albumId: Long): ArrayList<OldZenraRenForwardLockVideoEntity> {
        // Pool entry for one argument, the album_id placeholder.
        val _statement =
            RoomSQLiteQuery.acquire("SELECT * FROM old_zenraren_forward_lock_video WHERE album_id=?",
                1)
        var _argIndex = 1
        // Bound with bindLong, the only numeric binding among this class's query methods.
        _statement.bindLong(_argIndex, albumId)
        // Throws before the cursor opens when called from a coroutine inside a suspending Room
        // transaction.
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
            // The lookups by name sit inside try, so a missing column still lets finally close the
            // cursor and release the query.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfRightsNumber = getColumnIndexOrThrow(_cursor, "rights_number")
            val _cursorIndexOfRightsStatus: Int = getColumnIndexOrThrow(_cursor, "rights_status")
            val _cursorIndexOfRightsOccursDate: Int = getColumnIndexOrThrow(_cursor, "rights_occurs_date")
            val _cursorIndexOfCloudTrackId = getColumnIndexOrThrow(_cursor, "cloud_track_id")
            val _cursorIndexOfTrack = getColumnIndexOrThrow(_cursor, "track")
            val _cursorIndexOfTrackReading = getColumnIndexOrThrow(_cursor, "track_reading")
            val _cursorIndexOfSortKey = getColumnIndexOrThrow(_cursor, "sort_key")
            val _cursorIndexOfDiscCount = getColumnIndexOrThrow(_cursor, "disc_count")
            val _cursorIndexOfDiscNumber = getColumnIndexOrThrow(_cursor, "disc_number")
            val _cursorIndexOfTrackNumber = getColumnIndexOrThrow(_cursor, "track_number")
            val _cursorIndexOfHiresDuration = getColumnIndexOrThrow(_cursor, "hires_duration")
            val _cursorIndexOfHightDuration = getColumnIndexOrThrow(_cursor, "hight_duration")
            val _cursorIndexOfLowDuration = getColumnIndexOrThrow(_cursor, "low_duration")
            val _cursorIndexOfVideoDuration = getColumnIndexOrThrow(_cursor, "video_duration")
            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfArtistId = getColumnIndexOrThrow(_cursor, "artist_id")
            val _cursorIndexOfArtist = getColumnIndexOrThrow(_cursor, "artist")
            val _cursorIndexOfArtistReading = getColumnIndexOrThrow(_cursor, "artist_reading")
            val _cursorIndexOfArtistSortKey = getColumnIndexOrThrow(_cursor, "artist_sort_key")
            val _cursorIndexOfArtistImage = getColumnIndexOrThrow(_cursor, "artist_image")
            val _cursorIndexOfAlbumId = getColumnIndexOrThrow(_cursor, "album_id")
            val _cursorIndexOfAlbum = getColumnIndexOrThrow(_cursor, "album")
            val _cursorIndexOfAlbumReading = getColumnIndexOrThrow(_cursor, "album_reading")
            val _cursorIndexOfAlbumSortKey = getColumnIndexOrThrow(_cursor, "album_sort_key")
            val _cursorIndexOfAlbumImage = getColumnIndexOrThrow(_cursor, "album_image")
            val _cursorIndexOfAlbumArtistName = getColumnIndexOrThrow(_cursor, "album_artist_name")
            val _cursorIndexOfDownloadStatus = getColumnIndexOrThrow(_cursor, "download_status")
            val _cursorIndexOfVideoSize = getColumnIndexOrThrow(_cursor, "video_size")
            val _cursorIndexOfCategory = getColumnIndexOrThrow(_cursor, "category")
            val _cursorIndexOfForwardLock = getColumnIndexOrThrow(_cursor, "forward_lock")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfIsExpirationDialog: Int = getColumnIndexOrThrow(_cursor,
                    "is_expiration_dialog")
            val _cursorIndexOfServiceType = getColumnIndexOrThrow(_cursor, "service_type")
            val _cursorIndexOfVideoContentUri: Int = getColumnIndexOrThrow(_cursor,
                    "video_content_uri")
            val _cursorIndexOfUpdateDate = getColumnIndexOrThrow(_cursor, "update_date")
            // Presized to the number of rows in that album.
            val _result: ArrayList<OldZenraRenForwardLockVideoEntity> = ArrayList(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: OldZenraRenForwardLockVideoEntity
                val _tmpId: Long
                _tmpId = _cursor.getLong(_cursorIndexOfId)
                val _tmpRightsNumber: String?
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber)
                }
                val _tmpRightsStatus: Int
                _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus)
                val _tmpRightsOccursDate: Long
                _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate)
                val _tmpCloudTrackId: Long
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId)
                val _tmpTrack: String?
                if (_cursor.isNull(_cursorIndexOfTrack)) {
                    _tmpTrack = null
                } else {
                    _tmpTrack = _cursor.getString(_cursorIndexOfTrack)
                }
                val _tmpTrackReading: String?
                if (_cursor.isNull(_cursorIndexOfTrackReading)) {
                    _tmpTrackReading = null
                } else {
                    _tmpTrackReading = _cursor.getString(_cursorIndexOfTrackReading)
                }
                val _tmpSortKey: String?
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                }
                val _tmpDiscCount: Int
                _tmpDiscCount = _cursor.getInt(_cursorIndexOfDiscCount)
                val _tmpDiscNumber: Int
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber)
                val _tmpTrackNumber: Int
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber)
                val _tmpHiresDuration: Long
                _tmpHiresDuration = _cursor.getLong(_cursorIndexOfHiresDuration)
                val _tmpHightDuration: Long
                _tmpHightDuration = _cursor.getLong(_cursorIndexOfHightDuration)
                val _tmpLowDuration: Long
                _tmpLowDuration = _cursor.getLong(_cursorIndexOfLowDuration)
                val _tmpVideoDuration: Long
                _tmpVideoDuration = _cursor.getLong(_cursorIndexOfVideoDuration)
                val _tmpType: String?
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType)
                }
                val _tmpArtistId: Long
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId)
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
                val _tmpArtistImage: String?
                if (_cursor.isNull(_cursorIndexOfArtistImage)) {
                    _tmpArtistImage = null
                } else {
                    _tmpArtistImage = _cursor.getString(_cursorIndexOfArtistImage)
                }
                val _tmpAlbumId: Long
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId)
                val _tmpAlbum: String?
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum)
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
                val _tmpDownloadStatus: Int
                _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfDownloadStatus)
                val _tmpVideoSize: Long
                _tmpVideoSize = _cursor.getLong(_cursorIndexOfVideoSize)
                val _tmpCategory: Int
                _tmpCategory = _cursor.getInt(_cursorIndexOfCategory)
                val _tmpForwardLock: Int
                _tmpForwardLock = _cursor.getInt(_cursorIndexOfForwardLock)
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpIsExpirationDialog: Int
                _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfIsExpirationDialog)
                val _tmpServiceType: String?
                if (_cursor.isNull(_cursorIndexOfServiceType)) {
                    _tmpServiceType = null
                } else {
                    _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType)
                }
                val _tmpVideoContentUri: String?
                if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
                    _tmpVideoContentUri = null
                } else {
                    _tmpVideoContentUri = _cursor.getString(_cursorIndexOfVideoContentUri)
                }
                val _tmpUpdateDate: Long
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                // Same 36-argument, !!-guarded mapping as the other full-row reads. A NULL text
                // column in any row of the album makes the call throw.
                _item = OldZenraRenForwardLockVideoEntity(_tmpId,_tmpRightsNumber!!,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId,_tmpTrack!!,_tmpTrackReading!!,_tmpSortKey!!,_tmpDiscCount,_tmpDiscNumber,_tmpTrackNumber,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType!!,_tmpArtistId,_tmpArtist!!,_tmpArtistReading!!,_tmpArtistSortKey!!,_tmpArtistImage!!,_tmpAlbumId,_tmpAlbum!!,_tmpAlbumReading!!,_tmpAlbumSortKey!!,_tmpAlbumImage!!,_tmpAlbumArtistName!!,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription!!,_tmpIsExpirationDialog,_tmpServiceType!!,_tmpVideoContentUri!!,_tmpUpdateDate)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed and the query released on every path. The returned list holds
            // its own entities and needs neither afterwards.
            _cursor.close()
            _statement.release()
        }
    }
}
