/*
 * Runs a prepared Room query and builds one ForwardLockMusicWithPakView per result row. Each row
 * carries the local music columns plus the pak_ columns, and all rows are collected into a list
 * that is empty when nothing matches. Column indexes are looked up by name on each call, and the
 * cursor is closed in a finally block. The RoomSQLiteQuery itself is released only in finalize,
 * not after a call. Unlike DownloadedPakQueryCallable, the same instance can therefore run its
 * query more than once.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView;

public final class LocalMusicQueryCallable implements Callable {
    public final ForwardLockDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LocalMusicQueryCallable(ForwardLockDaoImpl forwardLockDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = forwardLockDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // No cursor copy and no cancellation signal are requested; the query is read fresh from
        // the DAO's database on every call.
        Cursor query = DBUtil.query(this.dao.getDatabase(), this.query, false, null);
        try {
            // No _id column is looked up; the mapping starts at service_id. The query's result
            // must expose every name below, or getColumnIndexOrThrow throws before any row is
            // read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "service_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cloud_track_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "rights_number");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "title_reading");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sort_key");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "disc_number");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "track_number");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "file_size");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "artist_reading");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "artist_sort_key");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "album_reading");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "album_sort_key");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "album_image");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "album_artist_name");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "content_uri");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "bitrate");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "is_hires");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "is_ringtone");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "update_date");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "added_date");
            // The last nine lookups fetch the pak columns that are returned alongside the music
            // columns in each row.
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "pak_id");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "pak_name");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "pak_name_kana");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_id");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name_kana");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(query, "pak_reading");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(query, "pak_sort_key");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(query, "pak_image_url");
            // The list is sized from getCount so it need not grow; a count of 0 simply yields an
            // empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            // A fresh cursor starts before the first row, so moveToNext visits every row in order
            // and stops once it returns false.
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string4 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                // Disc and track numbers are read as ints, matching the int constructor
                // parameters.
                int i = query.getInt(columnIndexOrThrow7);
                int i2 = query.getInt(columnIndexOrThrow8);
                long j3 = query.getLong(columnIndexOrThrow9);
                long j4 = query.getLong(columnIndexOrThrow10);
                long j5 = query.getLong(columnIndexOrThrow11);
                String string5 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                String string6 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string7 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                long j6 = query.getLong(columnIndexOrThrow15);
                String string8 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                String string9 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                String string10 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                String string11 = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                String string12 = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                String string13 = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                long j7 = query.getLong(columnIndexOrThrow22);
                // Flags come back as integers; any value other than 0 counts as true. A stored 1
                // gives true, a 0 gives false, and a 2 would also give true.
                boolean z = query.getInt(columnIndexOrThrow23) != 0;
                boolean z2 = query.getInt(columnIndexOrThrow24) != 0;
                long j8 = query.getLong(columnIndexOrThrow25);
                long j9 = query.getLong(columnIndexOrThrow26);
                String string14 = query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27);
                String string15 = query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28);
                String string16 = query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29);
                String string17 = query.isNull(columnIndexOrThrow30) ? null : query.getString(columnIndexOrThrow30);
                String string18 = query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31);
                String string19 = query.isNull(columnIndexOrThrow32) ? null : query.getString(columnIndexOrThrow32);
                String string20 = query.isNull(columnIndexOrThrow33) ? null : query.getString(columnIndexOrThrow33);
                String string21 = query.isNull(columnIndexOrThrow34) ? null : query.getString(columnIndexOrThrow34);
                String string22 = query.isNull(columnIndexOrThrow35) ? null : query.getString(columnIndexOrThrow35);
                // These two locals only rename string14 and j6, which are passed on as the pak_id
                // value and the album_id value.
                String str = string14;
                long j10 = j6;
                // The 35 arguments follow the order of the index lookups above: 26 music columns
                // from service_id to added_date, then 9 pak columns from pak_id to pak_image_url.
                ForwardLockMusicWithPakView forwardLockMusicWithPakView = new ForwardLockMusicWithPakView(j, j2, string, string2, string3, string4, i, i2, j3, j4, j5, string5, string6, string7, j10, string8, string9, string10, string11, string12, string13, j7, z, z2, j8, j9, str, string15, string16, string17, string18, string19, string20, string21, string22);
                arrayList.add(forwardLockMusicWithPakView);
            }
            // A result with no rows returns this empty list, never null.
            return arrayList;
        } finally {
            // Only the cursor is closed here; the query is kept so a later call can run it again.
            query.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
