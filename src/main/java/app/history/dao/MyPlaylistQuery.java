/*
 * Runs a prepared query against the playlist DAO's database and turns each row into a
 * PlaylistWithCount. Each result pairs a MyPlaylistEntity with the row's itemCount column. Columns
 * are located by name, so the query must return _id, my_playlist_name, contents_type, sort_key,
 * update_date, playlist_index and itemCount, or the lookup throws. contents_type is turned back
 * into a ContentsType through the converter class used on insert. The cursor is closed and the
 * query released whether call returns or throws.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.migrations.ContentsTypeConverter;
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity;
import jp.zenraren.android.player.data.db.entity.PlaylistWithCount;

public final class MyPlaylistQuery implements Callable {
    public final PlaylistDaoImpl holder;
    public final RoomSQLiteQuery query;

    public MyPlaylistQuery(PlaylistDaoImpl holder, RoomSQLiteQuery query) {
        this.holder = holder;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(this.holder.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "my_playlist_name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "contents_type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sort_key");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "update_date");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_index");
            // itemCount is not a my_playlist column; the query has to produce it under exactly
            // this name.
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "itemCount");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The count is read before the null check, so every row contributes its count even
                // when no playlist is built.
                int i = cursor.getInt(columnIndexOrThrow7);
                MyPlaylistEntity myPlaylistEntityCursorToMyPlaylistEntity = null;
                // The playlist stays null when all of its columns are null
                if (!cursor.isNull(columnIndexOrThrow) || !cursor.isNull(columnIndexOrThrow2) || !cursor.isNull(columnIndexOrThrow3) || !cursor.isNull(columnIndexOrThrow4) || !cursor.isNull(columnIndexOrThrow5) || !cursor.isNull(columnIndexOrThrow6)) {
                    // Once any column is non-null, _id, update_date and playlist_index are read
                    // with getLong and getInt without null checks, while the string columns keep
                    // NULL as null.
                    long j = cursor.getLong(columnIndexOrThrow);
                    String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                    myPlaylistEntityCursorToMyPlaylistEntity = new MyPlaylistEntity(j, string, ContentsTypeConverter.fromDatabaseValue(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3)), cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6));
                }
                // Example: a row with itemCount 3 and all six playlist columns NULL adds a
                // PlaylistWithCount holding null and 3.
                arrayList.add(new PlaylistWithCount(myPlaylistEntityCursorToMyPlaylistEntity, i));
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
