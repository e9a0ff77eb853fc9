/*
 * Runs one prepared Room query on the DAO's database and converts every row into a
 * ForwardLockVideoWithPakView, returning them as an ArrayList in cursor order. call first looks up
 * every column index by name. It then iterates the cursor, reading text with a null check and
 * numeric columns directly, and passes the values positionally to the view's constructor. The
 * cursor is closed in a finally block, and the query is released only through finalize when this
 * object is garbage-collected.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView;

/**
 * Implements Callable without a type argument, so call returns Object and callers must cast to an
 * ArrayList of ForwardLockVideoWithPakView.
 */
public final class VideoTrackQuery implements Callable {
    public final ForwardLockDaoImpl dao;
    /**
     * Kept for the object's lifetime and released in finalize, so call can be invoked more than
     * once with the same query.
     */
    public final RoomSQLiteQuery query;

    public VideoTrackQuery(ForwardLockDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Loads every row before returning; no view refers back to the cursor. Zero rows produce an
     * empty list, not null. Exceptions reach the caller after the cursor is closed.
     */
    @Override
    public final Object call() {
        // The false flag skips Room's cursor copying, and null means no cancellation signal.
        Cursor _cursor = DBUtil.query(this.dao.getDatabase(), this.query, false, null);
        try {
            // Indices are resolved once before the loop. getColumnIndexOrThrow throws for any
            // absent name, so a query missing, say, video_content_uri fails before the list is
            // started.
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
            int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            int _cursorIndexOfAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist_name");
            // The content location comes from the video_content_uri column. It is later stored in
            // a local named ContentUri and passed into the view's content URI position.
            int _cursorIndexOfVideoContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "video_content_uri");
            int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
            int _cursorIndexOfPakName = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_name");
            int _cursorIndexOfPakNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_name_kana");
            int _cursorIndexOfPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_artist_id");
            int _cursorIndexOfPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_artist_name");
            int _cursorIndexOfPakArtistNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_artist_name_kana");
            int _cursorIndexOfPakReading = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_reading");
            int _cursorIndexOfPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_sort_key");
            int _cursorIndexOfPakImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_image_url");
            // Preallocated to the row count, for example 12 rows gives 12 slots, so adding never
            // regrows. An empty result skips the loop and returns an empty list.
            ArrayList _result = new ArrayList(_cursor.getCount());
            // Each call to moveToNext advances one row and returns false after the last, so each
            // row is mapped once, in cursor order.
            while (_cursor.moveToNext()) {
                // Numeric columns have no isNull check, so a NULL is turned into a number by the
                // cursor's getLong or getInt; only the text fields can be null in the view.
                long _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
                long _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                // Nullable text pattern: a database NULL gives Java null, and anything else is
                // read with getString. The local is declared per row, so nothing carries over
                // between rows.
                String _tmpRightsNumber;
                if (_cursor.isNull(_cursorIndexOfRightsNumber)) {
                    _tmpRightsNumber = null;
                } else {
                    _tmpRightsNumber = _cursor.getString(_cursorIndexOfRightsNumber);
                }
                String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                String _tmpTitleReading;
                if (_cursor.isNull(_cursorIndexOfTitleReading)) {
                    _tmpTitleReading = null;
                } else {
                    _tmpTitleReading = _cursor.getString(_cursorIndexOfTitleReading);
                }
                String _tmpSortKey;
                if (_cursor.isNull(_cursorIndexOfSortKey)) {
                    _tmpSortKey = null;
                } else {
                    _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                }
                // Disc and track numbers are read as int, while duration and file size are read as
                // long. Values outside int range in the first two would not fit the type used
                // here.
                int _tmpDiscNumber = _cursor.getInt(_cursorIndexOfDiscNumber);
                int _tmpTrackNumber = _cursor.getInt(_cursorIndexOfTrackNumber);
                long _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                long _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                long _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                String _tmpArtistName;
                if (_cursor.isNull(_cursorIndexOfArtistName)) {
                    _tmpArtistName = null;
                } else {
                    _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                }
                String _tmpArtistReading;
                if (_cursor.isNull(_cursorIndexOfArtistReading)) {
                    _tmpArtistReading = null;
                } else {
                    _tmpArtistReading = _cursor.getString(_cursorIndexOfArtistReading);
                }
                String _tmpArtistSortKey;
                if (_cursor.isNull(_cursorIndexOfArtistSortKey)) {
                    _tmpArtistSortKey = null;
                } else {
                    _tmpArtistSortKey = _cursor.getString(_cursorIndexOfArtistSortKey);
                }
                long _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                String _tmpAlbumName;
                if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                    _tmpAlbumName = null;
                } else {
                    _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                }
                String _tmpAlbumReading;
                if (_cursor.isNull(_cursorIndexOfAlbumReading)) {
                    _tmpAlbumReading = null;
                } else {
                    _tmpAlbumReading = _cursor.getString(_cursorIndexOfAlbumReading);
                }
                String _tmpAlbumSortKey;
                if (_cursor.isNull(_cursorIndexOfAlbumSortKey)) {
                    _tmpAlbumSortKey = null;
                } else {
                    _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfAlbumSortKey);
                }
                String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null;
                } else {
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                String _tmpAlbumArtistName;
                if (_cursor.isNull(_cursorIndexOfAlbumArtistName)) {
                    _tmpAlbumArtistName = null;
                } else {
                    _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfAlbumArtistName);
                }
                // This local holds the video_content_uri value read above, despite its shorter
                // name.
                String _tmpContentUri;
                if (_cursor.isNull(_cursorIndexOfVideoContentUri)) {
                    _tmpContentUri = null;
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfVideoContentUri);
                }
                // Only the update date is read here; no added date column is resolved or passed to
                // this view.
                long _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                // All pak fields are nullable text. A row whose pak columns are all NULL still
                // yields a view, with null in each pak field.
                String _tmpPakId;
                if (_cursor.isNull(_cursorIndexOfPakId)) {
                    _tmpPakId = null;
                } else {
                    _tmpPakId = _cursor.getString(_cursorIndexOfPakId);
                }
                String _tmpPakName;
                if (_cursor.isNull(_cursorIndexOfPakName)) {
                    _tmpPakName = null;
                } else {
                    _tmpPakName = _cursor.getString(_cursorIndexOfPakName);
                }
                String _tmpPakNameKana;
                if (_cursor.isNull(_cursorIndexOfPakNameKana)) {
                    _tmpPakNameKana = null;
                } else {
                    _tmpPakNameKana = _cursor.getString(_cursorIndexOfPakNameKana);
                }
                String _tmpPakArtistId;
                if (_cursor.isNull(_cursorIndexOfPakArtistId)) {
                    _tmpPakArtistId = null;
                } else {
                    _tmpPakArtistId = _cursor.getString(_cursorIndexOfPakArtistId);
                }
                String _tmpPakArtistName;
                if (_cursor.isNull(_cursorIndexOfPakArtistName)) {
                    _tmpPakArtistName = null;
                } else {
                    _tmpPakArtistName = _cursor.getString(_cursorIndexOfPakArtistName);
                }
                String _tmpPakArtistNameKana;
                if (_cursor.isNull(_cursorIndexOfPakArtistNameKana)) {
                    _tmpPakArtistNameKana = null;
                } else {
                    _tmpPakArtistNameKana = _cursor.getString(_cursorIndexOfPakArtistNameKana);
                }
                String _tmpPakReading;
                if (_cursor.isNull(_cursorIndexOfPakReading)) {
                    _tmpPakReading = null;
                } else {
                    _tmpPakReading = _cursor.getString(_cursorIndexOfPakReading);
                }
                String _tmpPakSortKey;
                if (_cursor.isNull(_cursorIndexOfPakSortKey)) {
                    _tmpPakSortKey = null;
                } else {
                    _tmpPakSortKey = _cursor.getString(_cursorIndexOfPakSortKey);
                }
                String _tmpPakImageUrl;
                if (_cursor.isNull(_cursorIndexOfPakImageUrl)) {
                    _tmpPakImageUrl = null;
                } else {
                    _tmpPakImageUrl = _cursor.getString(_cursorIndexOfPakImageUrl);
                }
                // Arguments are positional and many neighbours share a type (String or long). Any
                // edit must keep the constructor's exact parameter order, or values will land in
                // the wrong fields without a compile error.
                ForwardLockVideoWithPakView forwardLockVideoWithPakView = new ForwardLockVideoWithPakView(_tmpServiceId, _tmpCloudTrackId, _tmpRightsNumber, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpDiscNumber, _tmpTrackNumber, _tmpDuration, _tmpFileSize, _tmpArtistId, _tmpArtistName, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbumName, _tmpAlbumReading, _tmpAlbumSortKey, _tmpThumbnailUrl, _tmpAlbumArtistName, _tmpContentUri, _tmpUpdateDate, _tmpPakId, _tmpPakName, _tmpPakNameKana, _tmpPakArtistId, _tmpPakArtistName, _tmpPakArtistNameKana, _tmpPakReading, _tmpPakSortKey, _tmpPakImageUrl);
                _result.add(forwardLockVideoWithPakView);
            }
            // The completed list is returned, and the cursor is closed in finally before the
            // caller receives it.
            return _result;
        } finally {
            // Runs on success and on any exception, so the cursor is freed even when a column
            // lookup throws before the loop.
            _cursor.close();
        }
    }

    /**
     * Releases the query back to Room only when this object is collected. call never releases it,
     * so repeated calls reuse it until then.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
