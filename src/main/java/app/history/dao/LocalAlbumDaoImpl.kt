/*
 * Maps album reads and writes onto SQLite through Room, turning `local_album` rows into
 * `LocalAlbumEntity` objects and running write statements inside transactions. The observe methods
 * use `CoroutinesRoom.createFlow`, which runs the query again whenever a watched table changes.
 * The blocking getters run once on the caller's thread. Methods that return `LocalAlbumWithMusic`
 * make two passes over the album cursor and call one shared helper, which fills a
 * `LongSparseArray` keyed by `ms_album_id` with the matching `local_music` rows in batches. The
 * four statement holders are built in the `init` block, and each write method acquires its
 * statement, binds arguments, executes it and then releases it. `replaceAlbums` nests the clearing
 * statement and `insertAlbums` inside one outer transaction, so the swap either fully commits or
 * fully rolls back.
 */
package app.history.dao

import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import jp.zenraren.android.player.data.db.AppDatabase_Impl
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalAlbumWithMusic
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity

/**
 * Implements `AlbumDao` on top of one `AppDatabase_Impl`. Every query, transaction and statement
 * holder below goes through that same `database` instance, so nested `beginTransaction` calls from
 * different methods join one transaction on the calling thread.
 */
class LocalAlbumDaoImpl(
    val database: AppDatabase_Impl
) : AlbumDao {
    /**
     * Batch-inserts `LocalAlbumEntity` rows. It is used only by `insertAlbums`, which supplies the
     * surrounding transaction.
     */
    val insertionAdapter: LocalAlbumInsertAdapter
    /**
     * Statement holder used by `replaceAlbums`. It takes no bound arguments and is executed before
     * new rows are inserted.
     */
    val __preparedStmtOfClearLocalAlbumsStatement: ClearLocalAlbumsStatement
    /**
     * Statement holder used by `deleteByMsAlbumId`, which binds exactly one long at index 1.
     */
    val __preparedStmtOfDeleteByIdStatement: DeleteLocalAlbumByIdStatement
    /**
     * Statement holder used by `updateAlbum`, which binds four text values and then the album id,
     * in placeholder order 1 to 5.
     */
    val __preparedStmtOfUpdateStatement: UpdateLocalAlbumStatement

    /**
     * Runs the interface's default `upsertAlbums` body inside one transaction. All writes that
     * body makes then commit together at `endTransaction`, or roll back together if any of them
     * throws before `setTransactionSuccessful`.
     */
    override fun upsertAlbums(localAlbums: List<LocalAlbumEntity>) {
        database.beginTransaction()
        try {
            // Calls the interface's default body rather than a query of this class. The wrapping
            // transaction here is the only thing this override adds.
            super.upsertAlbums(localAlbums)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns a cold `Flow` that emits the whole `local_album` table as entities. It emits again
     * each time Room reports a write to that table.
     */
    override fun observeAlbums(): Flow<List<LocalAlbumEntity>> {
        // The statement is acquired once per returned flow and reused on every re-run of `call`.
        // That is why it is released in `finalize` rather than after each query.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM local_album", 0)
        // The `false` means each run is not wrapped in a transaction. Only invalidations of
        // `local_album` trigger a new emission, so writes to other tables do not refresh this
        // list.
        return CoroutinesRoom.createFlow(database, false, arrayOf("local_album"), object :
            Callable<List<LocalAlbumEntity>> {
            @Throws(Throwable::class)
            override fun call(): List<LocalAlbumEntity> {
                // A fresh cursor is opened on each re-run and closed in the `finally` below, even
                // when mapping a row throws.
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    // Column positions are looked up by name once per run. A renamed or missing
                    // column makes `getColumnIndexOrThrow` throw before any row is read.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
                    val _cursorIndexOfMsAlbumId: Int =
                        getColumnIndexOrThrow(_cursor, "ms_album_id")
                    val _cursorIndexOfAlbumName: Int =
                        getColumnIndexOrThrow(_cursor, "album_name")
                    val _cursorIndexOfAlbumReading: Int =
                        getColumnIndexOrThrow(_cursor, "album_reading")
                    val _cursorIndexOfSortKey: Int =
                        getColumnIndexOrThrow(_cursor, "sort_key")
                    val _cursorIndexOfAlbumArtistName: Int =
                        getColumnIndexOrThrow(_cursor, "album_artist_name")
                    val _cursorIndexOfImageUrl: Int =
                        getColumnIndexOrThrow(_cursor, "image_url")
                    val _cursorIndexOfUpdateDate: Int =
                        getColumnIndexOrThrow(_cursor, "update_date")
                    // The list is presized to the cursor's row count, so adding every row never
                    // forces a resize.
                    val _result: MutableList<LocalAlbumEntity> =
                        ArrayList<LocalAlbumEntity>(_cursor.getCount())
                    // Produces one entity per cursor row. With no `ORDER BY` in the SQL, the list
                    // order is whatever SQLite returns.
                    while (_cursor.moveToNext()) {
                        val _item: LocalAlbumEntity
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpMsAlbumId: Long
                        _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfMsAlbumId)
                        // Each text column is first read as nullable. The constructor call below
                        // applies `!!`, so a NULL in `album_name`, `album_reading`, `sort_key`,
                        // `album_artist_name` or `image_url` raises a `NullPointerException` and
                        // ends that run of `call`.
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
                        val _tmpSortKey: String?
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                        }
                        val _tmpAlbumArtistName: String?
                        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                            _tmpAlbumArtistName = null
                        } else {
                            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                        }
                        val _tmpImageUrl: String?
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                        }
                        val _tmpUpdateDate: Long
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                        // The arguments are positional and must follow `LocalAlbumEntity`'s
                        // parameter order: id, ms album id, name, reading, sort key, album artist
                        // name, image url, update date.
                        _item = LocalAlbumEntity(
                            _tmpId,
                            _tmpMsAlbumId,
                            _tmpAlbumName!!,
                            _tmpAlbumReading!!,
                            _tmpSortKey!!,
                            _tmpAlbumArtistName!!,
                            _tmpImageUrl!!, _tmpUpdateDate)
                        _result.add(_item)
                    }
                    // The cursor is closed by the `finally` after this list is returned, so the
                    // entities hold copied values rather than live cursor data.
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // The JVM runs this finalizer only when the garbage collector reclaims the callable,
            // after the flow is no longer referenced. Only then does the pooled statement go back
            // to Room.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking read of every album paired with its tracks. It runs two queries, one on
     * `local_album` and one batched on `local_music`, inside a single transaction.
     */
    override fun getAllAlbums(): List<LocalAlbumWithMusic> {
        val _sql = "SELECT * FROM local_album"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Guards against this blocking call being made inside a suspending Room transaction. It
        // runs before the transaction opens, so a failed check leaves nothing to end.
        database.assertNotSuspendingTransaction()
        // The transaction covers both the album query and the helper's music query, so albums and
        // tracks come from the same database state. Without it, a write between the two reads
        // could pair albums with a later set of tracks.
        database.beginTransaction()
        return try {
            // The statement is used once here, so it is released in the inner `finally` together
            // with the cursor close.
            val _cursor: Cursor = query(database, _statement, true, null)
            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
                val _cursorIndexOfMsAlbumId: Int =
                    getColumnIndexOrThrow(_cursor, "ms_album_id")
                val _cursorIndexOfAlbumName: Int =
                    getColumnIndexOrThrow(_cursor, "album_name")
                val _cursorIndexOfAlbumReading: Int =
                    getColumnIndexOrThrow(_cursor, "album_reading")
                val _cursorIndexOfSortKey: Int =
                    getColumnIndexOrThrow(_cursor, "sort_key")
                val _cursorIndexOfAlbumArtistName: Int =
                    getColumnIndexOrThrow(_cursor, "album_artist_name")
                val _cursorIndexOfImageUrl: Int =
                    getColumnIndexOrThrow(_cursor, "image_url")
                val _cursorIndexOfUpdateDate: Int =
                    getColumnIndexOrThrow(_cursor, "update_date")
                // Maps each distinct `ms_album_id` to one list. The helper fills these lists in
                // place, and the second pass reads them back by the same key.
                val _collectionMusicTracks: LongSparseArray<ArrayList<LocalMusicEntity>> =
                    LongSparseArray<ArrayList<LocalMusicEntity>>()
                // The first pass only collects keys. For example, rows with `ms_album_id` 7, 7 and
                // 9 leave two entries, 7 → [] and 9 → [], because the null check stops a second
                // put for 7.
                while (_cursor.moveToNext()) {
                    val _tmpKey: Long = _cursor.getLong(_cursorIndexOfMsAlbumId)
                    if (_collectionMusicTracks[_tmpKey] == null) {
                        _collectionMusicTracks.put(_tmpKey, ArrayList<LocalMusicEntity>())
                    }
                }
                // Rewinds to before the first row so the second loop's `moveToNext` lands on row 0
                // again. Without this, the second pass would see no rows and the result would be
                // empty.
                _cursor.moveToPosition(-1)
                // Fills the lists in place. Afterwards, key 7's list holds every `local_music` row
                // whose `ms_album_id` is 7, or stays empty if there are none.
                __fetchRelationshiplocalMusicAsappforwardlockLocalMusicEntity(_collectionMusicTracks)
                // Presized like the first pass, since exactly one item is added per album row.
                val _result: MutableList<LocalAlbumWithMusic> =
                    ArrayList<LocalAlbumWithMusic>(_cursor.getCount())
                // The second pass builds one `LocalAlbumWithMusic` per album row, in cursor order,
                // using the lists filled by the helper.
                while (_cursor.moveToNext()) {
                    val _item: LocalAlbumWithMusic
                    // The album counts as absent only when all eight columns are NULL at once. Any
                    // single non-null column makes the entity be built from the row as in
                    // `observeAlbums`.
                    val _tmpAlbum: LocalAlbumEntity?
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(
                            _cursorIndexOfMsAlbumId
                        ) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumReading) && _cursor.isNull(
                            _cursorIndexOfSortKey
                        ) && _cursor.isNull(_cursorIndexOfAlbumArtistName) && _cursor.isNull(
                            _cursorIndexOfImageUrl
                        ) && _cursor.isNull(_cursorIndexOfUpdateDate))
                    ) {
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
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
                        val _tmpSortKey: String?
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                        }
                        val _tmpAlbumArtistName: String?
                        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                            _tmpAlbumArtistName = null
                        } else {
                            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                        }
                        val _tmpImageUrl: String?
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                        }
                        val _tmpUpdateDate: Long
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                        _tmpAlbum = LocalAlbumEntity(
                            _tmpId, _tmpMsAlbumId, _tmpAlbumName!!, _tmpAlbumReading!!,
                            _tmpSortKey!!, _tmpAlbumArtistName!!, _tmpImageUrl!!, _tmpUpdateDate)
                    } else {
                        _tmpAlbum = null
                    }
                    val _tmpMusicTracksCollection: ArrayList<LocalMusicEntity>?
                    val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfMsAlbumId)
                    // Lookup by the same key the first pass stored. Two album rows with the same
                    // `ms_album_id` get the same `ArrayList` instance, so changing one item's
                    // `musicTracks` also changes the other's.
                    _tmpMusicTracksCollection = _collectionMusicTracks[_tmpKey_1]
                    _item = LocalAlbumWithMusic()
                    _item.album = _tmpAlbum!!
                    // Falls back to a new empty list when the map has no entry for the key. This
                    // keeps `musicTracks` non-null; the first pass puts every key, so this method
                    // finds each lookup.
                    val _finalMusicTracksCollection: ArrayList<LocalMusicEntity>?
                    _finalMusicTracksCollection =
                        _tmpMusicTracksCollection ?: ArrayList<LocalMusicEntity>()
                    _item.musicTracks = _finalMusicTracksCollection
                    _result.add(_item)
                }
                // Success is marked only after every row has been mapped. An exception earlier
                // leaves the transaction unmarked when `endTransaction` runs.
                database.setTransactionSuccessful()
                _result
            } finally {
                // The cursor is closed before the statement is released and before the outer
                // `finally` ends the transaction.
                _cursor.close()
                _statement.release()
            }
        } finally {
            // Runs last, after the cursor and statement cleanup, even when building the result
            // throws.
            database.endTransaction()
        }
    }

    /**
     * Emits albums credited to `artistName` either directly or through any of their tracks. It
     * re-queries whenever any of the three watched tables changes.
     */
    override fun observeAlbumsByArtistName(artistName: String): Flow<List<LocalAlbumEntity>> {
        // An album row matches when its `album_artist_name` equals the name, or when some
        // `local_music` row with the same `ms_album_id` has an `ms_artist_id` whose `local_artist`
        // row has that `artist_name`. For example, an album whose artist is "Various" but which
        // has a track by artist "A" is returned for "A".
        val _sql: String =
            "\n        SELECT *\n        FROM local_album\n        WHERE album_artist_name = ?\n        OR EXISTS(\n            SELECT * FROM local_artist\n            LEFT JOIN local_music ON local_artist.ms_artist_id = local_music.ms_artist_id\n            WHERE local_album.ms_album_id = local_music.ms_album_id\n            AND local_artist.artist_name = ?\n        )\n        "
        // Two placeholders: both the direct column test and the `EXISTS` subquery compare against
        // the same name.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        if (artistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, artistName)
        }
        // The second placeholder, inside the subquery, is bound to the same value as the first.
        _argIndex = 2
        if (artistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, artistName)
        }
        // Watches `local_album`, `local_artist` and `local_music`, because the `EXISTS` clause
        // reads all three. A rename in `local_artist` alone can therefore change the emitted list.
        return CoroutinesRoom.createFlow(
            database, false,
            arrayOf("local_album", "local_artist", "local_music"),
            object : Callable<List<LocalAlbumEntity>> {
                // Builds entities the same way as `observeAlbums`. The same positional constructor
                // order and the same `!!` handling of NULL text columns apply.
                override fun call(): List<LocalAlbumEntity> {
                    val _cursor: Cursor = query(database, _statement, false, null)
                    try {
                        val _cursorIndexOfId: Int =
                            getColumnIndexOrThrow(_cursor, "_id")
                        val _cursorIndexOfMsAlbumId: Int =
                            getColumnIndexOrThrow(_cursor, "ms_album_id")
                        val _cursorIndexOfAlbumName: Int =
                            getColumnIndexOrThrow(_cursor, "album_name")
                        val _cursorIndexOfAlbumReading: Int =
                            getColumnIndexOrThrow(_cursor, "album_reading")
                        val _cursorIndexOfSortKey: Int =
                            getColumnIndexOrThrow(_cursor, "sort_key")
                        val _cursorIndexOfAlbumArtistName: Int =
                            getColumnIndexOrThrow(_cursor, "album_artist_name")
                        val _cursorIndexOfImageUrl: Int =
                            getColumnIndexOrThrow(_cursor, "image_url")
                        val _cursorIndexOfUpdateDate: Int =
                            getColumnIndexOrThrow(_cursor, "update_date")
                        val _result: MutableList<LocalAlbumEntity> =
                            ArrayList<LocalAlbumEntity>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: LocalAlbumEntity
                            val _tmpId: Long
                            _tmpId = _cursor.getLong(_cursorIndexOfId)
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
                            val _tmpSortKey: String?
                            if (_cursor.isNull(_cursorIndexOfSortKey)) {
                                _tmpSortKey = null
                            } else {
                                _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                            }
                            val _tmpAlbumArtistName: String?
                            if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                                _tmpAlbumArtistName = null
                            } else {
                                _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                            }
                            val _tmpImageUrl: String?
                            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                                _tmpImageUrl = null
                            } else {
                                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                            }
                            val _tmpUpdateDate: Long
                            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                            _item = LocalAlbumEntity(
                                _tmpId,
                                _tmpMsAlbumId,
                                _tmpAlbumName!!,
                                _tmpAlbumReading!!,
                                _tmpSortKey!!,
                                _tmpAlbumArtistName!!,
                                _tmpImageUrl!!, _tmpUpdateDate)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // Like `observeAlbums`, the statement bound above lives as long as the flow and is
                // returned to the pool only when this callable is reclaimed.
                protected fun finalize() {
                    _statement.release()
                }
            })
    }

    /**
     * Flow form of `getAllAlbums`. It watches both `local_album` and `local_music`, so adding a
     * track re-emits the album list with updated `musicTracks`.
     */
    override fun observeAllAlbums(): Flow<List<LocalAlbumWithMusic>> {
        val _sql: String = "SELECT * FROM local_album"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The `true` asks Room to run `call` inside a transaction. `call` also begins its own,
        // which nests inside Room's and commits only when the outer one ends.
        return CoroutinesRoom.createFlow(
            database,
            true,
            arrayOf("local_music", "local_album"), object : Callable<List<LocalAlbumWithMusic>> {
                protected fun finalize() {
                    _statement.release()
                }

                override fun call(): List<LocalAlbumWithMusic> {
                    // The transaction spans the album query and the helper's music query, so each
                    // emission pairs albums and tracks from one consistent state.
                    database.beginTransaction()
                    return try {
                        val _cursor: Cursor = query(database, _statement, true, null)
                        try {
                            val _cursorIndexOfId: Int =
                                getColumnIndexOrThrow(_cursor, "_id")
                            val _cursorIndexOfMsAlbumId: Int =
                                getColumnIndexOrThrow(_cursor, "ms_album_id")
                            val _cursorIndexOfAlbumName: Int =
                                getColumnIndexOrThrow(_cursor, "album_name")
                            val _cursorIndexOfAlbumReading: Int =
                                getColumnIndexOrThrow(_cursor, "album_reading")
                            val _cursorIndexOfSortKey: Int =
                                getColumnIndexOrThrow(_cursor, "sort_key")
                            val _cursorIndexOfAlbumArtistName: Int =
                                getColumnIndexOrThrow(_cursor, "album_artist_name")
                            val _cursorIndexOfImageUrl: Int =
                                getColumnIndexOrThrow(_cursor, "image_url")
                            val _cursorIndexOfUpdateDate: Int =
                                getColumnIndexOrThrow(_cursor, "update_date")
                            val _collectionMusicTracks: LongSparseArray<ArrayList<LocalMusicEntity>> =
                                LongSparseArray<ArrayList<LocalMusicEntity>>()
                            // First pass, as in `getAllAlbums`: it collects each distinct
                            // `ms_album_id` into the map with an empty list.
                            while (_cursor.moveToNext()) {
                                val _tmpKey: Long = _cursor.getLong(_cursorIndexOfMsAlbumId)
                                if (_collectionMusicTracks.get(_tmpKey) == null) {
                                    _collectionMusicTracks.put(_tmpKey, ArrayList<LocalMusicEntity>())
                                }
                            }
                            // Rewind is needed before the second pass, or the build loop would
                            // start past the last row.
                            _cursor.moveToPosition(-1)
                            // Batched load of the tracks for all collected album ids. It runs on
                            // the same transaction opened at the top of `call`.
                            __fetchRelationshiplocalMusicAsappforwardlockLocalMusicEntity(_collectionMusicTracks)
                            val _result: MutableList<LocalAlbumWithMusic> =
                                ArrayList<LocalAlbumWithMusic>(_cursor.getCount())
                            // Second pass, one item per album row. Rows sharing an `ms_album_id`
                            // share one track list instance.
                            while (_cursor.moveToNext()) {
                                val _item: LocalAlbumWithMusic
                                val _tmpAlbum: LocalAlbumEntity?
                                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(
                                        _cursorIndexOfMsAlbumId
                                    ) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(
                                        _cursorIndexOfAlbumReading
                                    ) && _cursor.isNull(_cursorIndexOfSortKey) && _cursor.isNull(
                                        _cursorIndexOfAlbumArtistName
                                    ) && _cursor.isNull(_cursorIndexOfImageUrl) && _cursor.isNull(
                                        _cursorIndexOfUpdateDate
                                    ))
                                ) {
                                    val _tmpId: Long
                                    _tmpId = _cursor.getLong(_cursorIndexOfId)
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
                                    val _tmpSortKey: String?
                                    if (_cursor.isNull(_cursorIndexOfSortKey)) {
                                        _tmpSortKey = null
                                    } else {
                                        _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                                    }
                                    val _tmpAlbumArtistName: String?
                                    if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                                        _tmpAlbumArtistName = null
                                    } else {
                                        _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                                    }
                                    val _tmpImageUrl: String?
                                    if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                                        _tmpImageUrl = null
                                    } else {
                                        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                                    }
                                    val _tmpUpdateDate: Long
                                    _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                                    _tmpAlbum = LocalAlbumEntity(
                                        _tmpId, _tmpMsAlbumId, _tmpAlbumName!!,
                                        _tmpAlbumReading!!, _tmpSortKey!!, _tmpAlbumArtistName!!,
                                        _tmpImageUrl!!, _tmpUpdateDate)
                                } else {
                                    _tmpAlbum = null
                                }
                                val _tmpMusicTracksCollection: ArrayList<LocalMusicEntity>?
                                val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfMsAlbumId)
                                _tmpMusicTracksCollection = _collectionMusicTracks.get(_tmpKey_1)
                                _item = LocalAlbumWithMusic()
                                _item.album = _tmpAlbum!!
                                val _finalMusicTracksCollection: ArrayList<LocalMusicEntity>?
                                _finalMusicTracksCollection = _tmpMusicTracksCollection
                                    ?: ArrayList<LocalMusicEntity>()
                                _item.musicTracks = _finalMusicTracksCollection
                                _result.add(_item)
                            }
                            // Marks the read transaction successful only after every row is
                            // mapped.
                            database.setTransactionSuccessful()
                            _result
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        // Ends the transaction `call` began, whether mapping succeeded or threw.
                        // The statement is not released here because it is reused on the next
                        // re-run.
                        database.endTransaction()
                    }
                }
            })
    }

    /**
     * Blocking read of the album rows whose `ms_album_id` equals the argument, each with its
     * tracks. Returns an empty list when nothing matches, since both passes then see zero rows.
     */
    override fun getAlbumById(msAlbumId: Long): ArrayList<LocalAlbumWithMusic> {
        val _sql: String = "SELECT * FROM local_album WHERE ms_album_id=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // Bound as a long at index 1. The parameter is a non-null `Long`, so no NULL branch is
        // needed.
        _statement.bindLong(_argIndex, msAlbumId)
        database.assertNotSuspendingTransaction()
        // The transaction makes the album query and the helper's track query see the same data, as
        // in `getAllAlbums`.
        database.beginTransaction()
        return try {
            val _cursor: Cursor = query(database, _statement, true, null)
            try {
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
                val _cursorIndexOfMsAlbumId: Int =
                    getColumnIndexOrThrow(_cursor, "ms_album_id")
                val _cursorIndexOfAlbumName: Int =
                    getColumnIndexOrThrow(_cursor, "album_name")
                val _cursorIndexOfAlbumReading: Int =
                    getColumnIndexOrThrow(_cursor, "album_reading")
                val _cursorIndexOfSortKey: Int =
                    getColumnIndexOrThrow(_cursor, "sort_key")
                val _cursorIndexOfAlbumArtistName: Int =
                    getColumnIndexOrThrow(_cursor, "album_artist_name")
                val _cursorIndexOfImageUrl: Int =
                    getColumnIndexOrThrow(_cursor, "image_url")
                val _cursorIndexOfUpdateDate: Int =
                    getColumnIndexOrThrow(_cursor, "update_date")
                val _collectionMusicTracks: LongSparseArray<ArrayList<LocalMusicEntity>> =
                    LongSparseArray<ArrayList<LocalMusicEntity>>()
                // Normally one key results here, because every row matched the same `ms_album_id`.
                // The map still collapses duplicates if several rows share it.
                while (_cursor.moveToNext()) {
                    val _tmpKey: Long = _cursor.getLong(_cursorIndexOfMsAlbumId)
                    if (_collectionMusicTracks[_tmpKey] == null) {
                        _collectionMusicTracks.put(_tmpKey, ArrayList<LocalMusicEntity>())
                    }
                }
                _cursor.moveToPosition(-1)
                __fetchRelationshiplocalMusicAsappforwardlockLocalMusicEntity(_collectionMusicTracks)
                // Declared as `ArrayList` to match this method's return type, unlike the
                // `MutableList` used by the other getters.
                val _result: ArrayList<LocalAlbumWithMusic> =
                    ArrayList<LocalAlbumWithMusic>(_cursor.getCount())
                while (_cursor.moveToNext()) {
                    val _item: LocalAlbumWithMusic
                    val _tmpAlbum: LocalAlbumEntity?
                    if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(
                            _cursorIndexOfMsAlbumId
                        ) && _cursor.isNull(_cursorIndexOfAlbumName) && _cursor.isNull(_cursorIndexOfAlbumReading) && _cursor.isNull(
                            _cursorIndexOfSortKey
                        ) && _cursor.isNull(_cursorIndexOfAlbumArtistName) && _cursor.isNull(
                            _cursorIndexOfImageUrl
                        ) && _cursor.isNull(_cursorIndexOfUpdateDate))
                    ) {
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpMsAlbumId_1: Long
                        _tmpMsAlbumId_1 = _cursor.getLong(_cursorIndexOfMsAlbumId)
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
                        val _tmpSortKey: String?
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey)
                        }
                        val _tmpAlbumArtistName: String?
                        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                            _tmpAlbumArtistName = null
                        } else {
                            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName)
                        }
                        val _tmpImageUrl: String?
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl)
                        }
                        val _tmpUpdateDate: Long
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                        _tmpAlbum = LocalAlbumEntity(
                            _tmpId, _tmpMsAlbumId_1, _tmpAlbumName!!, _tmpAlbumReading!!,
                            _tmpSortKey!!, _tmpAlbumArtistName!!, _tmpImageUrl!!, _tmpUpdateDate)
                    } else {
                        _tmpAlbum = null
                    }
                    val _tmpMusicTracksCollection: ArrayList<LocalMusicEntity>?
                    val _tmpKey_1: Long = _cursor.getLong(_cursorIndexOfMsAlbumId)
                    // Every row in this query has the bound `ms_album_id`, so all items share the
                    // single list the helper filled.
                    _tmpMusicTracksCollection = _collectionMusicTracks[_tmpKey_1]
                    _item = LocalAlbumWithMusic()
                    _item.album = _tmpAlbum!!
                    val _finalMusicTracksCollection: ArrayList<LocalMusicEntity>?
                    _finalMusicTracksCollection = _tmpMusicTracksCollection
                        ?: ArrayList<LocalMusicEntity>()
                    _item.musicTracks = _finalMusicTracksCollection
                    _result.add(_item)
                }
                // Success is marked after all items are built, then cleanup runs in the nested
                // `finally` blocks.
                database.setTransactionSuccessful()
                _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Counts `local_album` rows whose `album_artist_name` exactly equals the argument. It reads no
     * track data and opens no transaction.
     */
    override fun countByAlbumArtistName(albumArtistName: String): Int {
        // Plain equality, so matching follows SQLite's default text comparison for the column, and
        // a name differing only in spacing is not counted.
        val _sql: String = "SELECT COUNT(*) FROM local_album WHERE album_artist_name=?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (albumArtistName == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, albumArtistName)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(database, _statement, false, null)
        return try {
            val _result: Int
            // `COUNT(*)` always yields one row, even when nothing matches; in that case it reads 0
            // from column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0)
            } else {
                // Reached only if the cursor has no rows at all. The method then still returns 0
                // rather than throwing.
                _result = 0
            }
            _result
        } finally {
            // The cursor is closed and the single-use statement released whether reading the count
            // succeeded or threw.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Removes rows by `ms_album_id` through the pooled delete statement, inside its own
     * transaction.
     */
    override fun deleteByMsAlbumId(msAlbumId: Long) {
        database.assertNotSuspendingTransaction()
        // Acquires the holder's statement. It must be handed back with `release` on every path,
        // which the `finally` below does.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByIdStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, msAlbumId)
        // Binding happens before the transaction opens. If a caller already holds a transaction,
        // this one nests and commits only with the caller's.
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Released after `endTransaction`, so the statement goes back to its holder even if
            // `executeUpdateDelete` threw.
            __preparedStmtOfDeleteByIdStatement.release(_stmt)
        }
    }

    /**
     * Rewrites name, reading, sort key and album artist for the rows with `msAlbumId`. The binding
     * order must match the statement's placeholders: for example, `updateAlbum(42, "A", "a", "k",
     * null)` binds "A", "a", "k", NULL, 42 at indexes 1 to 5.
     */
    override fun updateAlbum(msAlbumId: Long, albumName: String, albumReading: String, sortKey: String, albumArtistName: String?) {
        database.assertNotSuspendingTransaction()
        // The statement is pooled by its holder, so concurrent callers on other threads may
        // receive a different instance.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateStatement.acquire()
        var _argIndex: Int = 1
        if (albumName == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, albumName)
        }
        _argIndex = 2
        if (albumReading == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, albumReading)
        }
        _argIndex = 3
        if (sortKey == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, sortKey)
        }
        _argIndex = 4
        // Only `albumArtistName` is nullable in the signature, so a null here binds SQL NULL into
        // that column.
        if (albumArtistName == null) {
            _stmt.bindNull(_argIndex)
        } else {
            _stmt.bindString(_argIndex, albumArtistName)
        }
        // The album id is bound last at index 5, after the four SET values.
        _argIndex = 5
        _stmt.bindLong(_argIndex, msAlbumId)
        // As in `deleteByMsAlbumId`, this nests inside any transaction the caller already holds.
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // Handed back to its holder after the transaction ends, even on failure.
            __preparedStmtOfUpdateStatement.release(_stmt)
        }
    }

    /**
     * Clears the albums and inserts the given list as one unit. Readers that open their own
     * transaction see either the old rows or the new rows, never an empty table between the two
     * steps.
     */
    override fun replaceAlbums(localAlbums: List<LocalAlbumEntity>) {
        database.beginTransaction()
        try {
            // Clear the table first, then insert the given albums
            database.assertNotSuspendingTransaction()
            // The clearing statement takes no arguments, so it is executed straight after being
            // acquired.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfClearLocalAlbumsStatement.acquire()
            // The inner transaction only nests. Its `setTransactionSuccessful` does not commit;
            // the clear becomes durable only when the outer transaction ends successfully.
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                __preparedStmtOfClearLocalAlbumsStatement.release(_stmt)
            }
            // Opens a third nested transaction for the batch insert. If this throws, the outer
            // success mark below is skipped.
            insertAlbums(localAlbums)
            // Reached only after both the clear and the insert have finished without throwing.
            database.setTransactionSuccessful()
        } finally {
            // If the insert failed, this ends the outer transaction unmarked, and SQLite rolls
            // back the clear too, so the old albums remain.
            database.endTransaction()
        }
    }

    /**
     * Loads `local_music` rows for every key in `_map` and appends each one to that key's list in
     * place. It returns nothing; callers read the results through the same map.
     */
    fun __fetchRelationshiplocalMusicAsappforwardlockLocalMusicEntity(
        _map: LongSparseArray<ArrayList<LocalMusicEntity>>
    ) {
        // An empty map means no album rows were read, so no query is built. The `IN ()` list would
        // otherwise be empty.
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are split into batches of 999 and fetched recursively
        if (_map.size() > 999) {
            // Keeps each `IN` list at or under 999 bound parameters, the long-standing SQLite
            // default limit. For example, 2500 keys become sub-maps of 999, 999 and 502. The
            // values are the caller's own `ArrayList` objects, so tracks added in recursive calls
            // land in the caller's lists.
            var _tmpInnerMap: LongSparseArray<ArrayList<LocalMusicEntity>> =
                LongSparseArray<ArrayList<LocalMusicEntity>>(999)
            var _tmpIndex: Int = 0
            var _mapIndex: Int = 0
            val _limit: Int = _map.size()
            while (_mapIndex < _limit) {
                // Keys are copied in `keyAt` order, so each batch holds a contiguous run of the
                // sorted key set.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
                _mapIndex++
                _tmpIndex++
                if (_tmpIndex == 999) {
                    __fetchRelationshiplocalMusicAsappforwardlockLocalMusicEntity(_tmpInnerMap)
                    // A fresh map is started for the next batch once the full one has been
                    // queried.
                    _tmpInnerMap = LongSparseArray<ArrayList<LocalMusicEntity>>(999)
                    _tmpIndex = 0
                }
            }
            // Queries the leftover partial batch. In the 2500-key example this is the final 502
            // keys.
            if (_tmpIndex > 0) {
                __fetchRelationshiplocalMusicAsappforwardlockLocalMusicEntity(_tmpInnerMap)
            }
            // Returns so the oversized map itself is never placed in a single `IN` list.
            return
        }
        // The explicit column list fixes the column order. The hard-coded indices below rely on
        // it, so any edit to this list must change those indices too.
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT `_id`,`ms_media_id`,`cloud_track_id`,`cloud_order_number`,`title`,`music_reading`,`sort_key`,`ms_artist_id`,`artist_name`,`artist_reading`,`artist_sort_key`,`ms_album_id`,`album_name`,`album_artist_name`,`album_reading`,`album_sort_key`,`duration`,`file_size`,`music_content_uri`,`track_number`,`disc_number`,`is_ringtone`,`bitrate`,`is_hires`,`update_date`,`added_date` FROM `local_music` WHERE `ms_album_id` IN (")
        val _inputSize: Int = _map.size()
        // Appends one `?` per key separated by commas. For 3 keys, the query ends with `IN
        // (?,?,?)`.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The argument count equals the number of placeholders. That is at most 999, because
        // larger maps were split above.
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
        var _argIndex: Int = 1
        // Binds keys in `LongSparseArray` order, which is ascending, starting at parameter 1. The
        // order does not affect which rows match, since `IN` tests membership.
        for (i: Int in 0..<_map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // No transaction is opened here. Consistency with the album rows comes from the
        // transaction the caller already holds.
        val _cursor: Cursor = query(database, _stmt, false, null)
        try {
            // The key column is found by name. If it were absent, nothing would be added and every
            // list would stay empty.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "ms_album_id")
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed positions matching the SELECT list above, from `_id` at 0 to `added_date` at
            // 25. A mismatch would read wrong values, and for columns of the same type it would do
            // so without an error.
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
            // Each music row goes to exactly one list, the one for its own `ms_album_id`.
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                // Rows whose key has no map entry are skipped. This cannot be the case while the
                // `IN` filter and the bound keys come from the same map.
                val _tmpRelation: ArrayList<LocalMusicEntity>? = _map[_tmpKey]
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
                    // `is_ringtone` is passed through as a raw `Int`, while `is_hires` below is
                    // turned into a `Boolean`.
                    val _tmpIsRingtone: Int
                    _tmpIsRingtone = _cursor.getInt(_cursorIndexOfIsRingtone)
                    val _tmpBitrate: Long
                    _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate)
                    val _tmpIsHires: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfIsHires)
                    // Any non-zero stored integer becomes `true`. For example, 1 or 2 gives `true`
                    // and 0 gives `false`.
                    _tmpIsHires = _tmp != 0
                    val _tmpUpdateDate: Long
                    _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate)
                    val _tmpAddedDate: Long
                    _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate)
                    // 26 positional arguments in the same order as the SELECT list. Each nullable
                    // text value is passed with `!!`, so a NULL in any of those columns throws and
                    // ends the load.
                    _item_1 = LocalMusicEntity(
                        _tmpId, _tmpMsMediaId, _tmpCloudTrackId!!, _tmpCloudOrderNumber!!, _tmpTitle!!,
                        _tmpMusicReading!!, _tmpSortKey!!, _tmpMsArtistId, _tmpArtistName!!,
                        _tmpArtistReading!!, _tmpArtistSortKey!!, _tmpMsAlbumId, _tmpAlbumName!!,
                        _tmpAlbumArtistName!!, _tmpAlbumReading!!, _tmpAlbumSortKey!!, _tmpDuration,
                        _tmpFileSize, _tmpMusicContentUri!!, _tmpTrackNumber, _tmpDiscNumber,
                        _tmpIsRingtone, _tmpBitrate, _tmpIsHires, _tmpUpdateDate, _tmpAddedDate
                    )
                    // Appended in cursor order. The query has no `ORDER BY`, so it does not define
                    // the track order within an album.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            // Closes the cursor on every path, including the early return when the key column is
            // missing.
            _cursor.close()
        }
    }

    /**
     * Batch insert with no clearing step. Called alone, it commits on its own; called from
     * `replaceAlbums`, it nests and commits with the outer transaction.
     */
    fun insertAlbums(localAlbums: List<LocalAlbumEntity>) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The adapter built in `init` writes every entity in the list within this one
            // transaction. A throw partway through leaves the transaction unmarked, so none of the
            // rows stick.
            insertionAdapter.insert(localAlbums)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Assigns the four `val` fields that are declared without initializers. Kotlin runs this
     * during construction, so every holder exists before any DAO method can run, and all of them
     * share the same `database`.
     */
    init {
        this.insertionAdapter = LocalAlbumInsertAdapter(database)
        this.__preparedStmtOfClearLocalAlbumsStatement = ClearLocalAlbumsStatement(database)
        this.__preparedStmtOfDeleteByIdStatement = DeleteLocalAlbumByIdStatement(database)
        this.__preparedStmtOfUpdateStatement = UpdateLocalAlbumStatement(database)
    }
}
