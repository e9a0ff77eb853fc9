/*
 * Runs a prepared Room query against the DAO's database and turns each cursor row into a
 * ForwardLockVideoWithPakView that holds video track, artist, album and pak fields. The
 * RoomSQLiteQuery comes from the caller and is reused by each call(). It goes back to Room's pool
 * in finalize, at garbage collection. Each call resolves all 31 column positions by name first,
 * then reads every row in that order and closes the cursor in a finally block.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PakTrackQuery implements Callable<List<ForwardLockVideoWithPakView>> {
    /**
     * Query run by call(); it is kept across calls and released only in finalize, so repeated runs
     * reuse it.
     */
    public final RoomSQLiteQuery query;

    /**
     * Gives access to the RoomDatabase via getDatabase() each time call() runs.
     */
    public final ForwardLockDaoImpl database;

    public PakTrackQuery(ForwardLockDaoImpl forwardLockDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = forwardLockDaoImpl;
        query = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public List<ForwardLockVideoWithPakView> call() {
        // Without a copy or cancellation signal, the live cursor is returned directly and must be
        // closed by the finally below.
        Cursor query = DBUtil.query(database.getDatabase(), this.query, false, null);

        try {
            // Any of the 31 names missing from the result makes getColumnIndexOrThrow throw before
            // rows are read; renaming a view column means renaming it here too.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "service_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cloud_track_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "rights_number");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "title_reading");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sort_key");
            // disc_number and track_number are read as int, while duration and file_size are read
            // as long; none of the four has a null check.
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
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
            // album_artist_name appears in the video view but has no counterpart in the image
            // query.
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "album_artist_name");

            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "video_content_uri");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "update_date");

            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "pak_id");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "pak_name");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pak_name_kana");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_id");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name_kana");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "pak_reading");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(query, "pak_sort_key");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(query, "pak_image_url");
            // Capacity matches the row count, so an empty result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Numeric columns such as service_id and cloud_track_id are read without isNull;
                // each string column is mapped to null when it holds SQL NULL.
                long j = query.getLong(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string4 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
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
                // update_date is the only date column here, read as a long.
                long j7 = query.getLong(columnIndexOrThrow22);
                String string14 = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                String string15 = query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24);
                String string16 = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                String string17 = query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26);
                String string18 = query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27);
                String string19 = query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28);
                String string20 = query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29);
                String string21 = query.isNull(columnIndexOrThrow30) ? null : query.getString(columnIndexOrThrow30);
                String string22 = query.isNull(columnIndexOrThrow31) ? null : query.getString(columnIndexOrThrow31);

                // The 31 values go to the constructor in exactly the order they were read, so a
                // new column needs both a lookup above and an argument at the matching position.
                arrayList.add(new ForwardLockVideoWithPakView(j, j2, string, string2, string3, string4, i, i2, j3, j4, j5, string5, string6, string7, j6, string8, string9, string10, string11, string12, string13, j7, string14, string15, string16, string17, string18, string19, string20, string21, string22));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when a column lookup or the view's constructor throws.
            query.close();
        }
    }
}
