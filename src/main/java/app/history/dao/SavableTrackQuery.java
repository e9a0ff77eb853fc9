/*
 * Executes one prepared Room query through the DAO's database and maps each row to a
 * ForwardLockImageWithPakView, collecting them in an ArrayList in cursor order. call resolves all
 * column positions by name before touching any row. It then reads text columns with a null check,
 * and ids, dates and the savable flag directly, before passing the values positionally to the
 * view's constructor. The cursor is closed in a finally block, while the query object is released
 * only from finalize when this object is collected.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView;

/**
 * This is a raw Callable, so call hands back an Object that callers must cast to an ArrayList of
 * ForwardLockImageWithPakView.
 */
public final class SavableTrackQuery implements Callable {
    public final ForwardLockDaoImpl dao;
    /**
     * The query to run. It stays held across calls and is released only in finalize, so running
     * call again reuses it.
     */
    public final RoomSQLiteQuery query;

    public SavableTrackQuery(ForwardLockDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Builds the complete list before returning, so the result does not depend on the cursor
     * afterwards. An empty result gives an empty list rather than null, and any exception
     * propagates after the cursor has been closed.
     */
    @Override
    public final Object call() {
        // Passing false tells Room not to copy the cursor first, and null means no cancellation
        // signal is attached.
        Cursor _cursor = DBUtil.query(this.dao.getDatabase(), this.query, false, null);
        try {
            // Every index is resolved once up front. getColumnIndexOrThrow throws if the result
            // lacks a column, so a query that omits, for example, is_savable_to_device fails
            // before any row is mapped.
            int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
            int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
            int _cursorIndexOfRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "rights_number");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "title_reading");
            int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
            int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            int _cursorIndexOfArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_reading");
            int _cursorIndexOfArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_sort_key");
            int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
            int _cursorIndexOfAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "album_reading");
            int _cursorIndexOfAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sort_key");
            // Three separate image URL columns (album, contents and thumbnail) are resolved here.
            // Each is nullable text and is carried into the view on its own, with no fallback
            // between them.
            int _cursorIndexOfAlbumImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "album_image_url");
            int _cursorIndexOfContentsImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_image_url");
            int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            int _cursorIndexOfIsSavableToDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_savable_to_device");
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
            // Sized to the row count, so 25 rows means 25 slots and no regrowth while adding. With
            // zero rows the empty list is returned.
            ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Ids and dates are read without an isNull check, so a NULL there becomes whatever
                // the cursor's getLong yields, not Java null.
                long _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
                long _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                // Temporaries here are declared inside the loop, so each lives for one row only.
                // Text columns map a database NULL to Java null and read any other value with
                // getString.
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
                String _tmpAlbumImageUrl;
                if (_cursor.isNull(_cursorIndexOfAlbumImageUrl)) {
                    _tmpAlbumImageUrl = null;
                } else {
                    _tmpAlbumImageUrl = _cursor.getString(_cursorIndexOfAlbumImageUrl);
                }
                String _tmpContentsImageUrl;
                if (_cursor.isNull(_cursorIndexOfContentsImageUrl)) {
                    _tmpContentsImageUrl = null;
                } else {
                    _tmpContentsImageUrl = _cursor.getString(_cursorIndexOfContentsImageUrl);
                }
                String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnailUrl = null;
                } else {
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                // Integer-to-boolean conversion: 0 gives false and any other value gives true, so
                // 1 and 5 both read as savable.
                boolean _tmpIsSavableToDevice = _cursor.getInt(_cursorIndexOfIsSavableToDevice) != 0;
                // Both dates are read as raw long values with no conversion, so their units are
                // whatever the column stores.
                long _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                long _tmpAddedDate = _cursor.getLong(_cursorIndexOfAddedDate);
                // The pak fields are all nullable text. A row with no pak data still produces a
                // view, with null in every pak field.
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
                // The constructor takes its arguments by position. Many neighbours share a type,
                // so reordering this list would still compile but would store values in the wrong
                // fields; it must follow the constructor's parameter order.
                ForwardLockImageWithPakView forwardLockImageWithPakView = new ForwardLockImageWithPakView(_tmpServiceId, _tmpCloudTrackId, _tmpRightsNumber, _tmpTitle, _tmpTitleReading, _tmpSortKey, _tmpArtistId, _tmpArtistName, _tmpArtistReading, _tmpArtistSortKey, _tmpAlbumId, _tmpAlbumName, _tmpAlbumReading, _tmpAlbumSortKey, _tmpAlbumImageUrl, _tmpContentsImageUrl, _tmpThumbnailUrl, _tmpIsSavableToDevice, _tmpAddedDate, _tmpUpdateDate, _tmpPakId, _tmpPakName, _tmpPakNameKana, _tmpPakArtistId, _tmpPakArtistName, _tmpPakArtistNameKana, _tmpPakReading, _tmpPakSortKey, _tmpPakImageUrl);
                _result.add(forwardLockImageWithPakView);
            }
            // The list is returned to the caller after the finally block has closed the cursor, so
            // none of the views hold on to it.
            return _result;
        } finally {
            // Runs on both success and failure, so a column lookup or read error above still frees
            // the cursor.
            _cursor.close();
        }
    }

    /**
     * Hands the query back to Room when the collector reclaims this object. The timing is up to
     * the garbage collector, not to call.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
