/*
 * Runs a prepared Room query against the playlist DAO's database when called and turns each row
 * into a PlaylistThumbnailInfo. Columns are read by position: 0 as a long, 1 as a nullable string
 * and 2 as an int. The query is released when call ends, so it cannot be run again afterwards.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.PlaylistThumbnailInfo;

public final class AlbumSummaryQuery implements Callable {
    public final PlaylistDaoImpl holder;
    public final RoomSQLiteQuery query;

    public AlbumSummaryQuery(PlaylistDaoImpl holder, RoomSQLiteQuery query) {
        this.holder = holder;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.holder.database, this.query, false, null);
        try {
            // The list is sized to the row count; no rows gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PlaylistThumbnailInfo(cursor.getLong(0), cursor.isNull(1) ? null : cursor.getString(1), cursor.getInt(2)));
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
