/*
 * Runs one prepared Room query against the database held by the DAO and turns each result row into
 * a ForwardLockMusicWithPakView, returned as an ArrayList in cursor order. The work happens in
 * call. It opens a cursor and resolves every column position once by name. It then walks the rows,
 * reading nullable text through an isNull check and numbers and flags directly, and builds one
 * view per row. The cursor is closed whether mapping finishes or throws, but the query object goes
 * back to Room only in finalize, when this object is collected.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView;

/**
 * This is a raw Callable, so call returns a plain Object that callers must cast to an ArrayList of
 * ForwardLockMusicWithPakView. Both fields are set once in the constructor and are read only by
 * call and finalize.
 */
public final class FullTrackQuery implements Callable {
    /**
     * Supplies the database; call asks it for getDatabase each time it runs instead of caching the
     * result.
     */
    public final ForwardLockDaoImpl dao;
    /**
     * The query to execute. It is held until finalize releases it, so repeated calls to call reuse
     * the same query object.
     */
    public final RoomSQLiteQuery query;

    public FullTrackQuery(ForwardLockDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Reads the whole result eagerly, so nothing in the returned list depends on the cursor after
     * return. A result with zero rows yields an empty list, never null. Any exception from column
     * lookup or row reading reaches the caller only after the finally block has closed the cursor.
     */
    @Override
    public final Object call() {
        // Passing false asks Room not to copy the cursor into memory first, and null supplies no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.dao.getDatabase(), this.query, false, null);
        try {
            // These String temporaries are declared outside the loop. Every one is assigned on
            // both branches of its null check in every row, so no value carries over from the
            // previous row.
            String _tmpRightsNumber;
            String _tmpTitle;
            String _tmpTitleReading;
            String _tmpSortKey;
            String _tmpArtistName;
            String _tmpArtistReading;
            String _tmpArtistSortKey;
            String _tmpAlbumName;
            String _tmpAlbumReading;
            String _tmpAlbumSortKey;
            String _tmpAlbumImage;
            String _tmpAlbumArtistName;
            String _tmpContentUri;
            boolean _tmpIsHires;
            boolean _tmpIsRingtone;
            String _tmpPakId;
            String _tmpPakName;
            String _tmpPakNameKana;
            String _tmpPakArtistId;
            String _tmpPakArtistName;
            String _tmpPakArtistNameKana;
            String _tmpPakReading;
            String _tmpPakSortKey;
            String _tmpPakImageUrl;
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws when a name is absent from the result, so a query that
            // lacks any of these columns fails here instead of partway through the list. The names
            // must match the column names the SQL returns exactly.
            int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
            int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
            int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
            int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
            int _cursorIndexOfDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_number");
            int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
            int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
            int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
            int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
            int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image");
            int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
            int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "content_uri");
            int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            int _cursorIndexOfIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hires");
            int _cursorIndexOfIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ringtone");
            int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
            int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
            int _cursorIndexOfPakName = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_name");
            int _cursorIndexOfPakNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_name_kana");
            int _cursorIndexOfPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_artist_id");
            int _cursorIndexOfPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_artist_name");
            int _cursorIndexOfPakArtistNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_artist_name_kana");
            int _cursorIndexOfPakReading = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_reading");
            int _cursorIndexOfPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_sort_key");
            int _cursorIndexOfPakImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_image_url");
            // Capacity is the row count. For example, 40 rows reserves 40 slots, so adding never
            // regrows the list. With zero rows the loop body never runs and the empty list is
            // returned.
            ArrayList _result = new ArrayList(_cursor.getCount());
            // moveToNext starts before the first row and returns false after the last, so each row
            // is visited once, in cursor order.
            while (_cursor.moveToNext()) {
                // Numeric columns get no isNull check. A NULL there is read however the cursor's
                // getLong or getInt handles it, so only the text columns can come back as Java
                // null.
                long _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
                long _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                // Every text column follows this pattern: a database NULL becomes Java null, and
                // any other value is read with getString.
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null;
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null;
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                }
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null;
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                }
                int _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                int _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                long _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                long _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                if (_cursor.isNull(_cursorIndexOfArtistName)) {
                    _tmpArtistName = null;
                } else {
                    _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                }
                if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                    _tmpArtistReading = null;
                } else {
                    _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                }
                if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                    _tmpArtistSortKey = null;
                } else {
                    _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                }
                long _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                    _tmpAlbumName = null;
                } else {
                    _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                }
                if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                    _tmpAlbumReading = null;
                } else {
                    _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                }
                if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                    _tmpAlbumSortKey = null;
                } else {
                    _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                }
                if (_cursor.isNull(_cursorIndexOfAlbumImage)) {
                    _tmpAlbumImage = null;
                } else {
                    _tmpAlbumImage = _cursor.getString(_cursorIndexOfAlbumImage);
                }
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null;
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                }
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null;
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri);
                }
                long _tmpBitrate = _cursor.getLong(_cursorIndexOfBitrate);
                // The flag is stored as an integer and any nonzero value counts as true. For
                // example, 1 or 2 gives true and only 0 gives false.
                if (_cursor.getInt(_cursorIndexOfIsHires) != 0) {
                    _tmpIsHires = true;
                } else {
                    _tmpIsHires = false;
                }
                if (_cursor.getInt(_cursorIndexOfIsRingtone) != 0) {
                    _tmpIsRingtone = true;
                } else {
                    _tmpIsRingtone = false;
                }
                long _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                long _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                // All pak columns are nullable text, so a row whose pak values are all NULL still
                // maps, with null in each pak field of the view.
                if (_cursor.isNull(_cursorIndexOfPakId)) {
                    _tmpPakId = null;
                } else {
                    _tmpPakId = _cursor.getString(_cursorIndexOfPakId);
                }
                if (_cursor.isNull(_cursorIndexOfPakName)) {
                    _tmpPakName = null;
                } else {
                    _tmpPakName = _cursor.getString(_cursorIndexOfPakName);
                }
                if (_cursor.isNull(_cursorIndexOfPakNameKana)) {
                    _tmpPakNameKana = null;
                } else {
                    _tmpPakNameKana = _cursor.getString(_cursorIndexOfPakNameKana);
                }
                if (_cursor.isNull(_cursorIndexOfPakArtistId)) {
                    _tmpPakArtistId = null;
                } else {
                    _tmpPakArtistId = _cursor.getString(_cursorIndexOfPakArtistId);
                }
                if (_cursor.isNull(_cursorIndexOfPakArtistName)) {
                    _tmpPakArtistName = null;
                } else {
                    _tmpPakArtistName = _cursor.getString(_cursorIndexOfPakArtistName);
                }
                if (_cursor.isNull(_cursorIndexOfPakArtistNameKana)) {
                    _tmpPakArtistNameKana = null;
                } else {
                    _tmpPakArtistNameKana = _cursor.getString(_cursorIndexOfPakArtistNameKana);
                }
                if (_cursor.isNull(_cursorIndexOfPakReading)) {
                    _tmpPakReading = null;
                } else {
                    _tmpPakReading = _cursor.getString(_cursorIndexOfPakReading);
                }
                if (_cursor.isNull(_cursorIndexOfPakSortKey)) {
                    _tmpPakSortKey = null;
                } else {
                    _tmpPakSortKey = _cursor.getString(_cursorIndexOfPakSortKey);
                }
                if (_cursor.isNull(_cursorIndexOfPakImageUrl)) {
                    _tmpPakImageUrl = null;
                } else {
                    _tmpPakImageUrl = _cursor.getString(_cursorIndexOfPakImageUrl);
                }
                // Arguments are positional and many share a type (String or long), so their order
                // must match the constructor exactly. Swapping two of them would still compile but
                // would silently put values in the wrong fields.
                ForwardLockMusicWithPakView forwardLockMusicWithPakView = new ForwardLockMusicWithPakView(_tmpServiceId, _tmpCloudTrackId, _tmpRightsNumber, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtistName, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbumName, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImage, _tmpAlbumArtistName, _tmpContentUri, _tmpBitrate, _tmpIsHires, _tmpIsRingtone, _tmpUpdateDate, _tmpAddedDate, _tmpPakId, _tmpPakName, _tmpPakNameKana, _tmpPakArtistId, _tmpPakArtistName, _tmpPakArtistNameKana, _tmpPakReading, _tmpPakSortKey, _tmpPakImageUrl);
                _result.add(forwardLockMusicWithPakView);
            }
            // The return value is computed before the finally block runs, so the caller gets a
            // fully built list and the cursor is already closed.
            return _result;
        } finally {
            // Closing in finally frees the cursor on the normal path and on any exception,
            // including a missing-column error thrown before the loop.
            _cursor.close();
        }
    }

    /**
     * Returns the query to Room only when this object is garbage-collected. Because call never
     * releases it, the release depends on the collector rather than on how many times call ran.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
