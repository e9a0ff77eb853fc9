/*
 * Stores, replaces, counts and watches the old_zenraren_forward_lock_music table for callers of
 * the OldMusicDao contract. Blocking writes bind a borrowed statement, run it inside a transaction
 * and hand it back in a finally block. replaceAll wraps its two write steps in an outer
 * transaction, so a failed insert also undoes the delete that ran before it. One-shot reads open a
 * cursor on the caller's thread and always return a non-null list or a count. The three observe
 * methods bind their arguments once and pass a Callable to CoroutinesRoom.createFlow, which reruns
 * it when the table changes and emits the new list.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;

/**
 * Room data-access implementation for the table old_zenraren_forward_lock_music. Each write reuses
 * one prepared statement held in a field. Each read builds a pooled query, runs it, and maps every
 * row to an OldZenraRenForwardLockMusicEntity by column name.
 */
public final class ForwardLockMusicDaoImpl implements OldMusicDao {
    /**
     * Room database that every method runs against. The writes open and end transactions on it,
     * and the reads pass it to DBUtil.query and CoroutinesRoom.createFlow.
     */
    public final AppDatabase_Impl database;
    /**
     * Built once with the same database as the statement holders, and used only by replaceAll to
     * insert the caller's list.
     */
    public final OldForwardLockMusicInsertAdapter __insertAdapterOfOldForwardLockMusicEntity;

    /**
     * Holder of the statement that replaceAll runs before inserting. Each use borrows it with
     * acquire and must give it back with release, even when execution throws.
     */
    public final OldForwardLockMusicDeleteAll __preparedStmtOfDeleteAll;
    /**
     * Holder of the one-placeholder statement that deleteByCloudTrackId fills at index 1 with the
     * track id.
     */
    public final OldForwardLockMusicDeleteByTrackId __preparedStmtOfDeleteByCloudTrackId;
    /**
     * Holder of the two-placeholder statement that updateAlbumImage fills: the image string at
     * index 1 and the album id at index 2.
     */
    public final UpdateAlbumImageByAlbumId __preparedStmtOfUpdateAlbumImage;

    /**
     * Creates the adapter and the three holders here, once per DAO instance, so every call reuses
     * the same objects instead of building a new one.
     */
    public ForwardLockMusicDaoImpl(@NonNull final AppDatabase_Impl __db) {
        this.database = __db;
        this.__insertAdapterOfOldForwardLockMusicEntity = new OldForwardLockMusicInsertAdapter(__db);

        this.__preparedStmtOfDeleteAll = new OldForwardLockMusicDeleteAll(__db);
        this.__preparedStmtOfDeleteByCloudTrackId = new OldForwardLockMusicDeleteByTrackId(__db);
        this.__preparedStmtOfUpdateAlbumImage = new UpdateAlbumImageByAlbumId(__db);
    }

    /**
     * Replaces the table contents with musicList as one unit. The outer transaction is marked
     * successful only after both inner steps return. If the delete or the insert throws, that mark
     * is skipped and the outer endTransaction rolls back both steps, so the delete is never kept
     * without the insert. With an empty list the delete still runs and nothing is inserted.
     */
    @Override
    public void replaceAll(
            @NonNull ArrayList<OldZenraRenForwardLockMusicEntity> musicList) {
        // Outer transaction. Everything up to its endTransaction in the final finally block
        // commits or rolls back together.
        this.database.beginTransaction();
        try {
            // Clear the table, then insert the new rows, inside one outer transaction.
            this.database.assertNotSuspendingTransaction();
            // Borrowed before the inner transaction opens and returned in its finally block, after
            // endTransaction, so the holder gets the statement back even when executeUpdateDelete
            // throws.
            final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
            // Inner transaction nested in the outer one. On Android, ending a nested level does
            // not commit by itself; only the outermost endTransaction commits or rolls back.
            this.database.beginTransaction();
            try {
                // Runs the borrowed statement. The row count it returns is dropped, so the caller
                // cannot tell how many rows were removed.
                _stmt.executeUpdateDelete();
                // Marks only this inner level. If it were skipped, the whole outer transaction
                // would roll back at its end, even with no exception thrown.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
                this.__preparedStmtOfDeleteAll.release(_stmt);
            }
            // Second guard check, made after the delete step has ended and before the insert step
            // begins.
            this.database.assertNotSuspendingTransaction();
            // Second inner transaction, for the insert. It starts only after the delete step ended
            // without throwing, so the new rows are never written alongside the rows that were
            // meant to go.
            this.database.beginTransaction();
            try {
                // Inserts the elements of musicList. A failure here propagates, leaves this level
                // unmarked, and makes the outer end roll back the earlier delete as well.
                this.__insertAdapterOfOldForwardLockMusicEntity.insert(musicList);
                // Without this mark the insert level would count as failed, and the outer commit
                // would turn into a rollback even though both steps succeeded.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            // Reached only when both inner steps returned normally. This mark is what lets the
            // outer endTransaction commit the delete and the insert together.
            this.database.setTransactionSuccessful();
        } finally {
            // Ends the outer transaction on every path. It commits after a normal return and rolls
            // back when an exception is on its way out.
            this.database.endTransaction();
        }
    }

    /**
     * Deletes through the borrowed statement with cloudTrackId at index 1, inside a one-statement
     * transaction. A null id is bound with bindNull, because Android's bindString rejects null.
     * Binding happens before beginTransaction, so the transaction covers only the execution.
     */
    @Override
    public void deleteByCloudTrackId(@Nullable final String cloudTrackId) {
        // Checked before the statement is borrowed, so a call from a coroutine transaction fails
        // before anything is taken from the holder.
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByCloudTrackId.acquire();
        // Placeholder indexes start at 1, as SQLite binding requires; index 0 is not a valid slot.
        int _argIndex = 1;
        if (cloudTrackId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cloudTrackId);
        }
        // One transaction around a single statement. The finally block ends the transaction and
        // then releases the statement, whether or not execution throws.
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded. Callers get no signal about whether any row
            // matched the id.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfDeleteByCloudTrackId.release(_stmt);
        }
    }

    /**
     * Counts rows whose album_id equals albumId. For example, with stored album_id values 7, 7 and
     * 9, a call with 7 binds 7 at index 1 and reads 3 from the single result row; a call with 5
     * reads 0.
     */
    @Override
    public int countByAlbumId(final long albumId) {
        final String _sql = "SELECT COUNT(*) FROM old_zenraren_forward_lock_music WHERE album_id=?";
        // Takes a query object from Room's shared pool with room for one argument. It must be
        // released exactly once, which the finally block below does after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound as a primitive long, so unlike the string lookups there is no null case to handle.
        _statement.bindLong(_argIndex, albumId);
        // The guard runs after binding but before the cursor opens, on the caller's thread.
        this.database.assertNotSuspendingTransaction();
        // The false flag tells DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal, so the query cannot be cancelled from outside.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row even on an empty table, so an empty table reaches 0 through
            // the first branch. The else branch only covers a cursor that has no rows at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, so the query object goes
            // back to the pool only after nothing reads through it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose cloud_track_id matches, mapped to entities in the order SQLite
     * returns them, since the query has no ORDER BY. A null id is bound as SQL NULL, and a
     * comparison with NULL using = is never true, so a null argument always gives an empty list.
     */
    @Override
    public ArrayList<OldZenraRenForwardLockMusicEntity> getByTrackId(@Nullable final String cloudTrackId) {
        final String _sql = "SELECT * FROM old_zenraren_forward_lock_music WHERE cloud_track_id=?";
        // Pooled query sized for one argument. It is released in the finally block below, after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (cloudTrackId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cloudTrackId);
        }
        // The guard runs after binding and before the cursor opens, so a misuse is reported before
        // any database work.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each index is looked up by name once per query, before the loop, so the mapping does
            // not depend on the column order SELECT * produces. getColumnIndexOrThrow throws if a
            // column is absent, so a table whose column names differ from these fails here rather
            // than yielding shifted values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
            final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_status");
            final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_occurs_date");
            final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
            final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_number");
            final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
            final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
            final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
            final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image");
            final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hires");
            final int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ringtone");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
            // Sized from getCount so the list does not grow while it fills. A query with no
            // matching rows returns an empty, non-null list.
            final ArrayList<OldZenraRenForwardLockMusicEntity> _result = new ArrayList<OldZenraRenForwardLockMusicEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row exactly once and
            // stops after the last.
            while (_cursor.moveToNext()) {
                final OldZenraRenForwardLockMusicEntity _item;
                final long _tmpId;
                // Read with getLong and no null check, as for every numeric column in this
                // mapping.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpRightsNumber;
                // Text columns go through isNull first, so a SQL NULL reaches the entity as an
                // explicit Java null.
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null;
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                }
                final int _tmpRightsStatus;
                // Numeric columns have no isNull check, so a NULL stored in one of them reaches
                // the entity as whatever the cursor returns for NULL, not as a separate missing
                // value.
                _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
                final long _tmpRightsOccursDate;
                _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
                final long _tmpCloudTrackId;
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpTitleReading;
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null;
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                }
                final String _tmpSortKey;
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null;
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                }
                final int _tmpDiscNumber;
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                final int _tmpTrackNumber;
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                final long _tmpArtistId;
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                final String _tmpArtistReading;
                if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                    _tmpArtistReading = null;
                } else {
                    _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                }
                final String _tmpArtistSortKey;
                if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                    _tmpArtistSortKey = null;
                } else {
                    _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                }
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                final String _tmpAlbumReading;
                if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                    _tmpAlbumReading = null;
                } else {
                    _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                }
                final String _tmpAlbumSortKey;
                if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                    _tmpAlbumSortKey = null;
                } else {
                    _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                }
                final String _tmpAlbumImage;
                if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                    _tmpAlbumImage = null;
                } else {
                    _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
                }
                final String _tmpAlbumArtistName;
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null;
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                }
                final String _tmpContentUri;
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null;
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                }
                final long _tmpBitrate;
                _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
                // SQLite has no boolean type, so is_hires is stored as an integer and any non-zero
                // value maps to true: 1 and 2 both give true, 0 gives false.
                final boolean _tmpIsHires;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsHires);
                _tmpIsHires = _tmp != 0;
                final boolean _tmpIsRingtone;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone);
                // Same integer-to-boolean rule for is_ringtone; a stored NULL reads as the
                // cursor's integer value for NULL before the comparison.
                _tmpIsRingtone = _tmp_1 != 0;
                final long _tmpUpdateDate;
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                final long _tmpAddedDate;
                _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                // The constructor takes all 28 values by position, so this argument order must
                // follow the entity's parameter order. Swapping two arguments of the same type,
                // such as duration and file size, would still compile but store each value in the
                // wrong field.
                _item = new OldZenraRenForwardLockMusicEntity(_tmpId, _tmpRightsNumber, _tmpRightsStatus, _tmpRightsOccursDate, _tmpCloudTrackId, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtist, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbum, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImage, _tmpAlbumArtistName, _tmpContentUri, _tmpBitrate, _tmpIsHires, _tmpIsRingtone, _tmpUpdateDate, _tmpAddedDate);
                _result.add(_item);
            }
            // Returned after the loop but before the finally block runs, so the caller receives
            // the list only after the cursor is closed and the query released.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows that match both album and album_artist_name exactly. If either argument is
     * null, its placeholder becomes NULL and the AND can never be true. For example, a set album
     * with a null albumArtistName returns an empty list even when rows with that album exist.
     */
    @Override
    public ArrayList<OldZenraRenForwardLockMusicEntity> getByAlbumAndArtist(@Nullable final String album,
            @Nullable final String albumArtistName) {
        final String _sql = "SELECT * FROM old_zenraren_forward_lock_music WHERE album=? AND album_artist_name=?";
        // Pooled query sized for two arguments, matching the two placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (album == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, album);
        }
        // Index 2 follows the placeholder order in the SQL, album first and album_artist_name
        // second. Binding them the other way round would compare each value against the wrong
        // column.
        _argIndex = 2;
        if (albumArtistName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, albumArtistName);
        }
        // Guard check after both arguments are bound and before the cursor opens.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Same name-based lookup as the track-id query. A renamed column must be updated in
            // every method here that reads full rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
            final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_status");
            final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_occurs_date");
            final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
            final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_number");
            final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
            final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
            final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
            final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image");
            final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hires");
            final int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ringtone");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
            // Capacity matches the number of rows that satisfied both conditions; with no match
            // the list is empty but not null.
            final ArrayList<OldZenraRenForwardLockMusicEntity> _result = new ArrayList<OldZenraRenForwardLockMusicEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OldZenraRenForwardLockMusicEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpRightsNumber;
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null;
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                }
                final int _tmpRightsStatus;
                _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
                final long _tmpRightsOccursDate;
                _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
                final long _tmpCloudTrackId;
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpTitleReading;
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null;
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                }
                final String _tmpSortKey;
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null;
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                }
                final int _tmpDiscNumber;
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                final int _tmpTrackNumber;
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                final long _tmpArtistId;
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                final String _tmpArtistReading;
                if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                    _tmpArtistReading = null;
                } else {
                    _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                }
                final String _tmpArtistSortKey;
                if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                    _tmpArtistSortKey = null;
                } else {
                    _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                }
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                final String _tmpAlbum;
                // Every returned row holds the requested album here, since the filter matched it
                // with =.
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                final String _tmpAlbumReading;
                if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                    _tmpAlbumReading = null;
                } else {
                    _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                }
                final String _tmpAlbumSortKey;
                if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                    _tmpAlbumSortKey = null;
                } else {
                    _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                }
                final String _tmpAlbumImage;
                if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                    _tmpAlbumImage = null;
                } else {
                    _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
                }
                final String _tmpAlbumArtistName;
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null;
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                }
                final String _tmpContentUri;
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null;
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                }
                final long _tmpBitrate;
                _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
                final boolean _tmpIsHires;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsHires);
                _tmpIsHires = _tmp != 0;
                final boolean _tmpIsRingtone;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone);
                _tmpIsRingtone = _tmp_1 != 0;
                final long _tmpUpdateDate;
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                final long _tmpAddedDate;
                _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                // Same positional call as in the other full-row reads. A change to the entity's
                // parameters needs the same edit in each of these constructor calls.
                _item = new OldZenraRenForwardLockMusicEntity(_tmpId, _tmpRightsNumber, _tmpRightsStatus, _tmpRightsOccursDate, _tmpCloudTrackId, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtist, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbum, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImage, _tmpAlbumArtistName, _tmpContentUri, _tmpBitrate, _tmpIsHires, _tmpIsRingtone, _tmpUpdateDate, _tmpAddedDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released even if building an entity throws, so a failed mapping does not keep the
            // pooled query out of the pool.
            _statement.release();
        }
    }

    /**
     * Sets album_image for the rows of one album, using the borrowed statement in a one-statement
     * transaction. albumImage is declared non-null and goes straight to bindString with no null
     * branch, unlike the nullable string arguments elsewhere in this class.
     */
    @Override
    public void updateAlbumImage(final long albumId, @NonNull final String albumImage) {
        this.database.assertNotSuspendingTransaction();
        // Borrowed only after the guard check passes, and returned in the finally block after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAlbumImage.acquire();
        int _argIndex = 1;
        // Index 1 takes the image and index 2 takes the album id, so the holder's statement must
        // put the new value's placeholder before the album id's.
        _stmt.bindString(_argIndex, albumImage);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, albumId);
        // The transaction wraps only execution; binding above happens outside it.
        this.database.beginTransaction();
        try {
            // The changed-row count is dropped, so an album id with no rows gives no signal to the
            // caller.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfUpdateAlbumImage.release(_stmt);
        }
    }

    /**
     * Lists each distinct album_image value once. DISTINCT treats all NULLs as one value, so
     * stored images a, a, NULL, b, NULL give three elements: a, null and b, in no guaranteed
     * order, since there is no ORDER BY.
     */
    @Override
    public ArrayList<String> getDistinctAlbumImages() {
        final String _sql = "SELECT DISTINCT(album_image) FROM old_zenraren_forward_lock_music";
        // Zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Sized from the number of distinct values; an empty table gives an empty list.
            final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // The query selects one column, so index 0 is read directly with no name lookup. A
                // null image stays in the list as a null element; it is not skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countAll() {
        final String _sql = "SELECT COUNT(*) FROM old_zenraren_forward_lock_music";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // Same single-row COUNT(*) read as countByAlbumId, with nothing bound.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query is released after the cursor closes, on both the normal and the
            // exceptional path.
            _statement.release();
        }
    }

    /**
     * Returns one entity per distinct album_id. With SELECT * and GROUP BY, SQLite takes the
     * non-grouped columns from one row of each group, so per-track fields such as title, track
     * number and duration come from an arbitrary track of that album. For example, rows with
     * album_id 1, 1 and 2 give two entities. Rows with a NULL album_id would form one further
     * group.
     */
    @Override
    public ArrayList<OldZenraRenForwardLockMusicEntity> getAlbums() {
        // No ORDER BY, so the order of the groups is whatever SQLite produces.
        final String _sql = "SELECT * FROM old_zenraren_forward_lock_music GROUP BY album_id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Grouping does not change the result's column names, so the same name lookups as for
            // a full-row query apply.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
            final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_status");
            final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_occurs_date");
            final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
            final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_number");
            final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
            final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
            final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
            final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image");
            final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hires");
            final int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ringtone");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
            // Capacity equals the number of groups, not the number of tracks.
            final ArrayList<OldZenraRenForwardLockMusicEntity> _result = new ArrayList<OldZenraRenForwardLockMusicEntity>(_cursor.getCount());
            // Runs once per album group, so the list holds at most one entity per album_id.
            while (_cursor.moveToNext()) {
                final OldZenraRenForwardLockMusicEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpRightsNumber;
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null;
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                }
                final int _tmpRightsStatus;
                _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
                final long _tmpRightsOccursDate;
                _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
                final long _tmpCloudTrackId;
                _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpTitleReading;
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null;
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                }
                final String _tmpSortKey;
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null;
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                }
                final int _tmpDiscNumber;
                _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                final int _tmpTrackNumber;
                _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                final long _tmpArtistId;
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                final String _tmpArtist;
                if (_cursor.isNull(_cursorIndexOfArtist)) {
                    _tmpArtist = null;
                } else {
                    _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                }
                final String _tmpArtistReading;
                if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                    _tmpArtistReading = null;
                } else {
                    _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                }
                final String _tmpArtistSortKey;
                if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                    _tmpArtistSortKey = null;
                } else {
                    _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                }
                final long _tmpAlbumId;
                // album_id identifies the group; the values read from the other columns all come
                // from the single row SQLite chose for that group.
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                final String _tmpAlbum;
                if (_cursor.isNull(_cursorIndexOfAlbum)) {
                    _tmpAlbum = null;
                } else {
                    _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                }
                final String _tmpAlbumReading;
                if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                    _tmpAlbumReading = null;
                } else {
                    _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                }
                final String _tmpAlbumSortKey;
                if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                    _tmpAlbumSortKey = null;
                } else {
                    _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                }
                final String _tmpAlbumImage;
                if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                    _tmpAlbumImage = null;
                } else {
                    _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
                }
                final String _tmpAlbumArtistName;
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null;
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                }
                final String _tmpContentUri;
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null;
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                }
                final long _tmpBitrate;
                _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
                final boolean _tmpIsHires;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsHires);
                _tmpIsHires = _tmp != 0;
                final boolean _tmpIsRingtone;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone);
                _tmpIsRingtone = _tmp_1 != 0;
                final long _tmpUpdateDate;
                _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                final long _tmpAddedDate;
                _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                _item = new OldZenraRenForwardLockMusicEntity(_tmpId, _tmpRightsNumber, _tmpRightsStatus, _tmpRightsOccursDate, _tmpCloudTrackId, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtist, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbum, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImage, _tmpAlbumArtistName, _tmpContentUri, _tmpBitrate, _tmpIsHires, _tmpIsRingtone, _tmpUpdateDate, _tmpAddedDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Flow that emits the full table and emits again after each committed change to
     * old_zenraren_forward_lock_music.
     */
    @Override
    public Flow<List<OldZenraRenForwardLockMusicEntity>> observeAll() {
        // The query is acquired once when the flow is built, not once per emission. Every rerun of
        // call reuses it, and it is released only in finalize below, when the Callable itself is
        // collected.
        final String _sql = "SELECT * FROM old_zenraren_forward_lock_music";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // No guard check comes before the flow is built, unlike the blocking reads, because the
        // query runs later inside call rather than on the caller's thread.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"old_zenraren_forward_lock_music"}, new Callable<List<OldZenraRenForwardLockMusicEntity>>() {
            @Override
            @NonNull
            public List<OldZenraRenForwardLockMusicEntity> call() throws Exception {
                // ForwardLockMusicDaoImpl.this reaches the outer instance's database, because
                // inside the anonymous Callable, this refers to the Callable.
                final Cursor _cursor = DBUtil.query(ForwardLockMusicDaoImpl.this.database, _statement, false, null);
                try {
                    // Indexes are looked up again on each rerun, because each rerun opens a new
                    // cursor.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
                    final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_status");
                    final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_occurs_date");
                    final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
                    final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_number");
                    final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
                    final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
                    final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
                    final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
                    final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
                    final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
                    final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image");
                    final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
                    final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
                    final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
                    final int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hires");
                    final int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ringtone");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
                    final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
                    // A new list on every run, so a list already emitted is not modified by later
                    // emissions.
                    final List<OldZenraRenForwardLockMusicEntity> _result = new ArrayList<OldZenraRenForwardLockMusicEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OldZenraRenForwardLockMusicEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpRightsNumber;
                        if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                            _tmpRightsNumber = null;
                        } else {
                            _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                        }
                        final int _tmpRightsStatus;
                        _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
                        final long _tmpRightsOccursDate;
                        _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
                        final long _tmpCloudTrackId;
                        _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpTitleReading;
                        if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                            _tmpTitleReading = null;
                        } else {
                            _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                        }
                        final String _tmpSortKey;
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null;
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                        }
                        final int _tmpDiscNumber;
                        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                        final int _tmpTrackNumber;
                        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        final long _tmpArtistId;
                        _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                        final String _tmpArtist;
                        if (_cursor.isNull(_cursorIndexOfArtist)) {
                            _tmpArtist = null;
                        } else {
                            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                        }
                        final String _tmpArtistReading;
                        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                            _tmpArtistReading = null;
                        } else {
                            _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                        }
                        final String _tmpArtistSortKey;
                        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                            _tmpArtistSortKey = null;
                        } else {
                            _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                        }
                        final long _tmpAlbumId;
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                        final String _tmpAlbum;
                        if (_cursor.isNull(_cursorIndexOfAlbum)) {
                            _tmpAlbum = null;
                        } else {
                            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                        }
                        final String _tmpAlbumReading;
                        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                            _tmpAlbumReading = null;
                        } else {
                            _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                        }
                        final String _tmpAlbumSortKey;
                        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                            _tmpAlbumSortKey = null;
                        } else {
                            _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                        }
                        final String _tmpAlbumImage;
                        if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                            _tmpAlbumImage = null;
                        } else {
                            _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
                        }
                        final String _tmpAlbumArtistName;
                        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                            _tmpAlbumArtistName = null;
                        } else {
                            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                        }
                        final String _tmpContentUri;
                        if (_cursor.isNull(_cursorIndexOfContentUri)) {
                            _tmpContentUri = null;
                        } else {
                            _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                        }
                        final long _tmpBitrate;
                        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
                        final boolean _tmpIsHires;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHires);
                        _tmpIsHires = _tmp != 0;
                        final boolean _tmpIsRingtone;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone);
                        _tmpIsRingtone = _tmp_1 != 0;
                        final long _tmpUpdateDate;
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                        final long _tmpAddedDate;
                        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                        _item = new OldZenraRenForwardLockMusicEntity(_tmpId, _tmpRightsNumber, _tmpRightsStatus, _tmpRightsOccursDate, _tmpCloudTrackId, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtist, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbum, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImage, _tmpAlbumArtistName, _tmpContentUri, _tmpBitrate, _tmpIsHires, _tmpIsRingtone, _tmpUpdateDate, _tmpAddedDate);
                        _result.add(_item);
                    }
                    // The flow emits this list. An empty table yields an empty list, not a missing
                    // emission.
                    return _result;
                } finally {
                    // Only the cursor is closed here. The pooled query must stay acquired because
                    // the next invalidation runs call again with it.
                    _cursor.close();
                }
            }

            // The garbage collector decides when finalize runs, so the pooled query returns to
            // Room's pool only after the Callable becomes unreachable, which can be well after
            // collection of the flow has stopped.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Flow of rows whose album_id equals albumId. For example, observing album 7 first emits that
     * album's current tracks, then emits again after each commit to the table, including commits
     * that touched only other albums, which can emit a list equal to the previous one.
     */
    @Override
    public Flow<List<OldZenraRenForwardLockMusicEntity>> observeByAlbumId(final long albumId) {
        final String _sql = "SELECT * FROM old_zenraren_forward_lock_music WHERE album_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound once, before createFlow, so every rerun of call uses the same albumId. Observing a
        // different album needs a new flow.
        _statement.bindLong(_argIndex, albumId);
        // Re-queried only when old_zenraren_forward_lock_music is invalidated. No transaction is
        // used for the read.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"old_zenraren_forward_lock_music"}, new Callable<List<OldZenraRenForwardLockMusicEntity>>() {
            @Override
            @NonNull
            public List<OldZenraRenForwardLockMusicEntity> call() throws Exception {
                // Each rerun reads through the statement bound above; nothing is bound again
                // inside call.
                final Cursor _cursor = DBUtil.query(ForwardLockMusicDaoImpl.this.database, _statement, false, null);
                try {
                    // Lookups repeat per run because each run has its own cursor; a missing column
                    // throws from call and so surfaces through the flow.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
                    final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_status");
                    final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_occurs_date");
                    final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
                    final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_number");
                    final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
                    final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
                    final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
                    final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
                    final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
                    final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
                    final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image");
                    final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
                    final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
                    final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
                    final int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hires");
                    final int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ringtone");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
                    final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
                    // An album with no tracks emits an empty list, and it does so again after
                    // every later change to the table.
                    final List<OldZenraRenForwardLockMusicEntity> _result = new ArrayList<OldZenraRenForwardLockMusicEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OldZenraRenForwardLockMusicEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpRightsNumber;
                        if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                            _tmpRightsNumber = null;
                        } else {
                            _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                        }
                        final int _tmpRightsStatus;
                        _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
                        final long _tmpRightsOccursDate;
                        _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
                        final long _tmpCloudTrackId;
                        _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpTitleReading;
                        if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                            _tmpTitleReading = null;
                        } else {
                            _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                        }
                        final String _tmpSortKey;
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null;
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                        }
                        final int _tmpDiscNumber;
                        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                        final int _tmpTrackNumber;
                        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        final long _tmpArtistId;
                        _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                        final String _tmpArtist;
                        if (_cursor.isNull(_cursorIndexOfArtist)) {
                            _tmpArtist = null;
                        } else {
                            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                        }
                        final String _tmpArtistReading;
                        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                            _tmpArtistReading = null;
                        } else {
                            _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                        }
                        final String _tmpArtistSortKey;
                        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                            _tmpArtistSortKey = null;
                        } else {
                            _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                        }
                        final long _tmpAlbumId;
                        // In every row emitted here, album_id equals the observed id, since the
                        // filter compared it with =.
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                        final String _tmpAlbum;
                        if (_cursor.isNull(_cursorIndexOfAlbum)) {
                            _tmpAlbum = null;
                        } else {
                            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                        }
                        final String _tmpAlbumReading;
                        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                            _tmpAlbumReading = null;
                        } else {
                            _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                        }
                        final String _tmpAlbumSortKey;
                        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                            _tmpAlbumSortKey = null;
                        } else {
                            _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                        }
                        final String _tmpAlbumImage;
                        if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                            _tmpAlbumImage = null;
                        } else {
                            _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
                        }
                        final String _tmpAlbumArtistName;
                        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                            _tmpAlbumArtistName = null;
                        } else {
                            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                        }
                        final String _tmpContentUri;
                        if (_cursor.isNull(_cursorIndexOfContentUri)) {
                            _tmpContentUri = null;
                        } else {
                            _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                        }
                        final long _tmpBitrate;
                        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
                        final boolean _tmpIsHires;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHires);
                        _tmpIsHires = _tmp != 0;
                        final boolean _tmpIsRingtone;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone);
                        _tmpIsRingtone = _tmp_1 != 0;
                        final long _tmpUpdateDate;
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                        final long _tmpAddedDate;
                        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                        _item = new OldZenraRenForwardLockMusicEntity(_tmpId, _tmpRightsNumber, _tmpRightsStatus, _tmpRightsOccursDate, _tmpCloudTrackId, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtist, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbum, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImage, _tmpAlbumArtistName, _tmpContentUri, _tmpBitrate, _tmpIsHires, _tmpIsRingtone, _tmpUpdateDate, _tmpAddedDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor closes on each run, while the query stays bound for the next one.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // As in observeAll, the query goes back to the pool only when the Callable is
                // collected.
                _statement.release();
            }
        });
    }

    /**
     * Flow of rows where either artist or album_artist_name equals the given name. A track whose
     * own artist differs but whose album is credited to that name still matches. A row matching
     * both columns appears once, because OR tests each row once. A null name makes both
     * comparisons unknown, so every emission is an empty list.
     */
    @Override
    public Flow<List<OldZenraRenForwardLockMusicEntity>> observeByArtist(
            @Nullable final String artist) {
        final String _sql = "SELECT * FROM old_zenraren_forward_lock_music WHERE artist = ? OR album_artist_name = ?";
        // Two placeholders but a single parameter; the same value fills both slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (artist == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, artist);
        }
        // The second binding repeats the null check on the same argument, so both placeholders
        // hold the same string or both hold NULL.
        _argIndex = 2;
        if (artist == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, artist);
        }
        // Built with the two bindings already in place; later reruns reuse them unchanged, so
        // another name needs a new flow.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"old_zenraren_forward_lock_music"}, new Callable<List<OldZenraRenForwardLockMusicEntity>>() {
            @Override
            @NonNull
            public List<OldZenraRenForwardLockMusicEntity> call() throws Exception {
                // Opens a new cursor on each run through the database of the enclosing DAO.
                final Cursor _cursor = DBUtil.query(ForwardLockMusicDaoImpl.this.database, _statement, false, null);
                try {
                    // Name lookups per run, as in the other flow methods; the OR filter does not
                    // change the result's columns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
                    final int _cursorIndexOfRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_status");
                    final int _cursorIndexOfRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_occurs_date");
                    final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
                    final int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_number");
                    final int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
                    final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
                    final int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
                    final int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
                    final int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
                    final int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
                    final int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image");
                    final int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
                    final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
                    final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
                    final int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hires");
                    final int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ringtone");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
                    final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
                    // No ORDER BY in this query, so rows from the artist match and rows from the
                    // album-artist match arrive mixed in SQLite's order.
                    final List<OldZenraRenForwardLockMusicEntity> _result = new ArrayList<OldZenraRenForwardLockMusicEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OldZenraRenForwardLockMusicEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpRightsNumber;
                        if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                            _tmpRightsNumber = null;
                        } else {
                            _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                        }
                        final int _tmpRightsStatus;
                        _tmpRightsStatus = _cursor.getInt(_cursorIndexOfRightsStatus);
                        final long _tmpRightsOccursDate;
                        _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfRightsOccursDate);
                        final long _tmpCloudTrackId;
                        _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpTitleReading;
                        if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                            _tmpTitleReading = null;
                        } else {
                            _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                        }
                        final String _tmpSortKey;
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null;
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                        }
                        final int _tmpDiscNumber;
                        _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                        final int _tmpTrackNumber;
                        _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                        final long _tmpDuration;
                        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                        final long _tmpFileSize;
                        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                        final long _tmpArtistId;
                        _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                        // At least one of artist or album_artist_name holds the observed name in
                        // each emitted row; the other may differ or be null.
                        final String _tmpArtist;
                        if (_cursor.isNull(_cursorIndexOfArtist)) {
                            _tmpArtist = null;
                        } else {
                            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                        }
                        final String _tmpArtistReading;
                        if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                            _tmpArtistReading = null;
                        } else {
                            _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                        }
                        final String _tmpArtistSortKey;
                        if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                            _tmpArtistSortKey = null;
                        } else {
                            _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                        }
                        final long _tmpAlbumId;
                        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                        final String _tmpAlbum;
                        if (_cursor.isNull(_cursorIndexOfAlbum)) {
                            _tmpAlbum = null;
                        } else {
                            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                        }
                        final String _tmpAlbumReading;
                        if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                            _tmpAlbumReading = null;
                        } else {
                            _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                        }
                        final String _tmpAlbumSortKey;
                        if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                            _tmpAlbumSortKey = null;
                        } else {
                            _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                        }
                        final String _tmpAlbumImage;
                        if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                            _tmpAlbumImage = null;
                        } else {
                            _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
                        }
                        final String _tmpAlbumArtistName;
                        if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                            _tmpAlbumArtistName = null;
                        } else {
                            _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                        }
                        final String _tmpContentUri;
                        if (_cursor.isNull(_cursorIndexOfContentUri)) {
                            _tmpContentUri = null;
                        } else {
                            _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                        }
                        final long _tmpBitrate;
                        _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
                        final boolean _tmpIsHires;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsHires);
                        _tmpIsHires = _tmp != 0;
                        final boolean _tmpIsRingtone;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRingtone);
                        _tmpIsRingtone = _tmp_1 != 0;
                        final long _tmpUpdateDate;
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                        final long _tmpAddedDate;
                        _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                        _item = new OldZenraRenForwardLockMusicEntity(_tmpId, _tmpRightsNumber, _tmpRightsStatus, _tmpRightsOccursDate, _tmpCloudTrackId, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtist, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbum, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImage, _tmpAlbumArtistName, _tmpContentUri, _tmpBitrate, _tmpIsHires, _tmpIsRingtone, _tmpUpdateDate, _tmpAddedDate);
                        _result.add(_item);
                    }
                    // Emitted as the new state for this artist. An unchanged result after an
                    // unrelated change to the table is still emitted again.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the two-argument query once the Callable is collected, ending its reuse
                // across reruns.
                _statement.release();
            }
        });
    }
}
