/*
 * Runs a prepared query against the playlist DAO's database and returns the first column of the
 * first row as an Integer. It returns null when there are no rows or that value is SQL NULL. The
 * cursor is closed and the query released even if reading fails.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable {
    public final PlaylistDaoImpl holder;
    public final RoomSQLiteQuery query;

    public FirstIntQuery(PlaylistDaoImpl holder, RoomSQLiteQuery query) {
        this.holder = holder;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.holder.database, this.query, false, null);
        try {
            Integer result;
            // The isNull check keeps a NULL result from coming back as 0.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getInt(0);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
