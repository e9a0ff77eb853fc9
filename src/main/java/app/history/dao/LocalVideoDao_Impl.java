/*
 * Reads and writes rows of the forward_lock_local_video table through one Room database, turning
 * each full row into a ForwardLockVideoEntity. The blocking methods share one pattern: acquire a
 * pooled query or statement, bind parameters in placeholder order, run Room's
 * suspending-transaction guard, execute, then close the cursor and release the query in a finally
 * block. Writes go through the insert adapter and update statement built in the constructor, and
 * each is wrapped in begin, mark-successful and end so that a failure rolls back. The observe
 * method instead returns a Flow that re-runs its bound query whenever Room reports the table
 * changed. Four readers share one 23-column row mapping, repeated inline in each.
 */
package app.history.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import kotlinx.coroutines.flow.Flow;
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity;

/**
 * Every method works against the single database passed to the constructor, and the insert adapter
 * and update statement are built on that same database, so their writes run inside the
 * transactions opened here.
 */
public final class LocalVideoDao_Impl implements LocalVideoDao {
    /**
     * Shared by every method for transactions, queries and the suspending-transaction check; it is
     * also handed to CoroutinesRoom so the flow can watch for table invalidation.
     */
    public final AppDatabase_Impl database;
    /**
     * Built once and reused by insertAll for every batch.
     */
    public final LocalVideoInsertAdapter insertionAdapter;
    /**
     * Pooled statement for updateThumbnail; each use takes it with acquire and must hand it back
     * with release, which updateThumbnail does in its finally block.
     */
    public final UpdateThumbnailStatement updateStatement;

    /**
     * Creates the adapter and the statement once, both bound to the same database as the DAO.
     */
    public LocalVideoDao_Impl(AppDatabase_Impl roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new LocalVideoInsertAdapter(roomDatabase);
        this.updateStatement = new UpdateThumbnailStatement(roomDatabase);
    }

    /**
     * Inserts the whole list inside one transaction. If the adapter throws part way,
     * setTransactionSuccessful is skipped and endTransaction rolls back the rows already written,
     * so the batch lands all or nothing.
     */
    @Override
    public void insertAll(List<ForwardLockVideoEntity> videos) {
        // Room's guard, which throws if this blocking call is made from inside a suspending
        // (coroutine) transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(videos);
            // Success is marked only after insert returns, which is what lets the finally block
            // tell a commit from a rollback.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike, so the transaction is never left open; it commits
            // only if setTransactionSuccessful was reached.
            this.database.endTransaction();
        }
    }

    /**
     * Returns each distinct thumbnail_url once, in no set order because the query has no ORDER BY.
     * SQL DISTINCT treats NULLs as equal, so rows with urls a, a and NULL give a two-entry list
     * holding a and null; an empty table gives an empty list.
     */
    @Override
    public ArrayList<String> getThumbnailUrls() {
        // The query has no placeholders, so nothing is bound before it runs.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT DISTINCT(thumbnail_url) FROM forward_lock_local_video", 0);
        this.database.assertNotSuspendingTransaction();
        // Passing false asks Room not to copy the cursor first, and no cancellation signal is
        // given.
        Cursor cur = DBUtil.query(this.database, acquire, false, null);
        try {
            // getCount presizes the list to the row count so that adding never has to grow it.
            ArrayList<String> arrayList = new ArrayList<String>(cur.getCount());
            while (cur.moveToNext()) {
                // Column 0 is the only selected column. isNull is checked first so that a NULL url
                // becomes a null entry rather than depending on what getString returns for NULL.
                arrayList.add(cur.isNull(0) ? null : cur.getString(0));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released, as in every reader here. release
            // hands the query object back to Room's pool, so it must not be touched afterwards.
            cur.close();
            acquire.release();
        }
    }

    /**
     * Counts every row of the table, duplicates included.
     */
    @Override
    public int countVideos() {
        // Stays 0 only if the cursor has no first row. COUNT(*) without GROUP BY always yields one
        // row, so the value read below is what is returned, for example 0 for an empty table.
        int count = 0;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM forward_lock_local_video", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Sets the thumbnail url on the row matched by id, using the shared update statement inside
     * its own transaction.
     */
    @Override
    public void updateThumbnail(long id, String url) {
        this.database.assertNotSuspendingTransaction();
        // Parameters are bound before the transaction starts. Their positions carry the meaning: 1
        // is the url and 2 is the id, and they must line up with the placeholders of the
        // statement's SQL.
        SupportSQLiteStatement acquire = this.updateStatement.acquire();
        // A null url binds SQL NULL and so clears the stored value, because bindString does not
        // accept null.
        if (url == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, url);
        }
        acquire.bindLong(2, id);
        // The transaction covers only this one update, and the change commits when endTransaction
        // runs after success has been marked.
        this.database.beginTransaction();
        try {
            // The count of changed rows that executeUpdateDelete returns is dropped, so an id that
            // matches no row passes without any signal.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released only after endTransaction, so the statement stays valid for the whole
            // transaction and is handed back even when the update throws.
            this.updateStatement.release(acquire);
        }
    }

    /**
     * Returns one entity per distinct album_id. Because the query selects * with GROUP BY
     * album_id, SQLite fills the other columns from one row of each group without saying which, so
     * title, duration and similar fields come from an arbitrary video of that album. Three videos
     * spread over two albums give two entities.
     */
    @Override
    public ArrayList<ForwardLockVideoEntity> getVideoAlbumList() {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM forward_lock_local_video GROUP BY album_id", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indexes are resolved by column name once, before the loop, so the mapping does not
            // depend on the table's column order. getColumnIndexOrThrow throws if a name is
            // missing, which exposes a schema mismatch before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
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
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_artist_name");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_reading");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "album_sort_key");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "video_content_uri");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "file_size");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "track_number");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "disc_number");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "service_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "update_date");
            // All rows are copied into the list here so that the cursor can be closed before the
            // method returns.
            ArrayList<ForwardLockVideoEntity> arrayList = new ArrayList<ForwardLockVideoEntity>(query.getCount());
            while (query.moveToNext()) {
                // The long and int columns are read without an isNull check, unlike the text
                // columns, where a NULL is kept as null.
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
                long j5 = query.getLong(columnIndexOrThrow16);
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                String string13 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                long j6 = query.getLong(columnIndexOrThrow19);
                int i = query.getInt(columnIndexOrThrow20);
                int i2 = query.getInt(columnIndexOrThrow21);
                long j7 = query.getLong(columnIndexOrThrow22);
                // The 23 values go to the constructor in the same order the indexes were looked
                // up, from _id to update_date. A new column needs both a lookup and an argument in
                // its matching position.
                arrayList.add(new ForwardLockVideoEntity(j, j2, string, string2, string3, string4, j3, string5, string6, string7, j4, string8, string9, string10, string11, j5, string12, string13, j6, i, i2, j7, query.getLong(columnIndexOrThrow23)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every video whose album_id equals the argument, in no set order; an id with no rows
     * gives an empty list. The row mapping is the same 23-column copy used by getVideoAlbumList.
     */
    @Override
    public ArrayList<ForwardLockVideoEntity> getVideosByAlbumId(long albumId) {
        // The single placeholder is bound as a long before the guard and the query run.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM forward_lock_local_video WHERE album_id=?", 1);
        acquire.bindLong(1, albumId);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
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
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_artist_name");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_reading");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "album_sort_key");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "video_content_uri");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "file_size");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "track_number");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "disc_number");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "service_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "update_date");
            ArrayList<ForwardLockVideoEntity> arrayList = new ArrayList<ForwardLockVideoEntity>(query.getCount());
            while (query.moveToNext()) {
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
                long j5 = query.getLong(columnIndexOrThrow16);
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                String string13 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                long j6 = query.getLong(columnIndexOrThrow19);
                int i = query.getInt(columnIndexOrThrow20);
                int i2 = query.getInt(columnIndexOrThrow21);
                long j7 = query.getLong(columnIndexOrThrow22);
                arrayList.add(new ForwardLockVideoEntity(j, j2, string, string2, string3, string4, j3, string5, string6, string7, j4, string8, string9, string10, string11, j5, string12, string13, j6, i, i2, j7, query.getLong(columnIndexOrThrow23)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns a cold Flow instead of a list. Nothing is queried until the flow is collected; the
     * callable then runs once, and runs again each time Room marks forward_lock_local_video as
     * changed.
     */
    @Override
    public Flow<List<ForwardLockVideoEntity>> observeByAlbumNameAndArtist(String albumName, String artistName) {
        // The query is acquired and bound once, here, and reused by every run of call(), so it
        // cannot be released in that method's finally block.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM forward_lock_local_video WHERE album_name=? AND album_artist_name=?", 2);
        // A null album or artist binds NULL. Because NULL = NULL is not true in SQL, such an
        // argument matches no rows and the flow emits empty lists.
        if (albumName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, albumName);
        }
        if (artistName == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, artistName);
        }
        // Passing false means the callable does not run inside a transaction, and the string array
        // names the tables whose invalidation triggers a re-query.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"forward_lock_local_video"}, new Callable<List<ForwardLockVideoEntity>>() {
            // Releases the shared query only when the callable object is garbage-collected, since
            // any later emission may still need it.
            public void finalize() {
                acquire.release();
            }

            // Runs once per emission. Unlike the blocking readers, it makes no
            // suspending-transaction check and closes only the cursor, which keeps the query alive
            // for the next run.
            @Override
            public List<ForwardLockVideoEntity> call() {
                Cursor query = DBUtil.query(LocalVideoDao_Impl.this.database, acquire, false, null);
                try {
                    // The indexes are looked up again on every run because each run gets a new
                    // cursor.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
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
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_artist_name");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_reading");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "album_sort_key");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "video_content_uri");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "file_size");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "track_number");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "disc_number");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "service_id");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "update_date");
                    ArrayList<ForwardLockVideoEntity> arrayList = new ArrayList<ForwardLockVideoEntity>(query.getCount());
                    while (query.moveToNext()) {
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
                        long j5 = query.getLong(columnIndexOrThrow16);
                        String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                        String string13 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                        long j6 = query.getLong(columnIndexOrThrow19);
                        int i = query.getInt(columnIndexOrThrow20);
                        int i2 = query.getInt(columnIndexOrThrow21);
                        long j7 = query.getLong(columnIndexOrThrow22);
                        arrayList.add(new ForwardLockVideoEntity(j, j2, string, string2, string3, string4, j3, string5, string6, string7, j4, string8, string9, string10, string11, j5, string12, string13, j6, i, i2, j7, query.getLong(columnIndexOrThrow23)));
                    }
                    // Each run builds a new list, so a list that has already been emitted is not
                    // changed by later runs.
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Counts the rows that match both album_name and album_artist_name. If either argument is null
     * the count is 0, as in observeByAlbumNameAndArtist, because NULL never equals NULL in SQL.
     */
    @Override
    public int countByAlbumNameAndArtist(String albumName, String artistName) {
        int count = 0;
        // Two placeholders: 1 takes the album name and 2 the artist name, in the order they are
        // bound below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM forward_lock_local_video WHERE album_name=? AND album_artist_name=?", 2);
        if (albumName == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, albumName);
        }
        if (artistName == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, artistName);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // As in countVideos, the 0 default is kept only when no row comes back.
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every row whose cloud_track_id and rights_number both equal the arguments, as a list
     * because nothing limits the query to one row. No match gives an empty list, and a null
     * argument matches nothing.
     */
    @Override
    public ArrayList<ForwardLockVideoEntity> findVideoByTrackAndRights(String trackId, String rightsNumber) {
        // Both values are bound as strings even though cloud_track_id is read back as a long
        // below, so the comparison follows SQLite's type affinity for that column.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM forward_lock_local_video WHERE cloud_track_id=? AND rights_number=?", 2);
        if (trackId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, trackId);
        }
        if (rightsNumber == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, rightsNumber);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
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
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "album_artist_name");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "album_reading");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "album_sort_key");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "video_content_uri");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "thumbnail_url");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "file_size");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "track_number");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query, "disc_number");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query, "service_id");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query, "update_date");
            ArrayList<ForwardLockVideoEntity> arrayList = new ArrayList<ForwardLockVideoEntity>(query.getCount());
            while (query.moveToNext()) {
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
                long j5 = query.getLong(columnIndexOrThrow16);
                String string12 = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                String string13 = query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18);
                long j6 = query.getLong(columnIndexOrThrow19);
                int i = query.getInt(columnIndexOrThrow20);
                int i2 = query.getInt(columnIndexOrThrow21);
                long j7 = query.getLong(columnIndexOrThrow22);
                // Uses the same positional mapping as the other three readers; all four must stay
                // in step whenever the entity's constructor changes.
                arrayList.add(new ForwardLockVideoEntity(j, j2, string, string2, string3, string4, j3, string5, string6, string7, j4, string8, string9, string10, string11, j5, string12, string13, j6, i, i2, j7, query.getLong(columnIndexOrThrow23)));
            }
            return arrayList;
        } finally {
            // The cursor and the query are freed both on success and when any column lookup
            // throws.
            query.close();
            acquire.release();
        }
    }
}
