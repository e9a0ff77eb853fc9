/*
 * Runs a prepared Room query against the DAO's database and turns each cursor row into a
 * ForwardLockImageWithPakView that carries track, artist, album and pak fields together. The
 * caller hands over the RoomSQLiteQuery, and call() reuses it on every run. finalize returns the
 * query to Room's pool only when this object is collected. In each call, column positions are
 * looked up by name once, then every row is read, with a null check for strings and direct reads
 * for numbers.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ForwardLockTrackQuery implements Callable<List<ForwardLockImageWithPakView>> {
    /**
     * The query this object runs; it is not released after call(), so the same query serves each
     * run until finalize.
     */
    public final RoomSQLiteQuery query;

    /**
     * Source of the RoomDatabase, fetched through getDatabase() at each call().
     */
    public final ForwardLockDaoImpl database;

    public ForwardLockTrackQuery(ForwardLockDaoImpl forwardLockDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = forwardLockDaoImpl;
        query = roomSQLiteQuery;
    }

    @Override
    public void finalize() {
        query.release();
    }

    @Override
    public List<ForwardLockImageWithPakView> call() {
        // maybeCopy false keeps the live cursor rather than a copied one, and the null signal
        // means the read cannot be cancelled; the try below takes over closing it.
        Cursor query = DBUtil.query(database.getDatabase(), this.query, false, null);

        try {
            // getColumnIndexOrThrow throws if the result lacks a named column, so a query that
            // drops or renames any of these 29 columns fails here before a row is read, and the
            // finally still closes the cursor.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "service_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "cloud_track_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "rights_number");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "title_reading");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "sort_key");

            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "artist_id");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "artist_name");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "artist_reading");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "artist_sort_key");

            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "album_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "album_name");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_reading");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_sort_key");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "album_image_url");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "contents_image_url");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");

            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "is_savable_to_device");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "update_date");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "added_date");

            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "pak_id");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "pak_name");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "pak_name_kana");
            // pak_artist_id is read below as a nullable string, unlike artist_id, which is read as
            // a long.
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_id");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(query, "pak_artist_name_kana");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(query, "pak_reading");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(query, "pak_sort_key");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(query, "pak_image_url");
            // getCount sizes the list to the row count so adding never regrows it; a query with no
            // rows yields an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Numeric columns are read with getLong and no isNull check, while each string
                // column becomes null when it holds SQL NULL.
                long j = query.getLong(columnIndexOrThrow);
                long j2 = query.getLong(columnIndexOrThrow2);
                String string = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String string2 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string3 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string4 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                long j3 = query.getLong(columnIndexOrThrow7);
                String string5 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                String string6 = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);

                String string7 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);

                long j4 = query.getLong(columnIndexOrThrow11);
                String string8 = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                String string9 = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                String string10 = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                String string11 = query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15);
                String string12 = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                String string13 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);

                // Stored as an integer: 0 becomes false and any other value, such as 1, becomes
                // true.
                boolean z = query.getInt(columnIndexOrThrow18) != 0;
                long j5 = query.getLong(columnIndexOrThrow19);
                long j6 = query.getLong(columnIndexOrThrow20);

                String string14 = query.isNull(columnIndexOrThrow21) ? null : query.getString(columnIndexOrThrow21);
                String string15 = query.isNull(columnIndexOrThrow22) ? null : query.getString(columnIndexOrThrow22);
                String string16 = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                String string17 = query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24);
                String string18 = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                String string19 = query.isNull(columnIndexOrThrow26) ? null : query.getString(columnIndexOrThrow26);
                String string20 = query.isNull(columnIndexOrThrow27) ? null : query.getString(columnIndexOrThrow27);
                String string21 = query.isNull(columnIndexOrThrow28) ? null : query.getString(columnIndexOrThrow28);
                String string22 = query.isNull(columnIndexOrThrow29) ? null : query.getString(columnIndexOrThrow29);

                // Arguments follow the constructor's order, which takes added_date (j6) before
                // update_date (j5) even though update_date was read first; keep this pairing
                // aligned with the constructor if either side changes.
                arrayList.add(new ForwardLockImageWithPakView(j, j2, string, string2, string3, string4, j3, string5, string6, string7, j4, string8, string9, string10, string11, string12, string13, z, j6, j5, string14, string15, string16, string17, string18, string19, string20, string21, string22));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor whether all rows were read or a column lookup or
            // constructor threw.
            query.close();
        }
    }
}
