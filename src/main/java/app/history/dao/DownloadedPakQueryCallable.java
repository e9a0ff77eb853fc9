/*
 * Runs a prepared Room query on the DAO's database and turns the first result row into a
 * DownloadedPakEntity, or returns null when there is no row. Each column index is looked up by
 * name, and every text column is read as null when SQL NULL. The cursor is closed and the query
 * released in a finally block, so both happen even when reading throws. Because the query is
 * released after the first call, each instance serves one call.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity;

public final class DownloadedPakQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final ForwardLockDaoImpl dao;

    public DownloadedPakQueryCallable(ForwardLockDaoImpl forwardLockDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = forwardLockDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // The false and null arguments ask DBUtil for no cursor copy and no cancellation signal.
        Cursor query = DBUtil.query(this.dao.getDatabase(), this.query, false, null);
        try {
            // The lookups run once before any row is read. A column missing from the query's
            // result makes getColumnIndexOrThrow throw instead of returning a bad index.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "pak_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "pak_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "pak_name_kana");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_id");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name_kana");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "pak_reading");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "pak_sort_key");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "pak_image_url");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "update_date");
            // Only the first row is used; any further rows are ignored, and an empty result falls
            // through to return null.
            if (query.moveToFirst()) {
                long j = query.getLong(columnIndexOrThrow);
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string4 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string5 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string6 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                String string7 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string8 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                String string9 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                // Constructor arguments follow the column order _id, pak_id through pak_image_url,
                // then update_date, which is read inline as a long.
                return new DownloadedPakEntity(j, string, string2, string3, string4, string5, string6, string7, string8, string9, query.getLong(columnIndexOrThrow11));
            }
            return null;
        } finally {
            // The query is released here as well as the cursor being closed, so calling this
            // instance again would reuse a query it no longer holds.
            query.close();
            this.query.release();
        }
    }
}
