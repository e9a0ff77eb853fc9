/*
 * Stores and reads user playlists and their items through one Room database object. Each write
 * acquires a shared compiled statement or an insert adapter, binds its arguments, runs inside a
 * transaction and hands the statement back in a finally block. deleteEmptyPlaylists and
 * getPlaylistItemsWithDetails wrap deletePlaylist and a second write in an outer transaction, so
 * both steps commit or roll back together. Reads come in three shapes: Flows that re-run their
 * query whenever a watched table changes, blocking cursor reads that release their query at once,
 * and suspending reads handed to CoroutinesRoom.execute with a cancellation signal. The two item
 * queries left-join every playlist item to a local source, an fl_pak view and an old table, and
 * rebuild one object per source, which is null when that join found nothing.
 */
package app.history.dao;

import kotlin.coroutines.Continuation;
import jp.zenraren.android.player.data.db.entity.PlaylistThumbnailInfo;
import jp.zenraren.android.player.data.db.entity.PlaylistWithCount;
import app.database.migrations.ContentsTypeConverter;
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView;
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView;
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView;
import jp.zenraren.android.player.data.db.entity.LocalVideoEntity;
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity;
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity;
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemWithMusic;
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemWithVideo;
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockMusicEntity;
import jp.zenraren.android.player.data.db.entity.OldZenraRenForwardLockVideoEntity;
import jp.zenraren.android.player.data.db.entity.CountContentsInMyPlaylist;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.zenraren.android.player.data.db.AppDatabase_Impl;
import jp.zenraren.android.player.model.ContentsType;

/**
 * All methods share the database field for transactions, queries and change tracking. Statement
 * wrappers live in fields, so their compiled statements are cached between calls instead of being
 * prepared again on each call.
 */
public final class PlaylistDaoImpl implements MyPlaylistDao {
    public final ContentsTypeConverter converter = ContentsTypeConverter.INSTANCE;

    /**
     * Room database that every method runs against. Its invalidation tracker wakes the Flow
     * queries below. Its transactions nest: if an inner endTransaction runs without being marked
     * successful, the whole outer transaction fails.
     */
    public final AppDatabase_Impl database;

    /**
     * Insert adapter used only by insertPlaylist. It was built with this DAO and the database, and
     * returns the row id of the inserted row.
     */
    public final MyPlaylistInsertAdapter playlistInsertAdapter;

    /**
     * Insert adapter used only by getPlaylistItemsWithDetails. It inserts a whole list in one call
     * and returns one row id per element.
     */
    public final MyPlaylistItemInsertAdapter itemInsertAdapter;

    /**
     * Holds a DeleteMyPlaylistItemsByMediaStatement, and only deleteItemsByMediaId acquires it,
     * binding one media id at parameter 1. As with every statement field here, each acquire must
     * be matched by a release, and each method does that in its finally block.
     */
    public final DeleteMyPlaylistItemsByMediaStatement deleteItemsStatement;

    /**
     * Holds a DeleteMyPlaylistItemStatement, as the constructor shows. Only
     * deleteItemByTrackAndPak acquires it, binding a nullable track id at parameter 1 and a pak id
     * at parameter 2.
     */
    public final DeleteMyPlaylistItemStatement renameStatement;

    /**
     * Holds a DeleteMyPlaylistByIdStatement. Only deleteEmptyPlaylists acquires it, and only after
     * deletePlaylist has run for the same playlist id inside the same outer transaction.
     */
    public final DeleteMyPlaylistByIdStatement deleteItemStatement;

    /**
     * Holds a DeleteMyPlaylistItemsStatement and is acquired by deletePlaylist.
     * deleteEmptyPlaylists and getPlaylistItemsWithDetails both call deletePlaylist as their first
     * step, so all three paths share this one wrapper.
     */
    public final DeleteMyPlaylistItemsStatement deletePlaylistStatement;

    /**
     * Holds a DeleteMyPlaylistItemAtIndexStatement. Only deleteItemByIndex acquires it, with the
     * playlist id at parameter 1 and the item index at parameter 2.
     */
    public final DeleteMyPlaylistItemAtIndexStatement updateItemIndexStatement;

    /**
     * Holds a PlaylistIndexUpdateStatement. Only updatePlaylistIndex acquires it, binding the new
     * index at parameter 1 and the playlist id at parameter 2, and returns the changed-row count.
     */
    public final PlaylistIndexUpdateStatement updatePlaylistIndexStatement;

    /**
     * Wires every adapter and statement wrapper to the same database object, so all writes share
     * its connection and its transactions. The wrappers carry their SQL; a compiled statement is
     * created on first acquire and reused afterwards while no other call holds it.
     */
    public PlaylistDaoImpl(AppDatabase_Impl __db) {
        this.database = __db;
        this.playlistInsertAdapter = new MyPlaylistInsertAdapter(this, __db);
        this.itemInsertAdapter = new MyPlaylistItemInsertAdapter(this, __db);
        new ClearMyPlaylistsStatement(__db);
        this.deleteItemStatement = new DeleteMyPlaylistByIdStatement(__db);
        new ClearMyPlaylistItemsStatement(__db);
        this.deletePlaylistStatement = new DeleteMyPlaylistItemsStatement(__db);
        this.deleteItemsStatement = new DeleteMyPlaylistItemsByMediaStatement(__db);
        this.renameStatement = new DeleteMyPlaylistItemStatement(__db);
        this.updateItemIndexStatement = new DeleteMyPlaylistItemAtIndexStatement(__db);
        this.updatePlaylistIndexStatement = new PlaylistIndexUpdateStatement(__db);
    }

    @Override
    public long insertPlaylist(MyPlaylistEntity playlist) {
        // Room check that throws IllegalStateException if this blocking method is called from
        // inside a suspending transaction, instead of letting it run there.
        database.assertNotSuspendingTransaction();
        // The single insert still runs in a transaction. If the adapter throws,
        // setTransactionSuccessful is skipped and the endTransaction in finally rolls back the
        // partial work.
        database.beginTransaction();
        try {
            // Binds the entity's fields through the adapter and returns the row id SQLite assigned
            // to the new row.
            long result = playlistInsertAdapter.insertAndReturnId(playlist);
            // Marked successful before returning, so the endTransaction in the finally block
            // commits. If insertAndReturnId throws, this line never runs and the insert is rolled
            // back.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteItemsByMediaId(long msMediaId) {
        database.assertNotSuspendingTransaction();
        // Takes the cached compiled statement, or a new one if another call still holds it.
        // Binding happens before the transaction opens because binding does not touch the
        // database.
        SupportSQLiteStatement statement = deleteItemsStatement.acquire();
        statement.bindLong(1, msMediaId);
        // Only the execution sits inside the transaction. If it throws, the success mark is
        // skipped and endTransaction rolls the statement's changes back.
        database.beginTransaction();
        try {
            // The affected-row count is discarded. The method reports nothing, so a media id that
            // matches no row is not treated as an error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction and inside finally, so the statement goes back to its
            // wrapper even when execution throws. Without this, later calls could not reuse the
            // cached statement.
            deleteItemsStatement.release(statement);
        }
    }

    @Override
    public void deleteItemByTrackAndPak(String cloudTrackId, String pakId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = renameStatement.acquire();
        // A null track id cannot go through bindString, which rejects null, so it is bound as SQL
        // NULL instead.
        if (cloudTrackId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, cloudTrackId);
        }
        // pakId has no null branch, so it must be non-null: bindString throws
        // IllegalArgumentException on null, before any transaction has begun.
        statement.bindString(2, pakId);
        database.beginTransaction();
        try {
            // Runs once with both values bound; the number of rows it touched is not returned to
            // the caller.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            renameStatement.release(statement);
        }
    }

    @Override
    public int deleteEmptyPlaylists(long playlistId) {
        // Outer transaction that groups two writes for one playlist id: first deletePlaylist's
        // statement, then the statement held in deleteItemStatement. Both inner calls open nested
        // transactions on the same connection, so neither change is committed until this outer
        // transaction ends successfully.
        database.beginTransaction();
        int __result;
        try {
            // Runs first, in its own nested transaction. Its endTransaction does not make the
            // change durable; that waits for the outer endTransaction in the finally block below.
            deletePlaylist(playlistId);
            database.assertNotSuspendingTransaction();
            // Acquired after the first step, so it runs in the same outer transaction. The same
            // playlist id is bound, which ties both writes to one playlist.
            SupportSQLiteStatement statement = deleteItemStatement.acquire();
            statement.bindLong(1, playlistId);
            database.beginTransaction();
            try {
                // Only this statement's changed-row count becomes the return value; rows changed
                // by deletePlaylist are not included. Example: if the first step removes 4 rows
                // and this statement removes 1, the method returns 1.
                __result = statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                deleteItemStatement.release(statement);
            }
            // Both the inner and the outer transaction must be marked successful. If this
            // statement throws, the inner end runs unmarked and this outer mark is skipped, so the
            // outer endTransaction also rolls back the deletePlaylist step.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return __result;
    }

    /**
     * Runs deletePlaylistStatement for one playlist id in its own transaction. When
     * deleteEmptyPlaylists or getPlaylistItemsWithDetails calls it, that transaction nests inside
     * theirs, so the work commits or rolls back together with the outer call.
     */
    public void deletePlaylist(long playlistId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deletePlaylistStatement.acquire();
        // The id is bound before the transaction opens, in the same pattern as the other
        // single-statement writes.
        statement.bindLong(1, playlistId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Returned to the wrapper on every path, including an exception from
            // executeUpdateDelete, so the next deletePlaylist call from any of its three callers
            // can reuse the statement.
            deletePlaylistStatement.release(statement);
        }
    }

    @Override
    public void deleteItemByIndex(int itemIndex, long playlistId) {
        database.assertNotSuspendingTransaction();
        // Parameter order is the playlist id at 1 and the item index at 2, the reverse of this
        // method's arguments. The wrapper's SQL placeholders must follow this binding order, not
        // the signature.
        SupportSQLiteStatement statement = updateItemIndexStatement.acquire();
        statement.bindLong(1, playlistId);
        // The int index widens to long for binding, so every int value, negative ones included, is
        // bound exactly as given.
        statement.bindLong(2, itemIndex);
        database.beginTransaction();
        try {
            // The changed-row count is discarded, so an index that matches no row passes silently.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateItemIndexStatement.release(statement);
        }
    }

    @Override
    public int updatePlaylistIndex(int index, long playlistId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updatePlaylistIndexStatement.acquire();
        // Here the order is the index at 1 and the playlist id at 2. Example:
        // updatePlaylistIndex(5, 12) binds 5 and then 12.
        statement.bindLong(1, index);
        statement.bindLong(2, playlistId);
        database.beginTransaction();
        try {
            // The changed-row count is returned; 0 means the statement matched no row. It is read
            // before the success mark, and the finally block still releases the statement after
            // the return value is fixed.
            int _result = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            updatePlaylistIndexStatement.release(statement);
        }
    }

    @Override
    public List<Long> getPlaylistItemsWithDetails(long playlistId,
            ArrayList<MyPlaylistItemEntity> items) {
        // Outer transaction that first runs deletePlaylist for playlistId and then inserts the
        // given items, so a failed insert also undoes the first step. Example: for playlist 3 with
        // items a, b and c, the statement runs for 3, then three inserts follow, and three row ids
        // are returned.
        database.beginTransaction();
        List<Long> _result;
        try {
            // deletePlaylist opens a nested transaction inside the one above; its own
            // assertNotSuspendingTransaction check runs here too.
            deletePlaylist(playlistId);
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                // Returns one row id per element of items, in the list's order. The items are
                // inserted as given: nothing here sets their playlist id, so each element must
                // already carry the id it belongs to.
                _result = itemInsertAdapter.insertAndReturnIdsList(items);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Marks the outer transaction successful. If the insert threw, this is skipped and the
            // endTransaction in finally rolls back both steps.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Reached only after both steps succeeded, so _result always holds the insert's id list
        // here.
        return _result;
    }

    @Override
    public Flow<List<MyPlaylistItemWithVideo>> getVideoPlaylistItems(long playlistId) {
        // Selects every my_playlist_item column plus prefixed columns from three LEFT JOINs. The
        // prefixes local_, fl_pak_ and old_ matter because playlist.* already supplies
        // ms_media_id, cloud_track_id, pak_id and update_date; without aliases, name lookups on
        // the cursor could not tell the sides apart. Any alias renamed here must be renamed in its
        // getColumnIndexOrThrow call as well, or that call throws at runtime.
        final String _sql = "\n"
                + "    SELECT\n"
                + "        playlist.*,\n"
                + "\n"
                + "        -- local video\n"
                + "        local._id AS local__id,\n"
                + "        local.ms_media_id AS local_ms_media_id,\n"
                + "        local.cloud_track_id AS local_cloud_track_id,\n"
                + "        local.cloud_order_number AS local_cloud_order_number,\n"
                + "        local.title AS local_title,\n"
                + "        local.title_reading AS local_title_reading,\n"
                + "        local.sort_key AS local_sort_key,\n"
                + "        local.artist_name AS local_artist_name,\n"
                + "        local.artist_reading AS local_artist_reading,\n"
                + "        local.artist_sort_key AS local_artist_sort_key,\n"
                + "        local.album_name AS local_album_name,\n"
                + "        local.album_artist_name AS local_album_artist_name,\n"
                + "        local.album_reading AS local_album_reading,\n"
                + "        local.album_sort_key AS local_album_sort_key,\n"
                + "        local.duration AS local_duration,\n"
                + "        local.video_content_uri AS local_video_content_uri,\n"
                + "        local.thumbnail_url AS local_thumbnail_url,\n"
                + "        local.file_size AS local_file_size,\n"
                + "        local.track_number AS local_track_number,\n"
                + "        local.disc_number AS local_disc_number,\n"
                + "        local.update_date AS local_update_date,\n"
                + "\n"
                + "        -- forward lock video with pak (VIEW)\n"
                + "        fl_pak.service_id AS fl_pak_service_id,\n"
                + "        fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n"
                + "        fl_pak.rights_number AS fl_pak_rights_number,\n"
                + "        fl_pak.title AS fl_pak_title,\n"
                + "        fl_pak.title_reading AS fl_pak_title_reading,\n"
                + "        fl_pak.sort_key AS fl_pak_sort_key,\n"
                + "        fl_pak.disc_number AS fl_pak_disc_number,\n"
                + "        fl_pak.track_number AS fl_pak_track_number,\n"
                + "        fl_pak.duration AS fl_pak_duration,\n"
                + "        fl_pak.file_size AS fl_pak_file_size,\n"
                + "        fl_pak.artist_id AS fl_pak_artist_id,\n"
                + "        fl_pak.artist_name AS fl_pak_artist_name,\n"
                + "        fl_pak.artist_reading AS fl_pak_artist_reading,\n"
                + "        fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n"
                + "        fl_pak.album_id AS fl_pak_album_id,\n"
                + "        fl_pak.album_name AS fl_pak_album_name,\n"
                + "        fl_pak.album_reading AS fl_pak_album_reading,\n"
                + "        fl_pak.album_sort_key AS fl_pak_album_sort_key,\n"
                + "        fl_pak.thumbnail_url AS fl_pak_thumbnail_url,\n"
                + "        fl_pak.album_artist_name AS fl_pak_album_artist_name,\n"
                + "        fl_pak.video_content_uri AS fl_pak_video_content_uri,\n"
                + "        fl_pak.update_date AS fl_pak_update_date,\n"
                + "        fl_pak.pak_id AS fl_pak_pak_id,\n"
                + "        fl_pak.pak_name AS fl_pak_pak_name,\n"
                + "        fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n"
                + "        fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n"
                + "        fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n"
                + "        fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n"
                + "        fl_pak.pak_reading AS fl_pak_pak_reading,\n"
                + "        fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n"
                + "        fl_pak.pak_image_url AS fl_pak_pak_image_url,\n"
                + "\n"
                + "        -- old zenraren forward lock video\n"
                + "        old._id AS old__id,\n"
                + "        old.rights_number AS old_rights_number,\n"
                + "        old.rights_status AS old_rights_status,\n"
                + "        old.rights_occurs_date AS old_rights_occurs_date,\n"
                + "        old.cloud_track_id AS old_cloud_track_id,\n"
                + "        old.track AS old_track,\n"
                + "        old.track_reading AS old_track_reading,\n"
                + "        old.sort_key AS old_sort_key,\n"
                + "        old.disc_count AS old_disc_count,\n"
                + "        old.disc_number AS old_disc_number,\n"
                + "        old.track_number AS old_track_number,\n"
                + "        old.hires_duration AS old_hires_duration,\n"
                + "        old.hight_duration AS old_hight_duration,\n"
                + "        old.low_duration AS old_low_duration,\n"
                + "        old.video_duration AS old_video_duration,\n"
                + "        old.type AS old_type,\n"
                + "        old.artist_id AS old_artist_id,\n"
                + "        old.artist AS old_artist,\n"
                + "        old.artist_reading AS old_artist_reading,\n"
                + "        old.artist_sort_key AS old_artist_sort_key,\n"
                + "        old.artist_image AS old_artist_image,\n"
                + "        old.album_id AS old_album_id,\n"
                + "        old.album AS old_album,\n"
                + "        old.album_reading AS old_album_reading,\n"
                + "        old.album_sort_key AS old_album_sort_key,\n"
                + "        old.album_image AS old_album_image,\n"
                + "        old.album_artist_name AS old_album_artist_name,\n"
                + "        old.download_status AS old_download_status,\n"
                + "        old.video_size AS old_video_size,\n"
                + "        old.category AS old_category,\n"
                + "        old.forward_lock AS old_forward_lock,\n"
                + "        old.description AS old_description,\n"
                + "        old.is_expiration_dialog AS old_is_expiration_dialog,\n"
                + "        old.service_type AS old_service_type,\n"
                + "        old.video_content_uri AS old_video_content_uri,\n"
                + "        old.update_date AS old_update_date\n"
                + "\n"
                + "    FROM my_playlist_item AS playlist\n"
                + "\n"
                + "    LEFT JOIN local_video AS local\n"
                + "        ON playlist.ms_media_id = local.ms_media_id\n"
                + "\n"
                + "    LEFT JOIN forward_lock_video_with_pak_view AS fl_pak\n"
                + "        ON playlist.cloud_track_id = fl_pak.cloud_track_id\n"
                + "       AND playlist.pak_id = fl_pak.pak_id\n"
                + "\n"
                + "    LEFT JOIN old_zenraren_forward_lock_video AS old\n"
                + "        ON playlist.cloud_track_id = old.cloud_track_id\n"
                + "\n"
                + "    WHERE playlist.my_playlist_id = ?\n";
        // Takes a pooled RoomSQLiteQuery sized for one bind argument. It is bound once here and
        // reused for every re-run of the Flow, so the playlist id is fixed for the Flow's
        // lifetime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The single argument fills the WHERE clause. The join keys differ: local matches on
        // ms_media_id, fl_pak on cloud_track_id and pak_id together, and old on cloud_track_id
        // alone. Because these are LEFT JOINs, every item of the playlist yields at least one row,
        // and a source with several matching rows yields one row per match. There is no ORDER BY,
        // so rows arrive in whatever order SQLite picks, each with its item_index.
        _statement.bindLong(1, playlistId);
        // The Flow watches the four named tables and views, and any write to one of them triggers
        // another call() and a fresh list. Example: inserting a local_video row whose ms_media_id
        // matches an item makes the next emission carry a non-null local part for that item. The
        // false argument means the query does not run inside a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"my_playlist_item", "local_video", "forward_lock_video_with_pak_view", "old_zenraren_forward_lock_video"}, new Callable<List<MyPlaylistItemWithVideo>>() {
            @Override
            public ArrayList<MyPlaylistItemWithVideo> call() {
                // Runs the bound query once per emission. The false argument skips copying the
                // cursor into memory first, and the null means no cancellation signal is attached.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are resolved by name once per run. getColumnIndexOrThrow
                    // throws IllegalArgumentException if the SELECT no longer produces a name
                    // listed here.
                    final int _cursorIndexOfMyPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "my_playlist_id");
                    // Unprefixed names such as ms_media_id and cloud_track_id resolve to the
                    // playlist.* columns, because every joined column was given a prefix.
                    final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
                    final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
                    final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
                    // The item_index column supplies the entity's position argument.
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
                    // local__id has a double underscore because the local_ prefix is joined to the
                    // _id column name.
                    final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local__id");
                    final int _cursorIndexOfLocalMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_media_id");
                    final int _cursorIndexOfLocalCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_track_id");
                    final int _cursorIndexOfLocalCloudOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_order_number");
                    final int _cursorIndexOfLocalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "local_title");
                    final int _cursorIndexOfLocalTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_title_reading");
                    final int _cursorIndexOfLocalSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_sort_key");
                    final int _cursorIndexOfLocalArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_name");
                    final int _cursorIndexOfLocalArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_reading");
                    final int _cursorIndexOfLocalArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_sort_key");
                    final int _cursorIndexOfLocalAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_name");
                    final int _cursorIndexOfLocalAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_artist_name");
                    final int _cursorIndexOfLocalAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_reading");
                    final int _cursorIndexOfLocalAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_sort_key");
                    final int _cursorIndexOfLocalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "local_duration");
                    final int _cursorIndexOfLocalVideoContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_video_content_uri");
                    final int _cursorIndexOfLocalThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumbnail_url");
                    final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_size");
                    final int _cursorIndexOfLocalTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_track_number");
                    final int _cursorIndexOfLocalDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_disc_number");
                    final int _cursorIndexOfLocalUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "local_update_date");
                    // The fl_pak lookups follow the view's column order in the SELECT. The entity
                    // constructor further down takes its arguments in this same order.
                    final int _cursorIndexOfFlPakServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_service_id");
                    final int _cursorIndexOfFlPakCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_cloud_track_id");
                    final int _cursorIndexOfFlPakRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_rights_number");
                    final int _cursorIndexOfFlPakTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title");
                    final int _cursorIndexOfFlPakTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title_reading");
                    final int _cursorIndexOfFlPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_sort_key");
                    final int _cursorIndexOfFlPakDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_disc_number");
                    final int _cursorIndexOfFlPakTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_track_number");
                    final int _cursorIndexOfFlPakDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_duration");
                    final int _cursorIndexOfFlPakFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_file_size");
                    final int _cursorIndexOfFlPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_id");
                    final int _cursorIndexOfFlPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_name");
                    final int _cursorIndexOfFlPakArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_reading");
                    final int _cursorIndexOfFlPakArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_sort_key");
                    final int _cursorIndexOfFlPakAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_id");
                    final int _cursorIndexOfFlPakAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_name");
                    final int _cursorIndexOfFlPakAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_reading");
                    final int _cursorIndexOfFlPakAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_sort_key");
                    final int _cursorIndexOfFlPakThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_thumbnail_url");
                    final int _cursorIndexOfFlPakAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_artist_name");
                    final int _cursorIndexOfFlPakVideoContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_video_content_uri");
                    final int _cursorIndexOfFlPakUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_update_date");
                    final int _cursorIndexOfFlPakPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_id");
                    final int _cursorIndexOfFlPakPakName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name");
                    final int _cursorIndexOfFlPakPakNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name_kana");
                    final int _cursorIndexOfFlPakPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_id");
                    final int _cursorIndexOfFlPakPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name");
                    final int _cursorIndexOfFlPakPakArtistNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name_kana");
                    final int _cursorIndexOfFlPakPakReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_reading");
                    final int _cursorIndexOfFlPakPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_sort_key");
                    final int _cursorIndexOfFlPakPakImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_image_url");
                    // old__id is the old_ prefix joined to _id, in the same way as local__id.
                    final int _cursorIndexOfOldId = CursorUtil.getColumnIndexOrThrow(_cursor, "old__id");
                    final int _cursorIndexOfOldRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_number");
                    final int _cursorIndexOfOldRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_status");
                    final int _cursorIndexOfOldRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_occurs_date");
                    final int _cursorIndexOfOldCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_cloud_track_id");
                    final int _cursorIndexOfOldTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track");
                    final int _cursorIndexOfOldTrackReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track_reading");
                    final int _cursorIndexOfOldSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_sort_key");
                    final int _cursorIndexOfOldDiscCount = CursorUtil.getColumnIndexOrThrow(_cursor, "old_disc_count");
                    final int _cursorIndexOfOldDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_disc_number");
                    final int _cursorIndexOfOldTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track_number");
                    final int _cursorIndexOfOldHiresDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_hires_duration");
                    final int _cursorIndexOfOldHightDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_hight_duration");
                    final int _cursorIndexOfOldLowDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_low_duration");
                    final int _cursorIndexOfOldVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_video_duration");
                    final int _cursorIndexOfOldType = CursorUtil.getColumnIndexOrThrow(_cursor, "old_type");
                    final int _cursorIndexOfOldArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_id");
                    final int _cursorIndexOfOldArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist");
                    final int _cursorIndexOfOldArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_reading");
                    final int _cursorIndexOfOldArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_sort_key");
                    final int _cursorIndexOfOldArtistImage = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_image");
                    final int _cursorIndexOfOldAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_id");
                    final int _cursorIndexOfOldAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album");
                    final int _cursorIndexOfOldAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_reading");
                    final int _cursorIndexOfOldAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_sort_key");
                    final int _cursorIndexOfOldAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_image");
                    final int _cursorIndexOfOldAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_artist_name");
                    final int _cursorIndexOfOldDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "old_download_status");
                    final int _cursorIndexOfOldVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "old_video_size");
                    final int _cursorIndexOfOldCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "old_category");
                    final int _cursorIndexOfOldForwardLock = CursorUtil.getColumnIndexOrThrow(_cursor, "old_forward_lock");
                    final int _cursorIndexOfOldDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "old_description");
                    final int _cursorIndexOfOldIsExpirationDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_expiration_dialog");
                    final int _cursorIndexOfOldServiceType = CursorUtil.getColumnIndexOrThrow(_cursor, "old_service_type");
                    final int _cursorIndexOfOldVideoContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "old_video_content_uri");
                    final int _cursorIndexOfOldUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_update_date");
                    // Sized to the cursor's row count. That is the number of joined rows, which
                    // can exceed the number of distinct playlist items when a source matches more
                    // than once.
                    final ArrayList<MyPlaylistItemWithVideo> _result = new ArrayList<MyPlaylistItemWithVideo>(_cursor.getCount());
                    // One output element per cursor row, built from four parts that are each
                    // null-checked on their own.
                    while (_cursor.moveToNext()) {
                        final MyPlaylistItemEntity _item;
                        // The item part is null only when all seven playlist columns are NULL.
                        // Rows come from my_playlist_item through the FROM clause, so this branch
                        // is taken only for a stored row in which every one of these columns is
                        // NULL.
                        if (_cursor.isNull(_cursorIndexOfMyPlaylistId) && _cursor.isNull(_cursorIndexOfMsMediaId) && _cursor.isNull(_cursorIndexOfCloudTrackId) && _cursor.isNull(_cursorIndexOfPakId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfContentsType) && _cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _item = null;
                        } else {
                            final long _tmpMyPlaylistId;
                            // Primitive columns are read without a null check. Cursor.getLong
                            // returns 0 for a NULL value, so a NULL my_playlist_id, ms_media_id or
                            // cloud_track_id becomes 0 here.
                            _tmpMyPlaylistId = _cursor.getLong(_cursorIndexOfMyPlaylistId);
                            final long _tmpMsMediaId;
                            _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId);
                            final long _tmpCloudTrackId;
                            // For the item part, cloud_track_id becomes a long, while the local
                            // part below keeps its own cloud_track_id as a String. The join itself
                            // compares the stored column values in SQL, not these Java values.
                            _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                            final String _tmpPakId;
                            // A NULL pak_id stays null rather than becoming some default text, so
                            // the entity can show that no pak was stored.
                            if (_cursor.isNull(_cursorIndexOfPakId)) {
                                _tmpPakId = null;
                            } else {
                                _tmpPakId = _cursor.getString(_cursorIndexOfPakId);
                            }
                            final int _tmpPosition;
                            // position is an int read from item_index; a NULL index reads as 0,
                            // the same as a stored 0.
                            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            final ContentsType _tmpContentsType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfContentsType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfContentsType);
                            }
                            // The stored contents_type text, or null, goes to the converter, which
                            // maps it to a ContentsType. The null case is passed on to the
                            // converter rather than handled here.
                            _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
                            final long _tmpUpdateDate;
                            _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                            // Arguments are positional, so their order must match the
                            // MyPlaylistItemEntity constructor exactly. Swapping two of the long
                            // arguments would still compile but would fill the wrong fields.
                            _item = new MyPlaylistItemEntity(_tmpMyPlaylistId,_tmpMsMediaId,_tmpCloudTrackId,_tmpPakId,_tmpPosition,_tmpContentsType,_tmpUpdateDate);
                        }
                        final LocalVideoEntity _item_1;
                        // A LEFT JOIN miss fills every local_ column with NULL, and this all-NULL
                        // test turns that into a null local part. Example: an item whose
                        // ms_media_id has no local_video row gets _item_1 = null. A matched row
                        // that has only some NULL columns still builds an entity.
                        if (_cursor.isNull(_cursorIndexOfLocalId) && _cursor.isNull(_cursorIndexOfLocalMsMediaId) && _cursor.isNull(_cursorIndexOfLocalCloudTrackId) && _cursor.isNull(_cursorIndexOfLocalCloudOrderNumber) && _cursor.isNull(_cursorIndexOfLocalTitle) && _cursor.isNull(_cursorIndexOfLocalTitleReading) && _cursor.isNull(_cursorIndexOfLocalSortKey) && _cursor.isNull(_cursorIndexOfLocalArtistName) && _cursor.isNull(_cursorIndexOfLocalArtistReading) && _cursor.isNull(_cursorIndexOfLocalArtistSortKey) && _cursor.isNull(_cursorIndexOfLocalAlbumName) && _cursor.isNull(_cursorIndexOfLocalAlbumArtistName) && _cursor.isNull(_cursorIndexOfLocalAlbumReading) && _cursor.isNull(_cursorIndexOfLocalAlbumSortKey) && _cursor.isNull(_cursorIndexOfLocalDuration) && _cursor.isNull(_cursorIndexOfLocalVideoContentUri) && _cursor.isNull(_cursorIndexOfLocalThumbnailUrl) && _cursor.isNull(_cursorIndexOfLocalFileSize) && _cursor.isNull(_cursorIndexOfLocalTrackNumber) && _cursor.isNull(_cursorIndexOfLocalDiscNumber) && _cursor.isNull(_cursorIndexOfLocalUpdateDate)) {
                            _item_1 = null;
                        } else {
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfLocalId);
                            final long _tmpMsMediaId_1;
                            _tmpMsMediaId_1 = _cursor.getLong(_cursorIndexOfLocalMsMediaId);
                            final String _tmpCloudTrackId_1;
                            // Text columns keep NULL as null; only primitive columns collapse NULL
                            // to 0.
                            if (_cursor.isNull(_cursorIndexOfLocalCloudTrackId)) {
                                _tmpCloudTrackId_1 = null;
                            } else {
                                _tmpCloudTrackId_1 = _cursor.getString(_cursorIndexOfLocalCloudTrackId);
                            }
                            final String _tmpCloudOrderNumber;
                            if (_cursor.isNull(_cursorIndexOfLocalCloudOrderNumber)) {
                                _tmpCloudOrderNumber = null;
                            } else {
                                _tmpCloudOrderNumber = _cursor.getString(_cursorIndexOfLocalCloudOrderNumber);
                            }
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfLocalTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfLocalTitle);
                            }
                            final String _tmpTitleReading;
                            if (_cursor.isNull(_cursorIndexOfLocalTitleReading)) {
                                _tmpTitleReading = null;
                            } else {
                                _tmpTitleReading = _cursor.getString(_cursorIndexOfLocalTitleReading);
                            }
                            final String _tmpSortKey;
                            if (_cursor.isNull(_cursorIndexOfLocalSortKey)) {
                                _tmpSortKey = null;
                            } else {
                                _tmpSortKey = _cursor.getString(_cursorIndexOfLocalSortKey);
                            }
                            final String _tmpArtistName;
                            if (_cursor.isNull(_cursorIndexOfLocalArtistName)) {
                                _tmpArtistName = null;
                            } else {
                                _tmpArtistName = _cursor.getString(_cursorIndexOfLocalArtistName);
                            }
                            final String _tmpArtistReading;
                            if (_cursor.isNull(_cursorIndexOfLocalArtistReading)) {
                                _tmpArtistReading = null;
                            } else {
                                _tmpArtistReading = _cursor.getString(_cursorIndexOfLocalArtistReading);
                            }
                            final String _tmpArtistSortKey;
                            if (_cursor.isNull(_cursorIndexOfLocalArtistSortKey)) {
                                _tmpArtistSortKey = null;
                            } else {
                                _tmpArtistSortKey = _cursor.getString(_cursorIndexOfLocalArtistSortKey);
                            }
                            final String _tmpAlbumName;
                            if (_cursor.isNull(_cursorIndexOfLocalAlbumName)) {
                                _tmpAlbumName = null;
                            } else {
                                _tmpAlbumName = _cursor.getString(_cursorIndexOfLocalAlbumName);
                            }
                            final String _tmpAlbumArtistName;
                            if (_cursor.isNull(_cursorIndexOfLocalAlbumArtistName)) {
                                _tmpAlbumArtistName = null;
                            } else {
                                _tmpAlbumArtistName = _cursor.getString(_cursorIndexOfLocalAlbumArtistName);
                            }
                            final String _tmpAlbumReading;
                            if (_cursor.isNull(_cursorIndexOfLocalAlbumReading)) {
                                _tmpAlbumReading = null;
                            } else {
                                _tmpAlbumReading = _cursor.getString(_cursorIndexOfLocalAlbumReading);
                            }
                            final String _tmpAlbumSortKey;
                            if (_cursor.isNull(_cursorIndexOfLocalAlbumSortKey)) {
                                _tmpAlbumSortKey = null;
                            } else {
                                _tmpAlbumSortKey = _cursor.getString(_cursorIndexOfLocalAlbumSortKey);
                            }
                            final long _tmpDuration;
                            // Duration, file size, track number, disc number and update date are
                            // primitives, so a NULL in any of them reads as 0. A zero duration
                            // cannot be told apart from a missing one.
                            _tmpDuration = _cursor.getLong(_cursorIndexOfLocalDuration);
                            final String _tmpVideoContentUri;
                            if (_cursor.isNull(_cursorIndexOfLocalVideoContentUri)) {
                                _tmpVideoContentUri = null;
                            } else {
                                _tmpVideoContentUri = _cursor.getString(_cursorIndexOfLocalVideoContentUri);
                            }
                            final String _tmpThumbnailUrl;
                            if (_cursor.isNull(_cursorIndexOfLocalThumbnailUrl)) {
                                _tmpThumbnailUrl = null;
                            } else {
                                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfLocalThumbnailUrl);
                            }
                            final long _tmpFileSize;
                            _tmpFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
                            final int _tmpTrackNumber;
                            _tmpTrackNumber = _cursor.getInt(_cursorIndexOfLocalTrackNumber);
                            final int _tmpDiscNumber;
                            _tmpDiscNumber = _cursor.getInt(_cursorIndexOfLocalDiscNumber);
                            final long _tmpUpdateDate_1;
                            _tmpUpdateDate_1 = _cursor.getLong(_cursorIndexOfLocalUpdateDate);
                            // 21 positional arguments in the order of the local_ columns in the
                            // SELECT. A change to local_video's columns needs edits in four
                            // places: the SQL, the index lookups, the null test and this call.
                            _item_1 = new LocalVideoEntity(_tmpId,_tmpMsMediaId_1,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpAlbumName,_tmpAlbumArtistName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpDuration,_tmpVideoContentUri,_tmpThumbnailUrl,_tmpFileSize,_tmpTrackNumber,_tmpDiscNumber,_tmpUpdateDate_1);
                        }
                        final ForwardLockVideoWithPakView _item_2;
                        // Null when no fl_pak row has both the item's cloud_track_id and its
                        // pak_id. An item with a NULL pak_id never matches, because NULL = NULL is
                        // not true in SQL, so its fl_pak part is null.
                        if (_cursor.isNull(_cursorIndexOfFlPakServiceId) && _cursor.isNull(_cursorIndexOfFlPakCloudTrackId) && _cursor.isNull(_cursorIndexOfFlPakRightsNumber) && _cursor.isNull(_cursorIndexOfFlPakTitle) && _cursor.isNull(_cursorIndexOfFlPakTitleReading) && _cursor.isNull(_cursorIndexOfFlPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakDiscNumber) && _cursor.isNull(_cursorIndexOfFlPakTrackNumber) && _cursor.isNull(_cursorIndexOfFlPakDuration) && _cursor.isNull(_cursorIndexOfFlPakFileSize) && _cursor.isNull(_cursorIndexOfFlPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakArtistReading) && _cursor.isNull(_cursorIndexOfFlPakArtistSortKey) && _cursor.isNull(_cursorIndexOfFlPakAlbumId) && _cursor.isNull(_cursorIndexOfFlPakAlbumName) && _cursor.isNull(_cursorIndexOfFlPakAlbumReading) && _cursor.isNull(_cursorIndexOfFlPakAlbumSortKey) && _cursor.isNull(_cursorIndexOfFlPakThumbnailUrl) && _cursor.isNull(_cursorIndexOfFlPakAlbumArtistName) && _cursor.isNull(_cursorIndexOfFlPakVideoContentUri) && _cursor.isNull(_cursorIndexOfFlPakUpdateDate) && _cursor.isNull(_cursorIndexOfFlPakPakId) && _cursor.isNull(_cursorIndexOfFlPakPakName) && _cursor.isNull(_cursorIndexOfFlPakPakNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakPakArtistNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakReading) && _cursor.isNull(_cursorIndexOfFlPakPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakPakImageUrl)) {
                            _item_2 = null;
                        } else {
                            final long _tmpServiceId;
                            _tmpServiceId = _cursor.getLong(_cursorIndexOfFlPakServiceId);
                            final long _tmpCloudTrackId_2;
                            // The fl_pak side reads cloud_track_id as a long, as the item part
                            // does, unlike the local side's String.
                            _tmpCloudTrackId_2 = _cursor.getLong(_cursorIndexOfFlPakCloudTrackId);
                            final String _tmpRightsNumber;
                            if (_cursor.isNull(_cursorIndexOfFlPakRightsNumber)) {
                                _tmpRightsNumber = null;
                            } else {
                                _tmpRightsNumber = _cursor.getString(_cursorIndexOfFlPakRightsNumber);
                            }
                            final String _tmpTitle_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakTitle)) {
                                _tmpTitle_1 = null;
                            } else {
                                _tmpTitle_1 = _cursor.getString(_cursorIndexOfFlPakTitle);
                            }
                            final String _tmpTitleReading_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakTitleReading)) {
                                _tmpTitleReading_1 = null;
                            } else {
                                _tmpTitleReading_1 = _cursor.getString(_cursorIndexOfFlPakTitleReading);
                            }
                            final String _tmpSortKey_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakSortKey)) {
                                _tmpSortKey_1 = null;
                            } else {
                                _tmpSortKey_1 = _cursor.getString(_cursorIndexOfFlPakSortKey);
                            }
                            final int _tmpDiscNumber_1;
                            // Disc and track numbers are ints and duration and file size are
                            // longs, each 0 when the column is NULL.
                            _tmpDiscNumber_1 = _cursor.getInt(_cursorIndexOfFlPakDiscNumber);
                            final int _tmpTrackNumber_1;
                            _tmpTrackNumber_1 = _cursor.getInt(_cursorIndexOfFlPakTrackNumber);
                            final long _tmpDuration_1;
                            _tmpDuration_1 = _cursor.getLong(_cursorIndexOfFlPakDuration);
                            final long _tmpFileSize_1;
                            _tmpFileSize_1 = _cursor.getLong(_cursorIndexOfFlPakFileSize);
                            final long _tmpArtistId;
                            _tmpArtistId = _cursor.getLong(_cursorIndexOfFlPakArtistId);
                            final String _tmpArtistName_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakArtistName)) {
                                _tmpArtistName_1 = null;
                            } else {
                                _tmpArtistName_1 = _cursor.getString(_cursorIndexOfFlPakArtistName);
                            }
                            final String _tmpArtistReading_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakArtistReading)) {
                                _tmpArtistReading_1 = null;
                            } else {
                                _tmpArtistReading_1 = _cursor.getString(_cursorIndexOfFlPakArtistReading);
                            }
                            final String _tmpArtistSortKey_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakArtistSortKey)) {
                                _tmpArtistSortKey_1 = null;
                            } else {
                                _tmpArtistSortKey_1 = _cursor.getString(_cursorIndexOfFlPakArtistSortKey);
                            }
                            final long _tmpAlbumId;
                            // artist_id and album_id are longs here, while pak_artist_id further
                            // down stays a String.
                            _tmpAlbumId = _cursor.getLong(_cursorIndexOfFlPakAlbumId);
                            final String _tmpAlbumName_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakAlbumName)) {
                                _tmpAlbumName_1 = null;
                            } else {
                                _tmpAlbumName_1 = _cursor.getString(_cursorIndexOfFlPakAlbumName);
                            }
                            final String _tmpAlbumReading_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakAlbumReading)) {
                                _tmpAlbumReading_1 = null;
                            } else {
                                _tmpAlbumReading_1 = _cursor.getString(_cursorIndexOfFlPakAlbumReading);
                            }
                            final String _tmpAlbumSortKey_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakAlbumSortKey)) {
                                _tmpAlbumSortKey_1 = null;
                            } else {
                                _tmpAlbumSortKey_1 = _cursor.getString(_cursorIndexOfFlPakAlbumSortKey);
                            }
                            final String _tmpThumbnailUrl_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakThumbnailUrl)) {
                                _tmpThumbnailUrl_1 = null;
                            } else {
                                _tmpThumbnailUrl_1 = _cursor.getString(_cursorIndexOfFlPakThumbnailUrl);
                            }
                            final String _tmpAlbumArtistName_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakAlbumArtistName)) {
                                _tmpAlbumArtistName_1 = null;
                            } else {
                                _tmpAlbumArtistName_1 = _cursor.getString(_cursorIndexOfFlPakAlbumArtistName);
                            }
                            final String _tmpVideoContentUri_1;
                            if (_cursor.isNull(_cursorIndexOfFlPakVideoContentUri)) {
                                _tmpVideoContentUri_1 = null;
                            } else {
                                _tmpVideoContentUri_1 = _cursor.getString(_cursorIndexOfFlPakVideoContentUri);
                            }
                            final long _tmpUpdateDate_2;
                            _tmpUpdateDate_2 = _cursor.getLong(_cursorIndexOfFlPakUpdateDate);
                            final String _tmpPakId_1;
                            // The view's own pak_id is read separately from the item's pak_id. For
                            // a matched row both hold the same value, since the join required them
                            // to be equal.
                            if (_cursor.isNull(_cursorIndexOfFlPakPakId)) {
                                _tmpPakId_1 = null;
                            } else {
                                _tmpPakId_1 = _cursor.getString(_cursorIndexOfFlPakPakId);
                            }
                            final String _tmpPakName;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakName)) {
                                _tmpPakName = null;
                            } else {
                                _tmpPakName = _cursor.getString(_cursorIndexOfFlPakPakName);
                            }
                            final String _tmpPakNameKana;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakNameKana)) {
                                _tmpPakNameKana = null;
                            } else {
                                _tmpPakNameKana = _cursor.getString(_cursorIndexOfFlPakPakNameKana);
                            }
                            final String _tmpPakArtistId;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakArtistId)) {
                                _tmpPakArtistId = null;
                            } else {
                                _tmpPakArtistId = _cursor.getString(_cursorIndexOfFlPakPakArtistId);
                            }
                            final String _tmpPakArtistName;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakArtistName)) {
                                _tmpPakArtistName = null;
                            } else {
                                _tmpPakArtistName = _cursor.getString(_cursorIndexOfFlPakPakArtistName);
                            }
                            final String _tmpPakArtistNameKana;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakArtistNameKana)) {
                                _tmpPakArtistNameKana = null;
                            } else {
                                _tmpPakArtistNameKana = _cursor.getString(_cursorIndexOfFlPakPakArtistNameKana);
                            }
                            final String _tmpPakReading;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakReading)) {
                                _tmpPakReading = null;
                            } else {
                                _tmpPakReading = _cursor.getString(_cursorIndexOfFlPakPakReading);
                            }
                            final String _tmpPakSortKey;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakSortKey)) {
                                _tmpPakSortKey = null;
                            } else {
                                _tmpPakSortKey = _cursor.getString(_cursorIndexOfFlPakPakSortKey);
                            }
                            final String _tmpPakImageUrl;
                            if (_cursor.isNull(_cursorIndexOfFlPakPakImageUrl)) {
                                _tmpPakImageUrl = null;
                            } else {
                                _tmpPakImageUrl = _cursor.getString(_cursorIndexOfFlPakPakImageUrl);
                            }
                            // 31 positional arguments in the order of the fl_pak columns in the
                            // SELECT. A change to the view's columns needs matching edits in the
                            // SQL, the index lookups, the null test and this call.
                            _item_2 = new ForwardLockVideoWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading_1,_tmpAlbumSortKey_1,_tmpThumbnailUrl_1,_tmpAlbumArtistName_1,_tmpVideoContentUri_1,_tmpUpdateDate_2,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
                        }
                        final OldZenraRenForwardLockVideoEntity _item_3;
                        // Null when no old row shares the item's cloud_track_id; pak_id plays no
                        // part in this join. If several old rows share that id, the item appears
                        // once for each of them in the result.
                        if (_cursor.isNull(_cursorIndexOfOldId) && _cursor.isNull(_cursorIndexOfOldRightsNumber) && _cursor.isNull(_cursorIndexOfOldRightsStatus) && _cursor.isNull(_cursorIndexOfOldRightsOccursDate) && _cursor.isNull(_cursorIndexOfOldCloudTrackId) && _cursor.isNull(_cursorIndexOfOldTrack) && _cursor.isNull(_cursorIndexOfOldTrackReading) && _cursor.isNull(_cursorIndexOfOldSortKey) && _cursor.isNull(_cursorIndexOfOldDiscCount) && _cursor.isNull(_cursorIndexOfOldDiscNumber) && _cursor.isNull(_cursorIndexOfOldTrackNumber) && _cursor.isNull(_cursorIndexOfOldHiresDuration) && _cursor.isNull(_cursorIndexOfOldHightDuration) && _cursor.isNull(_cursorIndexOfOldLowDuration) && _cursor.isNull(_cursorIndexOfOldVideoDuration) && _cursor.isNull(_cursorIndexOfOldType) && _cursor.isNull(_cursorIndexOfOldArtistId) && _cursor.isNull(_cursorIndexOfOldArtist) && _cursor.isNull(_cursorIndexOfOldArtistReading) && _cursor.isNull(_cursorIndexOfOldArtistSortKey) && _cursor.isNull(_cursorIndexOfOldArtistImage) && _cursor.isNull(_cursorIndexOfOldAlbumId) && _cursor.isNull(_cursorIndexOfOldAlbum) && _cursor.isNull(_cursorIndexOfOldAlbumReading) && _cursor.isNull(_cursorIndexOfOldAlbumSortKey) && _cursor.isNull(_cursorIndexOfOldAlbumImage) && _cursor.isNull(_cursorIndexOfOldAlbumArtistName) && _cursor.isNull(_cursorIndexOfOldDownloadStatus) && _cursor.isNull(_cursorIndexOfOldVideoSize) && _cursor.isNull(_cursorIndexOfOldCategory) && _cursor.isNull(_cursorIndexOfOldForwardLock) && _cursor.isNull(_cursorIndexOfOldDescription) && _cursor.isNull(_cursorIndexOfOldIsExpirationDialog) && _cursor.isNull(_cursorIndexOfOldServiceType) && _cursor.isNull(_cursorIndexOfOldVideoContentUri) && _cursor.isNull(_cursorIndexOfOldUpdateDate)) {
                            _item_3 = null;
                        } else {
                            final long _tmpId_1;
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfOldId);
                            final String _tmpRightsNumber_1;
                            if (_cursor.isNull(_cursorIndexOfOldRightsNumber)) {
                                _tmpRightsNumber_1 = null;
                            } else {
                                _tmpRightsNumber_1 = _cursor.getString(_cursorIndexOfOldRightsNumber);
                            }
                            final int _tmpRightsStatus;
                            // rights_status, download_status, category, forward_lock and
                            // is_expiration_dialog stay ints here; none is turned into a boolean,
                            // unlike the flag columns in the music mapping.
                            _tmpRightsStatus = _cursor.getInt(_cursorIndexOfOldRightsStatus);
                            final long _tmpRightsOccursDate;
                            _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfOldRightsOccursDate);
                            final long _tmpCloudTrackId_3;
                            // old's cloud_track_id is read as a long, matching the item and fl_pak
                            // parts.
                            _tmpCloudTrackId_3 = _cursor.getLong(_cursorIndexOfOldCloudTrackId);
                            final String _tmpTrack;
                            if (_cursor.isNull(_cursorIndexOfOldTrack)) {
                                _tmpTrack = null;
                            } else {
                                _tmpTrack = _cursor.getString(_cursorIndexOfOldTrack);
                            }
                            final String _tmpTrackReading;
                            if (_cursor.isNull(_cursorIndexOfOldTrackReading)) {
                                _tmpTrackReading = null;
                            } else {
                                _tmpTrackReading = _cursor.getString(_cursorIndexOfOldTrackReading);
                            }
                            final String _tmpSortKey_2;
                            if (_cursor.isNull(_cursorIndexOfOldSortKey)) {
                                _tmpSortKey_2 = null;
                            } else {
                                _tmpSortKey_2 = _cursor.getString(_cursorIndexOfOldSortKey);
                            }
                            final int _tmpDiscCount;
                            _tmpDiscCount = _cursor.getInt(_cursorIndexOfOldDiscCount);
                            final int _tmpDiscNumber_2;
                            _tmpDiscNumber_2 = _cursor.getInt(_cursorIndexOfOldDiscNumber);
                            final int _tmpTrackNumber_2;
                            _tmpTrackNumber_2 = _cursor.getInt(_cursorIndexOfOldTrackNumber);
                            final long _tmpHiresDuration;
                            // The four duration columns are read and passed separately; none is
                            // chosen over another at this layer.
                            _tmpHiresDuration = _cursor.getLong(_cursorIndexOfOldHiresDuration);
                            final long _tmpHightDuration;
                            _tmpHightDuration = _cursor.getLong(_cursorIndexOfOldHightDuration);
                            final long _tmpLowDuration;
                            _tmpLowDuration = _cursor.getLong(_cursorIndexOfOldLowDuration);
                            final long _tmpVideoDuration;
                            _tmpVideoDuration = _cursor.getLong(_cursorIndexOfOldVideoDuration);
                            final String _tmpType;
                            if (_cursor.isNull(_cursorIndexOfOldType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = _cursor.getString(_cursorIndexOfOldType);
                            }
                            final long _tmpArtistId_1;
                            _tmpArtistId_1 = _cursor.getLong(_cursorIndexOfOldArtistId);
                            final String _tmpArtist;
                            if (_cursor.isNull(_cursorIndexOfOldArtist)) {
                                _tmpArtist = null;
                            } else {
                                _tmpArtist = _cursor.getString(_cursorIndexOfOldArtist);
                            }
                            final String _tmpArtistReading_2;
                            if (_cursor.isNull(_cursorIndexOfOldArtistReading)) {
                                _tmpArtistReading_2 = null;
                            } else {
                                _tmpArtistReading_2 = _cursor.getString(_cursorIndexOfOldArtistReading);
                            }
                            final String _tmpArtistSortKey_2;
                            if (_cursor.isNull(_cursorIndexOfOldArtistSortKey)) {
                                _tmpArtistSortKey_2 = null;
                            } else {
                                _tmpArtistSortKey_2 = _cursor.getString(_cursorIndexOfOldArtistSortKey);
                            }
                            final String _tmpArtistImage;
                            if (_cursor.isNull(_cursorIndexOfOldArtistImage)) {
                                _tmpArtistImage = null;
                            } else {
                                _tmpArtistImage = _cursor.getString(_cursorIndexOfOldArtistImage);
                            }
                            final long _tmpAlbumId_1;
                            _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfOldAlbumId);
                            final String _tmpAlbum;
                            if (_cursor.isNull(_cursorIndexOfOldAlbum)) {
                                _tmpAlbum = null;
                            } else {
                                _tmpAlbum = _cursor.getString(_cursorIndexOfOldAlbum);
                            }
                            final String _tmpAlbumReading_2;
                            if (_cursor.isNull(_cursorIndexOfOldAlbumReading)) {
                                _tmpAlbumReading_2 = null;
                            } else {
                                _tmpAlbumReading_2 = _cursor.getString(_cursorIndexOfOldAlbumReading);
                            }
                            final String _tmpAlbumSortKey_2;
                            if (_cursor.isNull(_cursorIndexOfOldAlbumSortKey)) {
                                _tmpAlbumSortKey_2 = null;
                            } else {
                                _tmpAlbumSortKey_2 = _cursor.getString(_cursorIndexOfOldAlbumSortKey);
                            }
                            final String _tmpAlbumImage;
                            if (_cursor.isNull(_cursorIndexOfOldAlbumImage)) {
                                _tmpAlbumImage = null;
                            } else {
                                _tmpAlbumImage = _cursor.getString(_cursorIndexOfOldAlbumImage);
                            }
                            final String _tmpAlbumArtistName_2;
                            if (_cursor.isNull(_cursorIndexOfOldAlbumArtistName)) {
                                _tmpAlbumArtistName_2 = null;
                            } else {
                                _tmpAlbumArtistName_2 = _cursor.getString(_cursorIndexOfOldAlbumArtistName);
                            }
                            final int _tmpDownloadStatus;
                            _tmpDownloadStatus = _cursor.getInt(_cursorIndexOfOldDownloadStatus);
                            final long _tmpVideoSize;
                            _tmpVideoSize = _cursor.getLong(_cursorIndexOfOldVideoSize);
                            final int _tmpCategory;
                            _tmpCategory = _cursor.getInt(_cursorIndexOfOldCategory);
                            final int _tmpForwardLock;
                            _tmpForwardLock = _cursor.getInt(_cursorIndexOfOldForwardLock);
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfOldDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfOldDescription);
                            }
                            final int _tmpIsExpirationDialog;
                            _tmpIsExpirationDialog = _cursor.getInt(_cursorIndexOfOldIsExpirationDialog);
                            final String _tmpServiceType;
                            if (_cursor.isNull(_cursorIndexOfOldServiceType)) {
                                _tmpServiceType = null;
                            } else {
                                _tmpServiceType = _cursor.getString(_cursorIndexOfOldServiceType);
                            }
                            final String _tmpVideoContentUri_2;
                            if (_cursor.isNull(_cursorIndexOfOldVideoContentUri)) {
                                _tmpVideoContentUri_2 = null;
                            } else {
                                _tmpVideoContentUri_2 = _cursor.getString(_cursorIndexOfOldVideoContentUri);
                            }
                            final long _tmpUpdateDate_3;
                            _tmpUpdateDate_3 = _cursor.getLong(_cursorIndexOfOldUpdateDate);
                            // 36 positional arguments, in the order of the old_ columns in the
                            // SELECT.
                            _item_3 = new OldZenraRenForwardLockVideoEntity(_tmpId_1,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTrack,_tmpTrackReading,_tmpSortKey_2,_tmpDiscCount,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpHiresDuration,_tmpHightDuration,_tmpLowDuration,_tmpVideoDuration,_tmpType,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpArtistImage,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_2,_tmpAlbumSortKey_2,_tmpAlbumImage,_tmpAlbumArtistName_2,_tmpDownloadStatus,_tmpVideoSize,_tmpCategory,_tmpForwardLock,_tmpDescription,_tmpIsExpirationDialog,_tmpServiceType,_tmpVideoContentUri_2,_tmpUpdateDate_3);
                        }
                        final MyPlaylistItemWithVideo _item_4;
                        // Any of the four parts may be null. Example: an item found only in fl_pak
                        // yields (item, null, view, null); one found in local and old yields
                        // (item, local, null, old).
                        _item_4 = new MyPlaylistItemWithVideo(_item,_item_1,_item_2,_item_3);
                        _result.add(_item_4);
                    }
                    // The list is returned in cursor order, with no sorting or de-duplication
                    // applied.
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query object stays bound for the next
                    // emission and is released in finalize.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Hands the pooled query back once this Callable is garbage-collected, which can
                // only happen after the Flow no longer references it. Releasing it any earlier
                // would leave later re-runs with a recycled query.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<MyPlaylistItemWithMusic>> getMusicPlaylistItems(long playlistId) {
        final String _sql = "\n"
                + "        SELECT\n"
                + "            playlist.*,\n"
                + "\n"
                + "            -- local music\n"
                + "            local.ms_media_id AS local_ms_media_id,\n"
                + "            local.music_title AS local_music_title,\n"
                + "            local.music_reading AS local_music_reading,\n"
                + "            local.music_sort_key AS local_music_sort_key,\n"
                + "            local.ms_artist_id AS local_ms_artist_id,\n"
                + "            local.artist_name AS local_artist_name,\n"
                + "            local.artist_reading AS local_artist_reading,\n"
                + "            local.artist_sort_key AS local_artist_sort_key,\n"
                + "            local.ms_album_id AS local_ms_album_id,\n"
                + "            local.album_name AS local_album_name,\n"
                + "            local.album_reading AS local_album_reading,\n"
                + "            local.album_sort_key AS local_album_sort_key,\n"
                + "            local.album_artist_name AS local_album_artist_name,\n"
                + "            local.duration AS local_duration,\n"
                + "            local.file_size AS local_file_size,\n"
                + "            local.cloud_track_id AS local_cloud_track_id,\n"
                + "            local.cloud_order_number AS local_cloud_order_number,\n"
                + "            local.music_content_uri AS local_music_content_uri,\n"
                + "            local.track_number AS local_track_number,\n"
                + "            local.disc_number AS local_disc_number,\n"
                + "            local.is_ringtone AS local_is_ringtone,\n"
                + "            local.artist_artist_name AS local_artist_artist_name,\n"
                + "            local.artist_artist_reading AS local_artist_artist_reading,\n"
                + "            local.artist_artist_sort_key AS local_artist_artist_sort_key,\n"
                + "            local.album_album_name AS local_album_album_name,\n"
                + "            local.album_album_reading AS local_album_album_reading,\n"
                + "            local.album_album_artist_name AS local_album_album_artist_name,\n"
                + "            local.album_album_sort_key AS local_album_album_sort_key,\n"
                + "            local.bitrate AS local_bitrate,\n"
                + "            local.image_url AS local_image_url,\n"
                + "            local.is_hires AS local_is_hires,\n"
                + "            local.added_date AS local_added_date,\n"
                + "\n"
                + "            -- forward lock with pak\n"
                + "            fl_pak.service_id AS fl_pak_service_id,\n"
                + "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n"
                + "            fl_pak.rights_number AS fl_pak_rights_number,\n"
                + "            fl_pak.title AS fl_pak_title,\n"
                + "            fl_pak.title_reading AS fl_pak_title_reading,\n"
                + "            fl_pak.sort_key AS fl_pak_sort_key,\n"
                + "            fl_pak.disc_number AS fl_pak_disc_number,\n"
                + "            fl_pak.track_number AS fl_pak_track_number,\n"
                + "            fl_pak.duration AS fl_pak_duration,\n"
                + "            fl_pak.file_size AS fl_pak_file_size,\n"
                + "            fl_pak.artist_id AS fl_pak_artist_id,\n"
                + "            fl_pak.artist_name AS fl_pak_artist_name,\n"
                + "            fl_pak.artist_reading AS fl_pak_artist_reading,\n"
                + "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n"
                + "            fl_pak.album_id AS fl_pak_album_id,\n"
                + "            fl_pak.album_name AS fl_pak_album_name,\n"
                + "            fl_pak.album_reading AS fl_pak_album_reading,\n"
                + "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n"
                + "            fl_pak.album_image AS fl_pak_album_image,\n"
                + "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n"
                + "            fl_pak.content_uri AS fl_pak_content_uri,\n"
                + "            fl_pak.bitrate AS fl_pak_bitrate,\n"
                + "            fl_pak.is_hires AS fl_pak_is_hires,\n"
                + "            fl_pak.is_ringtone AS fl_pak_is_ringtone,\n"
                + "            fl_pak.update_date AS fl_pak_update_date,\n"
                + "            fl_pak.added_date AS fl_pak_added_date,\n"
                + "            fl_pak.pak_id AS fl_pak_pak_id,\n"
                + "            fl_pak.pak_name AS fl_pak_pak_name,\n"
                + "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n"
                + "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n"
                + "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n"
                + "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n"
                + "            fl_pak.pak_reading AS fl_pak_pak_reading,\n"
                + "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n"
                + "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n"
                + "\n"
                + "            -- old zenraren\n"
                + "            old._id AS old__id,\n"
                + "            old.rights_number AS old_rights_number,\n"
                + "            old.rights_status AS old_rights_status,\n"
                + "            old.rights_occurs_date AS old_rights_occurs_date,\n"
                + "            old.cloud_track_id AS old_cloud_track_id,\n"
                + "            old.title AS old_title,\n"
                + "            old.title_reading AS old_title_reading,\n"
                + "            old.sort_key AS old_sort_key,\n"
                + "            old.disc_number AS old_disc_number,\n"
                + "            old.track_number AS old_track_number,\n"
                + "            old.duration AS old_duration,\n"
                + "            old.file_size AS old_file_size,\n"
                + "            old.artist_id AS old_artist_id,\n"
                + "            old.artist AS old_artist,\n"
                + "            old.artist_reading AS old_artist_reading,\n"
                + "            old.artist_sort_key AS old_artist_sort_key,\n"
                + "            old.album_id AS old_album_id,\n"
                + "            old.album AS old_album,\n"
                + "            old.album_reading AS old_album_reading,\n"
                + "            old.album_sort_key AS old_album_sort_key,\n"
                + "            old.album_image AS old_album_image,\n"
                + "            old.album_artist_name AS old_album_artist_name,\n"
                + "            old.content_uri AS old_content_uri,\n"
                + "            old.bitrate AS old_bitrate,\n"
                + "            old.is_hires AS old_is_hires,\n"
                + "            old.is_ringtone AS old_is_ringtone,\n"
                + "            old.update_date AS old_update_date,\n"
                + "            old.added_date AS old_added_date\n"
                + "\n"
                + "        FROM my_playlist_item AS playlist\n"
                + "\n"
                + "        LEFT JOIN local_music_with_artist_and_album_view AS local\n"
                + "          ON playlist.ms_media_id = local.ms_media_id\n"
                + "\n"
                + "        LEFT JOIN forward_lock_music_with_pak_view AS fl_pak\n"
                + "          ON playlist.cloud_track_id = fl_pak.cloud_track_id\n"
                + "         AND playlist.pak_id = fl_pak.pak_id\n"
                + "\n"
                + "        LEFT JOIN old_zenraren_forward_lock_music AS old\n"
                + "          ON playlist.cloud_track_id = old.cloud_track_id\n"
                + "\n"
                + "        WHERE playlist.my_playlist_id = ?\n"
                + "    ";
        // One bind argument, the playlist id. As in the video query, local joins on ms_media_id,
        // fl_pak on cloud_track_id and pak_id, and old on cloud_track_id alone, and there is no
        // ORDER BY.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, playlistId);
        // Two of the watched names are views. Room's invalidation tracker resolves views to their
        // underlying tables, so writes to those tables also re-run this query.
        return CoroutinesRoom.createFlow(database, false, new String[]{"my_playlist_item", "local_music_with_artist_and_album_view", "forward_lock_music_with_pak_view", "old_zenraren_forward_lock_music"}, new Callable<List<MyPlaylistItemWithMusic>>() {
            @Override
            public ArrayList<MyPlaylistItemWithMusic> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Unprefixed names refer to playlist.* columns, since every joined column
                    // carries the local_, fl_pak_ or old_ prefix.
                    final int _cursorIndexOfMyPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "my_playlist_id");
                    final int _cursorIndexOfMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ms_media_id");
                    final int _cursorIndexOfCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_track_id");
                    final int _cursorIndexOfPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "pak_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
                    final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
                    // The music local side has no _id column in the SELECT, so its null test and
                    // constructor start from ms_media_id.
                    final int _cursorIndexOfLocalMsMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_media_id");
                    final int _cursorIndexOfLocalMusicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_title");
                    final int _cursorIndexOfLocalMusicReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_reading");
                    final int _cursorIndexOfLocalMusicSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_sort_key");
                    final int _cursorIndexOfLocalMsArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_artist_id");
                    final int _cursorIndexOfLocalArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_name");
                    final int _cursorIndexOfLocalArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_reading");
                    final int _cursorIndexOfLocalArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_sort_key");
                    final int _cursorIndexOfLocalMsAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ms_album_id");
                    final int _cursorIndexOfLocalAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_name");
                    final int _cursorIndexOfLocalAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_reading");
                    final int _cursorIndexOfLocalAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_sort_key");
                    final int _cursorIndexOfLocalAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_artist_name");
                    final int _cursorIndexOfLocalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "local_duration");
                    final int _cursorIndexOfLocalFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "local_file_size");
                    final int _cursorIndexOfLocalCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_track_id");
                    final int _cursorIndexOfLocalCloudOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_cloud_order_number");
                    final int _cursorIndexOfLocalMusicContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_music_content_uri");
                    final int _cursorIndexOfLocalTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_track_number");
                    final int _cursorIndexOfLocalDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "local_disc_number");
                    final int _cursorIndexOfLocalIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "local_is_ringtone");
                    // The view supplies two sets of artist and album naming columns, the artist_
                    // and album_ ones and the artist_artist_ and album_album_ ones; both sets are
                    // carried through unchanged.
                    final int _cursorIndexOfLocalArtistArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_name");
                    final int _cursorIndexOfLocalArtistArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_reading");
                    final int _cursorIndexOfLocalArtistArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_artist_artist_sort_key");
                    final int _cursorIndexOfLocalAlbumAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_name");
                    final int _cursorIndexOfLocalAlbumAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_reading");
                    final int _cursorIndexOfLocalAlbumAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_artist_name");
                    final int _cursorIndexOfLocalAlbumAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_album_album_sort_key");
                    final int _cursorIndexOfLocalBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "local_bitrate");
                    final int _cursorIndexOfLocalImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "local_image_url");
                    final int _cursorIndexOfLocalIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "local_is_hires");
                    final int _cursorIndexOfLocalAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "local_added_date");
                    final int _cursorIndexOfFlPakServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_service_id");
                    final int _cursorIndexOfFlPakCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_cloud_track_id");
                    final int _cursorIndexOfFlPakRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_rights_number");
                    final int _cursorIndexOfFlPakTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title");
                    final int _cursorIndexOfFlPakTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_title_reading");
                    final int _cursorIndexOfFlPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_sort_key");
                    final int _cursorIndexOfFlPakDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_disc_number");
                    final int _cursorIndexOfFlPakTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_track_number");
                    final int _cursorIndexOfFlPakDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_duration");
                    final int _cursorIndexOfFlPakFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_file_size");
                    final int _cursorIndexOfFlPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_id");
                    final int _cursorIndexOfFlPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_name");
                    final int _cursorIndexOfFlPakArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_reading");
                    final int _cursorIndexOfFlPakArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_artist_sort_key");
                    final int _cursorIndexOfFlPakAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_id");
                    final int _cursorIndexOfFlPakAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_name");
                    final int _cursorIndexOfFlPakAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_reading");
                    final int _cursorIndexOfFlPakAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_sort_key");
                    final int _cursorIndexOfFlPakAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_image");
                    final int _cursorIndexOfFlPakAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_album_artist_name");
                    final int _cursorIndexOfFlPakContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_content_uri");
                    final int _cursorIndexOfFlPakBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_bitrate");
                    final int _cursorIndexOfFlPakIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_is_hires");
                    final int _cursorIndexOfFlPakIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_is_ringtone");
                    final int _cursorIndexOfFlPakUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_update_date");
                    final int _cursorIndexOfFlPakAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_added_date");
                    final int _cursorIndexOfFlPakPakId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_id");
                    final int _cursorIndexOfFlPakPakName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name");
                    final int _cursorIndexOfFlPakPakNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_name_kana");
                    final int _cursorIndexOfFlPakPakArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_id");
                    final int _cursorIndexOfFlPakPakArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name");
                    final int _cursorIndexOfFlPakPakArtistNameKana = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_artist_name_kana");
                    final int _cursorIndexOfFlPakPakReading = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_reading");
                    final int _cursorIndexOfFlPakPakSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_sort_key");
                    final int _cursorIndexOfFlPakPakImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fl_pak_pak_image_url");
                    final int _cursorIndexOfOldId = CursorUtil.getColumnIndexOrThrow(_cursor, "old__id");
                    final int _cursorIndexOfOldRightsNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_number");
                    final int _cursorIndexOfOldRightsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_status");
                    final int _cursorIndexOfOldRightsOccursDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_rights_occurs_date");
                    final int _cursorIndexOfOldCloudTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_cloud_track_id");
                    final int _cursorIndexOfOldTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "old_title");
                    final int _cursorIndexOfOldTitleReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_title_reading");
                    final int _cursorIndexOfOldSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_sort_key");
                    final int _cursorIndexOfOldDiscNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_disc_number");
                    final int _cursorIndexOfOldTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "old_track_number");
                    final int _cursorIndexOfOldDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "old_duration");
                    final int _cursorIndexOfOldFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "old_file_size");
                    final int _cursorIndexOfOldArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_id");
                    final int _cursorIndexOfOldArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist");
                    final int _cursorIndexOfOldArtistReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_reading");
                    final int _cursorIndexOfOldArtistSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_artist_sort_key");
                    final int _cursorIndexOfOldAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_id");
                    final int _cursorIndexOfOldAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album");
                    final int _cursorIndexOfOldAlbumReading = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_reading");
                    final int _cursorIndexOfOldAlbumSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_sort_key");
                    final int _cursorIndexOfOldAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_image");
                    final int _cursorIndexOfOldAlbumArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "old_album_artist_name");
                    final int _cursorIndexOfOldContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "old_content_uri");
                    final int _cursorIndexOfOldBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_bitrate");
                    final int _cursorIndexOfOldIsHires = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_hires");
                    final int _cursorIndexOfOldIsRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "old_is_ringtone");
                    final int _cursorIndexOfOldUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_update_date");
                    final int _cursorIndexOfOldAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "old_added_date");
                    // Sized to the number of joined rows, which can exceed the number of items
                    // when a source matches more than once.
                    final ArrayList<MyPlaylistItemWithMusic> _result = new ArrayList<MyPlaylistItemWithMusic>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyPlaylistItemEntity _item;
                        // The same all-NULL rule as in the video mapping. The rows come from
                        // my_playlist_item, so the item part is null only if every one of its
                        // seven columns is NULL.
                        if (_cursor.isNull(_cursorIndexOfMyPlaylistId) && _cursor.isNull(_cursorIndexOfMsMediaId) && _cursor.isNull(_cursorIndexOfCloudTrackId) && _cursor.isNull(_cursorIndexOfPakId) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfContentsType) && _cursor.isNull(_cursorIndexOfUpdateDate)) {
                            _item = null;
                        } else {
                            // NULL numeric columns read as 0 because getLong and getInt return 0
                            // for NULL.
                            final long _tmpMyPlaylistId = _cursor.getLong(_cursorIndexOfMyPlaylistId);
                            final long _tmpMsMediaId = _cursor.getLong(_cursorIndexOfMsMediaId);
                            final long _tmpCloudTrackId = _cursor.getLong(_cursorIndexOfCloudTrackId);
                            final String _tmpPakId = _cursor.isNull(_cursorIndexOfPakId) ? null : _cursor.getString(_cursorIndexOfPakId);
                            final int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                            // The contents_type text, or null, goes straight into the converter in
                            // a single expression.
                            final ContentsType _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_cursor.isNull(_cursorIndexOfContentsType) ? null : _cursor.getString(_cursorIndexOfContentsType));
                            final long _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                            _item = new MyPlaylistItemEntity(_tmpMyPlaylistId,_tmpMsMediaId,_tmpCloudTrackId,_tmpPakId,_tmpPosition,_tmpContentsType,_tmpUpdateDate);
                        }
                        final LocalMusicWithArtistAndAlbumView _item_1;
                        // Null when the item's ms_media_id matches no row of the local music view,
                        // which fills all 32 local_ columns with NULL.
                        if (_cursor.isNull(_cursorIndexOfLocalMsMediaId) && _cursor.isNull(_cursorIndexOfLocalMusicTitle) && _cursor.isNull(_cursorIndexOfLocalMusicReading) && _cursor.isNull(_cursorIndexOfLocalMusicSortKey) && _cursor.isNull(_cursorIndexOfLocalMsArtistId) && _cursor.isNull(_cursorIndexOfLocalArtistName) && _cursor.isNull(_cursorIndexOfLocalArtistReading) && _cursor.isNull(_cursorIndexOfLocalArtistSortKey) && _cursor.isNull(_cursorIndexOfLocalMsAlbumId) && _cursor.isNull(_cursorIndexOfLocalAlbumName) && _cursor.isNull(_cursorIndexOfLocalAlbumReading) && _cursor.isNull(_cursorIndexOfLocalAlbumSortKey) && _cursor.isNull(_cursorIndexOfLocalAlbumArtistName) && _cursor.isNull(_cursorIndexOfLocalDuration) && _cursor.isNull(_cursorIndexOfLocalFileSize) && _cursor.isNull(_cursorIndexOfLocalCloudTrackId) && _cursor.isNull(_cursorIndexOfLocalCloudOrderNumber) && _cursor.isNull(_cursorIndexOfLocalMusicContentUri) && _cursor.isNull(_cursorIndexOfLocalTrackNumber) && _cursor.isNull(_cursorIndexOfLocalDiscNumber) && _cursor.isNull(_cursorIndexOfLocalIsRingtone) && _cursor.isNull(_cursorIndexOfLocalArtistArtistName) && _cursor.isNull(_cursorIndexOfLocalArtistArtistReading) && _cursor.isNull(_cursorIndexOfLocalArtistArtistSortKey) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumName) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumReading) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumArtistName) && _cursor.isNull(_cursorIndexOfLocalAlbumAlbumSortKey) && _cursor.isNull(_cursorIndexOfLocalBitrate) && _cursor.isNull(_cursorIndexOfLocalImageUrl) && _cursor.isNull(_cursorIndexOfLocalIsHires) && _cursor.isNull(_cursorIndexOfLocalAddedDate)) {
                            _item_1 = null;
                        } else {
                            // The local media id is read from the view's column, so for a matched
                            // row it equals the item's ms_media_id.
                            final long _tmpMsMediaId_1 = _cursor.getLong(_cursorIndexOfLocalMsMediaId);
                            final String _tmpMusicTitle = _cursor.isNull(_cursorIndexOfLocalMusicTitle) ? null : _cursor.getString(_cursorIndexOfLocalMusicTitle);
                            final String _tmpMusicReading = _cursor.isNull(_cursorIndexOfLocalMusicReading) ? null : _cursor.getString(_cursorIndexOfLocalMusicReading);
                            final String _tmpMusicSortKey = _cursor.isNull(_cursorIndexOfLocalMusicSortKey) ? null : _cursor.getString(_cursorIndexOfLocalMusicSortKey);
                            final long _tmpMsArtistId = _cursor.getLong(_cursorIndexOfLocalMsArtistId);
                            final String _tmpArtistName = _cursor.isNull(_cursorIndexOfLocalArtistName) ? null : _cursor.getString(_cursorIndexOfLocalArtistName);
                            final String _tmpArtistReading = _cursor.isNull(_cursorIndexOfLocalArtistReading) ? null : _cursor.getString(_cursorIndexOfLocalArtistReading);
                            final String _tmpArtistSortKey = _cursor.isNull(_cursorIndexOfLocalArtistSortKey) ? null : _cursor.getString(_cursorIndexOfLocalArtistSortKey);
                            final long _tmpMsAlbumId = _cursor.getLong(_cursorIndexOfLocalMsAlbumId);
                            final String _tmpAlbumName = _cursor.isNull(_cursorIndexOfLocalAlbumName) ? null : _cursor.getString(_cursorIndexOfLocalAlbumName);
                            final String _tmpAlbumReading = _cursor.isNull(_cursorIndexOfLocalAlbumReading) ? null : _cursor.getString(_cursorIndexOfLocalAlbumReading);
                            final String _tmpAlbumSortKey = _cursor.isNull(_cursorIndexOfLocalAlbumSortKey) ? null : _cursor.getString(_cursorIndexOfLocalAlbumSortKey);
                            final String _tmpAlbumArtistName = _cursor.isNull(_cursorIndexOfLocalAlbumArtistName) ? null : _cursor.getString(_cursorIndexOfLocalAlbumArtistName);
                            final long _tmpDuration = _cursor.getLong(_cursorIndexOfLocalDuration);
                            final long _tmpFileSize = _cursor.getLong(_cursorIndexOfLocalFileSize);
                            final String _tmpCloudTrackId_1 = _cursor.isNull(_cursorIndexOfLocalCloudTrackId) ? null : _cursor.getString(_cursorIndexOfLocalCloudTrackId);
                            final String _tmpCloudOrderNumber = _cursor.isNull(_cursorIndexOfLocalCloudOrderNumber) ? null : _cursor.getString(_cursorIndexOfLocalCloudOrderNumber);
                            final String _tmpMusicContentUri = _cursor.isNull(_cursorIndexOfLocalMusicContentUri) ? null : _cursor.getString(_cursorIndexOfLocalMusicContentUri);
                            final int _tmpTrackNumber = _cursor.getInt(_cursorIndexOfLocalTrackNumber);
                            final int _tmpDiscNumber = _cursor.getInt(_cursorIndexOfLocalDiscNumber);
                            // The local is_ringtone stays an int, while the fl_pak and old parts
                            // turn their is_ringtone into booleans.
                            final int _tmpIsRingtone = _cursor.getInt(_cursorIndexOfLocalIsRingtone);
                            final String _tmpArtistArtistName = _cursor.isNull(_cursorIndexOfLocalArtistArtistName) ? null : _cursor.getString(_cursorIndexOfLocalArtistArtistName);
                            final String _tmpArtistArtistReading = _cursor.isNull(_cursorIndexOfLocalArtistArtistReading) ? null : _cursor.getString(_cursorIndexOfLocalArtistArtistReading);
                            final String _tmpArtistArtistSortKey = _cursor.isNull(_cursorIndexOfLocalArtistArtistSortKey) ? null : _cursor.getString(_cursorIndexOfLocalArtistArtistSortKey);
                            final String _tmpAlbumAlbumName = _cursor.isNull(_cursorIndexOfLocalAlbumAlbumName) ? null : _cursor.getString(_cursorIndexOfLocalAlbumAlbumName);
                            final String _tmpAlbumAlbumReading = _cursor.isNull(_cursorIndexOfLocalAlbumAlbumReading) ? null : _cursor.getString(_cursorIndexOfLocalAlbumAlbumReading);
                            final String _tmpAlbumAlbumArtistName = _cursor.isNull(_cursorIndexOfLocalAlbumAlbumArtistName) ? null : _cursor.getString(_cursorIndexOfLocalAlbumAlbumArtistName);
                            final String _tmpAlbumAlbumSortKey = _cursor.isNull(_cursorIndexOfLocalAlbumAlbumSortKey) ? null : _cursor.getString(_cursorIndexOfLocalAlbumAlbumSortKey);
                            // Bitrate is a long and reads as 0 when NULL.
                            final long _tmpBitrate = _cursor.getLong(_cursorIndexOfLocalBitrate);
                            final String _tmpImageUrl = _cursor.isNull(_cursorIndexOfLocalImageUrl) ? null : _cursor.getString(_cursorIndexOfLocalImageUrl);
                            // Any nonzero stored value means true: 1 or 2 give true, 0 gives
                            // false, and NULL reads as 0 and so gives false as well.
                            final boolean _tmpIsHires = _cursor.getInt(_cursorIndexOfLocalIsHires) != 0;
                            final long _tmpAddedDate = _cursor.getLong(_cursorIndexOfLocalAddedDate);
                            // the album sort key is passed before the album artist name
                            _item_1 = new LocalMusicWithArtistAndAlbumView(_tmpMsMediaId_1,_tmpMusicTitle,_tmpMusicReading,_tmpMusicSortKey,_tmpMsArtistId,_tmpArtistName,_tmpArtistReading,_tmpArtistSortKey,_tmpMsAlbumId,_tmpAlbumName,_tmpAlbumReading,_tmpAlbumSortKey,_tmpAlbumArtistName,_tmpDuration,_tmpFileSize,_tmpCloudTrackId_1,_tmpCloudOrderNumber,_tmpMusicContentUri,_tmpTrackNumber,_tmpDiscNumber,_tmpIsRingtone,_tmpArtistArtistName,_tmpArtistArtistReading,_tmpArtistArtistSortKey,_tmpAlbumAlbumName,_tmpAlbumAlbumReading,_tmpAlbumAlbumSortKey,_tmpAlbumAlbumArtistName,_tmpBitrate,_tmpImageUrl,_tmpIsHires,_tmpAddedDate);
                        }
                        final ForwardLockMusicWithPakView _item_2;
                        // Null when no music fl_pak row matches both cloud_track_id and pak_id; an
                        // item with a NULL pak_id never matches.
                        if (_cursor.isNull(_cursorIndexOfFlPakServiceId) && _cursor.isNull(_cursorIndexOfFlPakCloudTrackId) && _cursor.isNull(_cursorIndexOfFlPakRightsNumber) && _cursor.isNull(_cursorIndexOfFlPakTitle) && _cursor.isNull(_cursorIndexOfFlPakTitleReading) && _cursor.isNull(_cursorIndexOfFlPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakDiscNumber) && _cursor.isNull(_cursorIndexOfFlPakTrackNumber) && _cursor.isNull(_cursorIndexOfFlPakDuration) && _cursor.isNull(_cursorIndexOfFlPakFileSize) && _cursor.isNull(_cursorIndexOfFlPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakArtistReading) && _cursor.isNull(_cursorIndexOfFlPakArtistSortKey) && _cursor.isNull(_cursorIndexOfFlPakAlbumId) && _cursor.isNull(_cursorIndexOfFlPakAlbumName) && _cursor.isNull(_cursorIndexOfFlPakAlbumReading) && _cursor.isNull(_cursorIndexOfFlPakAlbumSortKey) && _cursor.isNull(_cursorIndexOfFlPakAlbumImage) && _cursor.isNull(_cursorIndexOfFlPakAlbumArtistName) && _cursor.isNull(_cursorIndexOfFlPakContentUri) && _cursor.isNull(_cursorIndexOfFlPakBitrate) && _cursor.isNull(_cursorIndexOfFlPakIsHires) && _cursor.isNull(_cursorIndexOfFlPakIsRingtone) && _cursor.isNull(_cursorIndexOfFlPakUpdateDate) && _cursor.isNull(_cursorIndexOfFlPakAddedDate) && _cursor.isNull(_cursorIndexOfFlPakPakId) && _cursor.isNull(_cursorIndexOfFlPakPakName) && _cursor.isNull(_cursorIndexOfFlPakPakNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakArtistId) && _cursor.isNull(_cursorIndexOfFlPakPakArtistName) && _cursor.isNull(_cursorIndexOfFlPakPakArtistNameKana) && _cursor.isNull(_cursorIndexOfFlPakPakReading) && _cursor.isNull(_cursorIndexOfFlPakPakSortKey) && _cursor.isNull(_cursorIndexOfFlPakPakImageUrl)) {
                            _item_2 = null;
                        } else {
                            final long _tmpServiceId = _cursor.getLong(_cursorIndexOfFlPakServiceId);
                            final long _tmpCloudTrackId_2 = _cursor.getLong(_cursorIndexOfFlPakCloudTrackId);
                            final String _tmpRightsNumber = _cursor.isNull(_cursorIndexOfFlPakRightsNumber) ? null : _cursor.getString(_cursorIndexOfFlPakRightsNumber);
                            final String _tmpTitle = _cursor.isNull(_cursorIndexOfFlPakTitle) ? null : _cursor.getString(_cursorIndexOfFlPakTitle);
                            final String _tmpTitleReading = _cursor.isNull(_cursorIndexOfFlPakTitleReading) ? null : _cursor.getString(_cursorIndexOfFlPakTitleReading);
                            final String _tmpSortKey = _cursor.isNull(_cursorIndexOfFlPakSortKey) ? null : _cursor.getString(_cursorIndexOfFlPakSortKey);
                            final int _tmpDiscNumber_1 = _cursor.getInt(_cursorIndexOfFlPakDiscNumber);
                            final int _tmpTrackNumber_1 = _cursor.getInt(_cursorIndexOfFlPakTrackNumber);
                            final long _tmpDuration_1 = _cursor.getLong(_cursorIndexOfFlPakDuration);
                            final long _tmpFileSize_1 = _cursor.getLong(_cursorIndexOfFlPakFileSize);
                            final long _tmpArtistId = _cursor.getLong(_cursorIndexOfFlPakArtistId);
                            final String _tmpArtistName_1 = _cursor.isNull(_cursorIndexOfFlPakArtistName) ? null : _cursor.getString(_cursorIndexOfFlPakArtistName);
                            final String _tmpArtistReading_1 = _cursor.isNull(_cursorIndexOfFlPakArtistReading) ? null : _cursor.getString(_cursorIndexOfFlPakArtistReading);
                            final String _tmpArtistSortKey_1 = _cursor.isNull(_cursorIndexOfFlPakArtistSortKey) ? null : _cursor.getString(_cursorIndexOfFlPakArtistSortKey);
                            final long _tmpAlbumId = _cursor.getLong(_cursorIndexOfFlPakAlbumId);
                            final String _tmpAlbumName_1 = _cursor.isNull(_cursorIndexOfFlPakAlbumName) ? null : _cursor.getString(_cursorIndexOfFlPakAlbumName);
                            final String _tmpAlbumReading_1 = _cursor.isNull(_cursorIndexOfFlPakAlbumReading) ? null : _cursor.getString(_cursorIndexOfFlPakAlbumReading);
                            final String _tmpAlbumSortKey_1 = _cursor.isNull(_cursorIndexOfFlPakAlbumSortKey) ? null : _cursor.getString(_cursorIndexOfFlPakAlbumSortKey);
                            final String _tmpAlbumImage = _cursor.isNull(_cursorIndexOfFlPakAlbumImage) ? null : _cursor.getString(_cursorIndexOfFlPakAlbumImage);
                            final String _tmpAlbumArtistName_1 = _cursor.isNull(_cursorIndexOfFlPakAlbumArtistName) ? null : _cursor.getString(_cursorIndexOfFlPakAlbumArtistName);
                            final String _tmpContentUri = _cursor.isNull(_cursorIndexOfFlPakContentUri) ? null : _cursor.getString(_cursorIndexOfFlPakContentUri);
                            final long _tmpBitrate_1 = _cursor.getLong(_cursorIndexOfFlPakBitrate);
                            // Both flags become booleans by the nonzero rule, so a NULL flag on a
                            // matched row reads as false.
                            final boolean _tmpIsHires_1 = _cursor.getInt(_cursorIndexOfFlPakIsHires) != 0;
                            final boolean _tmpIsRingtone_1 = _cursor.getInt(_cursorIndexOfFlPakIsRingtone) != 0;
                            final long _tmpUpdateDate_1 = _cursor.getLong(_cursorIndexOfFlPakUpdateDate);
                            final long _tmpAddedDate_1 = _cursor.getLong(_cursorIndexOfFlPakAddedDate);
                            final String _tmpPakId_1 = _cursor.isNull(_cursorIndexOfFlPakPakId) ? null : _cursor.getString(_cursorIndexOfFlPakPakId);
                            final String _tmpPakName = _cursor.isNull(_cursorIndexOfFlPakPakName) ? null : _cursor.getString(_cursorIndexOfFlPakPakName);
                            final String _tmpPakNameKana = _cursor.isNull(_cursorIndexOfFlPakPakNameKana) ? null : _cursor.getString(_cursorIndexOfFlPakPakNameKana);
                            final String _tmpPakArtistId = _cursor.isNull(_cursorIndexOfFlPakPakArtistId) ? null : _cursor.getString(_cursorIndexOfFlPakPakArtistId);
                            final String _tmpPakArtistName = _cursor.isNull(_cursorIndexOfFlPakPakArtistName) ? null : _cursor.getString(_cursorIndexOfFlPakPakArtistName);
                            final String _tmpPakArtistNameKana = _cursor.isNull(_cursorIndexOfFlPakPakArtistNameKana) ? null : _cursor.getString(_cursorIndexOfFlPakPakArtistNameKana);
                            final String _tmpPakReading = _cursor.isNull(_cursorIndexOfFlPakPakReading) ? null : _cursor.getString(_cursorIndexOfFlPakPakReading);
                            final String _tmpPakSortKey = _cursor.isNull(_cursorIndexOfFlPakPakSortKey) ? null : _cursor.getString(_cursorIndexOfFlPakPakSortKey);
                            final String _tmpPakImageUrl = _cursor.isNull(_cursorIndexOfFlPakPakImageUrl) ? null : _cursor.getString(_cursorIndexOfFlPakPakImageUrl);
                            // 35 positional arguments in the order of the fl_pak columns in the
                            // SELECT, including bitrate, the two flags and added_date, which the
                            // video view does not have.
                            _item_2 = new ForwardLockMusicWithPakView(_tmpServiceId,_tmpCloudTrackId_2,_tmpRightsNumber,_tmpTitle,_tmpTitleReading,_tmpSortKey,_tmpDiscNumber_1,_tmpTrackNumber_1,_tmpDuration_1,_tmpFileSize_1,_tmpArtistId,_tmpArtistName_1,_tmpArtistReading_1,_tmpArtistSortKey_1,_tmpAlbumId,_tmpAlbumName_1,_tmpAlbumReading_1,_tmpAlbumSortKey_1,_tmpAlbumImage,_tmpAlbumArtistName_1,_tmpContentUri,_tmpBitrate_1,_tmpIsHires_1,_tmpIsRingtone_1,_tmpUpdateDate_1,_tmpAddedDate_1,_tmpPakId_1,_tmpPakName,_tmpPakNameKana,_tmpPakArtistId,_tmpPakArtistName,_tmpPakArtistNameKana,_tmpPakReading,_tmpPakSortKey,_tmpPakImageUrl);
                        }
                        final OldZenraRenForwardLockMusicEntity _item_3;
                        // Null when no old music row shares the item's cloud_track_id. Several
                        // matches repeat the item once per match.
                        if (_cursor.isNull(_cursorIndexOfOldId) && _cursor.isNull(_cursorIndexOfOldRightsNumber) && _cursor.isNull(_cursorIndexOfOldRightsStatus) && _cursor.isNull(_cursorIndexOfOldRightsOccursDate) && _cursor.isNull(_cursorIndexOfOldCloudTrackId) && _cursor.isNull(_cursorIndexOfOldTitle) && _cursor.isNull(_cursorIndexOfOldTitleReading) && _cursor.isNull(_cursorIndexOfOldSortKey) && _cursor.isNull(_cursorIndexOfOldDiscNumber) && _cursor.isNull(_cursorIndexOfOldTrackNumber) && _cursor.isNull(_cursorIndexOfOldDuration) && _cursor.isNull(_cursorIndexOfOldFileSize) && _cursor.isNull(_cursorIndexOfOldArtistId) && _cursor.isNull(_cursorIndexOfOldArtist) && _cursor.isNull(_cursorIndexOfOldArtistReading) && _cursor.isNull(_cursorIndexOfOldArtistSortKey) && _cursor.isNull(_cursorIndexOfOldAlbumId) && _cursor.isNull(_cursorIndexOfOldAlbum) && _cursor.isNull(_cursorIndexOfOldAlbumReading) && _cursor.isNull(_cursorIndexOfOldAlbumSortKey) && _cursor.isNull(_cursorIndexOfOldAlbumImage) && _cursor.isNull(_cursorIndexOfOldAlbumArtistName) && _cursor.isNull(_cursorIndexOfOldContentUri) && _cursor.isNull(_cursorIndexOfOldBitrate) && _cursor.isNull(_cursorIndexOfOldIsHires) && _cursor.isNull(_cursorIndexOfOldIsRingtone) && _cursor.isNull(_cursorIndexOfOldUpdateDate) && _cursor.isNull(_cursorIndexOfOldAddedDate)) {
                            _item_3 = null;
                        } else {
                            final long _tmpId = _cursor.getLong(_cursorIndexOfOldId);
                            final String _tmpRightsNumber_1 = _cursor.isNull(_cursorIndexOfOldRightsNumber) ? null : _cursor.getString(_cursorIndexOfOldRightsNumber);
                            final int _tmpRightsStatus = _cursor.getInt(_cursorIndexOfOldRightsStatus);
                            final long _tmpRightsOccursDate = _cursor.getLong(_cursorIndexOfOldRightsOccursDate);
                            final long _tmpCloudTrackId_3 = _cursor.getLong(_cursorIndexOfOldCloudTrackId);
                            final String _tmpTitle_1 = _cursor.isNull(_cursorIndexOfOldTitle) ? null : _cursor.getString(_cursorIndexOfOldTitle);
                            final String _tmpTitleReading_1 = _cursor.isNull(_cursorIndexOfOldTitleReading) ? null : _cursor.getString(_cursorIndexOfOldTitleReading);
                            final String _tmpSortKey_1 = _cursor.isNull(_cursorIndexOfOldSortKey) ? null : _cursor.getString(_cursorIndexOfOldSortKey);
                            final int _tmpDiscNumber_2 = _cursor.getInt(_cursorIndexOfOldDiscNumber);
                            final int _tmpTrackNumber_2 = _cursor.getInt(_cursorIndexOfOldTrackNumber);
                            final long _tmpDuration_2 = _cursor.getLong(_cursorIndexOfOldDuration);
                            final long _tmpFileSize_2 = _cursor.getLong(_cursorIndexOfOldFileSize);
                            final long _tmpArtistId_1 = _cursor.getLong(_cursorIndexOfOldArtistId);
                            final String _tmpArtist = _cursor.isNull(_cursorIndexOfOldArtist) ? null : _cursor.getString(_cursorIndexOfOldArtist);
                            final String _tmpArtistReading_2 = _cursor.isNull(_cursorIndexOfOldArtistReading) ? null : _cursor.getString(_cursorIndexOfOldArtistReading);
                            final String _tmpArtistSortKey_2 = _cursor.isNull(_cursorIndexOfOldArtistSortKey) ? null : _cursor.getString(_cursorIndexOfOldArtistSortKey);
                            final long _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfOldAlbumId);
                            final String _tmpAlbum = _cursor.isNull(_cursorIndexOfOldAlbum) ? null : _cursor.getString(_cursorIndexOfOldAlbum);
                            final String _tmpAlbumReading_2 = _cursor.isNull(_cursorIndexOfOldAlbumReading) ? null : _cursor.getString(_cursorIndexOfOldAlbumReading);
                            final String _tmpAlbumSortKey_2 = _cursor.isNull(_cursorIndexOfOldAlbumSortKey) ? null : _cursor.getString(_cursorIndexOfOldAlbumSortKey);
                            final String _tmpAlbumImage_1 = _cursor.isNull(_cursorIndexOfOldAlbumImage) ? null : _cursor.getString(_cursorIndexOfOldAlbumImage);
                            final String _tmpAlbumArtistName_2 = _cursor.isNull(_cursorIndexOfOldAlbumArtistName) ? null : _cursor.getString(_cursorIndexOfOldAlbumArtistName);
                            final String _tmpContentUri_1 = _cursor.isNull(_cursorIndexOfOldContentUri) ? null : _cursor.getString(_cursorIndexOfOldContentUri);
                            final long _tmpBitrate_2 = _cursor.getLong(_cursorIndexOfOldBitrate);
                            // The old part turns is_hires and is_ringtone into booleans by the
                            // nonzero rule.
                            final boolean _tmpIsHires_2 = _cursor.getInt(_cursorIndexOfOldIsHires) != 0;
                            final boolean _tmpIsRingtone_2 = _cursor.getInt(_cursorIndexOfOldIsRingtone) != 0;
                            final long _tmpUpdateDate_2 = _cursor.getLong(_cursorIndexOfOldUpdateDate);
                            final long _tmpAddedDate_2 = _cursor.getLong(_cursorIndexOfOldAddedDate);
                            // 28 positional arguments in the order of the old_ columns in the
                            // SELECT.
                            _item_3 = new OldZenraRenForwardLockMusicEntity(_tmpId,_tmpRightsNumber_1,_tmpRightsStatus,_tmpRightsOccursDate,_tmpCloudTrackId_3,_tmpTitle_1,_tmpTitleReading_1,_tmpSortKey_1,_tmpDiscNumber_2,_tmpTrackNumber_2,_tmpDuration_2,_tmpFileSize_2,_tmpArtistId_1,_tmpArtist,_tmpArtistReading_2,_tmpArtistSortKey_2,_tmpAlbumId_1,_tmpAlbum,_tmpAlbumReading_2,_tmpAlbumSortKey_2,_tmpAlbumImage_1,_tmpAlbumArtistName_2,_tmpContentUri_1,_tmpBitrate_2,_tmpIsHires_2,_tmpIsRingtone_2,_tmpUpdateDate_2,_tmpAddedDate_2);
                        }
                        // Any of the four parts may be null. Example: an item present only in the
                        // local view yields (item, local, null, null).
                        _result.add(new MyPlaylistItemWithMusic(_item,_item_1,_item_2,_item_3));
                    }
                    return _result;
                } finally {
                    // Closes the cursor only; the bound query stays alive for later emissions.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled query once the Callable is collected, which keeps re-runs
                // working for as long as the Flow is alive.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<MyPlaylistEntity>> getPlaylistsByType(ContentsType type) {
        // Lists every playlist of one type, highest playlist_index first and, among equal indexes,
        // the most recently updated first. Example: rows with (index, date) of (2,10), (5,20) and
        // (5,30) come back as (5,30), (5,20), (2,10).
        final String _sql = "SELECT * FROM my_playlist WHERE contents_type=? ORDER BY playlist_index DESC, update_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A type that the converter maps to null is bound as NULL. contents_type = NULL is never
        // true in SQL, so the Flow then emits empty lists.
        final String _tmp = ContentsTypeConverter.toDatabaseValue(type);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        // Only my_playlist is watched. Inserting or deleting items does not cause a new emission
        // unless the same write also changes my_playlist.
        return CoroutinesRoom.createFlow(database, false, new String[]{"my_playlist"}, new Callable<List<MyPlaylistEntity>>() {
            @Override
            public List<MyPlaylistEntity> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name, so a change to the column order of
                    // my_playlist does not break the mapping, but a renamed column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "my_playlist_name");
                    final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
                    final int _cursorIndexOfPlaylistIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_index");
                    final List<MyPlaylistEntity> _result = new ArrayList<MyPlaylistEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MyPlaylistEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpPlaylistName;
                        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
                            _tmpPlaylistName = null;
                        } else {
                            _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                        }
                        final ContentsType _tmpContentsType;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfContentsType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfContentsType);
                        }
                        // The stored type text, or null, is passed to the converter in the same
                        // way as in the item mappings.
                        _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp_1);
                        final String _tmpSortKey;
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null;
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                        }
                        final long _tmpUpdateDate;
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                        final int _tmpIndex;
                        _tmpIndex = _cursor.getInt(_cursorIndexOfPlaylistIndex);
                        // Built for every row without a null test, because this query reads
                        // my_playlist directly with no joins.
                        _item = new MyPlaylistEntity(_tmpId,_tmpPlaylistName,_tmpContentsType,_tmpSortKey,_tmpUpdateDate,_tmpIndex);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Released only when the Callable is collected, because each new emission reuses
                // the same bound query.
                _statement.release();
            }
        });
    }

    @Override
    public ArrayList<CountContentsInMyPlaylist> countPlaylistsByItemCount(ContentsType type) {
        // Counts playlists per item count. The inner query counts the items of the given
        // contents_type in each playlist, and the outer query groups those counts. Example:
        // playlists with 3, 3 and 5 items give rows (3, 2) and (5, 1). A playlist with no items of
        // that type has no inner row, so a count of 0 never appears. The filter is on each item's
        // contents_type, not on the playlist's.
        final String _sql = "\n"
                + "        SELECT numberOfContents, COUNT(*) AS countMyPlaylist\n"
                + "        FROM (\n"
                + "            SELECT my_playlist_id, COUNT(*) AS numberOfContents\n"
                + "            FROM my_playlist_item\n"
                + "            WHERE contents_type=?\n"
                + "            GROUP BY my_playlist_id\n"
                + "        )\n"
                + "        GROUP BY numberOfContents\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A type that the converter maps to null is bound as NULL, which matches no item, so the
        // list comes back empty.
        final String _tmp = ContentsTypeConverter.toDatabaseValue(type);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        // Checked after binding and before the query, as in the other blocking reads.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Fixed positions 0 and 1 follow the outer SELECT order. They are not looked up by
            // name, so reordering the SELECT would swap the two fields.
            final int _cursorIndexOfNumberOfContents = 0;
            final int _cursorIndexOfCountMyPlaylist = 1;
            // One element per distinct item count. Without an ORDER BY, the element order is
            // whatever SQLite's GROUP BY produces.
            final ArrayList<CountContentsInMyPlaylist> _result = new ArrayList<CountContentsInMyPlaylist>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CountContentsInMyPlaylist _item;
                final int _tmpNumberOfContents;
                _tmpNumberOfContents = _cursor.getInt(_cursorIndexOfNumberOfContents);
                final int _tmpCountMyPlaylist;
                _tmpCountMyPlaylist = _cursor.getInt(_cursorIndexOfCountMyPlaylist);
                _item = new CountContentsInMyPlaylist(_tmpNumberOfContents,_tmpCountMyPlaylist);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released straight after use because this blocking read runs only once; the Flow
            // queries release theirs in finalize instead.
            _statement.release();
        }
    }

    /**
     * Suspending read: the Continuation parameter follows the Kotlin suspend calling convention,
     * and the Object returned is either the finished list or the coroutine suspension marker.
     */
    @Override
    public Object getPlaylistsWithItemCount(ContentsType type,
            Continuation<? super List<PlaylistWithCount>> $completion) {
        // Returns each playlist of the type together with its total item count. The subquery
        // counts all items per playlist, whatever their own contents_type, and COALESCE turns the
        // NULL from an unmatched LEFT JOIN into 0. Example: a playlist with 4 items gets itemCount
        // 4, and an empty one gets 0. The ordering is the same as in getPlaylistsByType.
        final String _sql = "\n"
                + "        SELECT\n"
                + "            p.*,\n"
                + "            COALESCE(counts.item_count, 0) as itemCount\n"
                + "        FROM my_playlist p\n"
                + "        LEFT JOIN (\n"
                + "            SELECT my_playlist_id, COUNT(*) as item_count\n"
                + "            FROM my_playlist_item\n"
                + "            GROUP BY my_playlist_id\n"
                + "        ) counts ON p._id = counts.my_playlist_id\n"
                + "        WHERE p.contents_type = ?\n"
                + "        ORDER BY p.playlist_index DESC, p.update_date DESC\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A type that the converter maps to null is bound as NULL, so p.contents_type = ? matches
        // nothing.
        final String _tmp = ContentsTypeConverter.toDatabaseValue(type);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        // The signal lets Room cancel the running SQLite query if the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The statement goes to MyPlaylistQuery together with this DAO; turning the cursor into
        // PlaylistWithCount values is that callable's job, not this method's.
        final MyPlaylistQuery _callable = new MyPlaylistQuery(this, _statement);
        // The false argument means no transaction. execute runs the callable and resumes the
        // continuation with its result or its exception.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public Object countPlaylistItems(long playlistId, Continuation<? super Integer> $completion) {
        // COUNT(*) produces one row even when nothing matches, so an unknown playlist id yields 0.
        // Items are counted whatever their contents_type.
        final String _sql = "\n"
                + "        SELECT COUNT(*) FROM my_playlist_item WHERE my_playlist_id = ?\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, playlistId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // FirstIntQuery receives the bound statement and yields the Integer that resumes the
        // continuation.
        final FirstIntQuery _callable = new FirstIntQuery(this, _statement);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, $completion);
    }

    @Override
    public int getPlaylistIndex(long playlistId) {
        // Reads the stored playlist_index of one playlist, looked up by _id.
        final String _sql = "SELECT playlist_index FROM my_playlist WHERE _id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, playlistId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // No row for the id gives 0, and a NULL playlist_index also reads as 0, so the result
            // cannot tell a missing playlist from a stored 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released at once because the query is not reused after this call.
            _statement.release();
        }
    }

    @Override
    public int getMaxPlaylistIndex(ContentsType type) {
        // Highest playlist_index among the playlists of one type. Example: indexes 1, 4 and 2 give
        // 4. With no playlists of that type, MAX returns a single NULL row, getInt reads it as 0,
        // and the method returns 0.
        final String _sql = "SELECT MAX(playlist_index) FROM my_playlist WHERE contents_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final String _tmp = ContentsTypeConverter.toDatabaseValue(type);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // An aggregate query returns a row, so the first-row branch is the one taken, and a
            // NULL maximum lands here as 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countPlaylists(ContentsType type) {
        // COUNT(*) produces one row even for zero matches, so the value is 0 rather than a missing
        // row. A type that the converter maps to null also yields 0.
        final String _sql = "SELECT COUNT(*) FROM my_playlist WHERE contents_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        final String _tmp = ContentsTypeConverter.toDatabaseValue(type);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<MyPlaylistEntity> getPlaylistById(long id) {
        final String _sql = "SELECT * FROM my_playlist WHERE _id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        return CoroutinesRoom.createFlow(database, false, new String[]{"my_playlist"}, new Callable<MyPlaylistEntity>() {
            @Override
            public MyPlaylistEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "my_playlist_name");
                    final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
                    final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
                    final int _cursorIndexOfPlaylistIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_index");
                    final MyPlaylistEntity _result;
                    // Only the first row is read; any further rows would be ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpPlaylistName;
                        if (_cursor.isNull(_cursorIndexOfPlaylistName)) {
                            _tmpPlaylistName = null;
                        } else {
                            _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                        }
                        final ContentsType _tmpContentsType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfContentsType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfContentsType);
                        }
                        // The stored type text, or null, is mapped by the converter, as in
                        // getPlaylistsByType.
                        _tmpContentsType = ContentsTypeConverter.fromDatabaseValue(_tmp);
                        final String _tmpSortKey;
                        if (_cursor.isNull(_cursorIndexOfSortKey)) {
                            _tmpSortKey = null;
                        } else {
                            _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                        }
                        final long _tmpUpdateDate;
                        _tmpUpdateDate = _cursor.getLong(_cursorIndexOfUpdateDate);
                        final int _tmpIndex;
                        _tmpIndex = _cursor.getInt(_cursorIndexOfPlaylistIndex);
                        _result = new MyPlaylistEntity(_tmpId,_tmpPlaylistName,_tmpContentsType,_tmpSortKey,_tmpUpdateDate,_tmpIndex);
                    } else {
                        // A missing row becomes a null emission, not an error, so collectors must
                        // handle null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The bound query lives as long as the Flow and is released only when this
                // Callable is collected.
                _statement.release();
            }
        });
    }

    @Override
    public Object getVideoItemImages(final List<Long> playlistId, final Continuation<? super List<PlaylistThumbnailInfo>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("            i.my_playlist_id as myPlaylistId,");
        _stringBuilder.append("\n");
        // Takes the first non-NULL image source for each item, in this order: local thumbnail,
        // fl_pak thumbnail, old album image, and finally a literal, so imageUrl is never NULL.
        // Example: an item with no local match but an fl_pak thumbnail gets the fl_pak value.
        _stringBuilder.append("            COALESCE(");
        _stringBuilder.append("\n");
        _stringBuilder.append("                local.thumbnail_url,");
        _stringBuilder.append("\n");
        _stringBuilder.append("                fl_pak.thumbnail_url,");
        _stringBuilder.append("\n");
        _stringBuilder.append("                old.album_image,");
        _stringBuilder.append("\n");
        _stringBuilder.append("                ''");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ) as imageUrl,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            i.item_index as itemIndex");
        _stringBuilder.append("\n");
        _stringBuilder.append("        FROM my_playlist_item i");
        _stringBuilder.append("\n");
        // The joins use the same keys as getVideoPlaylistItems, so an item can again produce
        // several rows when a source matches more than once.
        _stringBuilder.append("        LEFT JOIN local_video local");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ON i.ms_media_id = local.ms_media_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("        LEFT JOIN forward_lock_video_with_pak_view fl_pak");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ON i.cloud_track_id = fl_pak.cloud_track_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("           AND i.pak_id = fl_pak.pak_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("        LEFT JOIN old_zenraren_forward_lock_video old");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ON i.cloud_track_id = old.cloud_track_id");
        _stringBuilder.append("\n");
        // The ids are placed in an IN list, so every requested playlist is fetched in a single
        // query.
        _stringBuilder.append("        WHERE i.my_playlist_id IN (");
        final int _inputSize = playlistId.size();
        // Writes n comma-separated question marks. For the ids [7, 9] the clause becomes IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        // Only items whose own contents_type is the literal video are returned, whatever the
        // playlist's type.
        _stringBuilder.append("          AND i.contents_type = 'video'");
        _stringBuilder.append("\n");
        // Sorting by playlist id and then item_index keeps each playlist's rows together and in
        // item order, so the first row of each playlist is its lowest-index item.
        _stringBuilder.append("        ORDER BY i.my_playlist_id, i.item_index");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size, because the query has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Bind positions start at 1 and follow the list's iteration order. Example: [7, 9] binds 7
        // at 1 and 9 at 2. A null element is bound as NULL, which never satisfies IN, so it adds
        // no rows.
        for (Long _item : playlistId) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Lets Room cancel the running SQLite query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // ItemSummaryQuery receives the bound statement; its result is the PlaylistThumbnailInfo
        // list that resumes the continuation.
        final ItemSummaryQuery _callable = new ItemSummaryQuery(this, _statement);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public Object getMusicItemImages(final List<Long> playlistId, final Continuation<? super List<PlaylistThumbnailInfo>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        SELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("            i.my_playlist_id as myPlaylistId,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            COALESCE(");
        _stringBuilder.append("\n");
        // Picks the first non-NULL value, ending with a literal, so imageUrl is never NULL for any
        // returned row.
        _stringBuilder.append("                local.image_url,");
        _stringBuilder.append("\n");
        _stringBuilder.append("                fl_pak.album_image,");
        _stringBuilder.append("\n");
        _stringBuilder.append("                old.album_image,");
        _stringBuilder.append("\n");
        _stringBuilder.append("                ''");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ) as imageUrl,");
        _stringBuilder.append("\n");
        _stringBuilder.append("            i.item_index as itemIndex");
        _stringBuilder.append("\n");
        _stringBuilder.append("        FROM my_playlist_item i");
        _stringBuilder.append("\n");
        // The local side is the music view, matched on ms_media_id as in getMusicPlaylistItems.
        _stringBuilder.append("        LEFT JOIN local_music_with_artist_and_album_view local");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ON i.ms_media_id = local.ms_media_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("        LEFT JOIN forward_lock_music_with_pak_view fl_pak");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ON i.cloud_track_id = fl_pak.cloud_track_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("           AND i.pak_id = fl_pak.pak_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("        LEFT JOIN old_zenraren_forward_lock_music old");
        _stringBuilder.append("\n");
        _stringBuilder.append("            ON i.cloud_track_id = old.cloud_track_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE i.my_playlist_id IN (");
        final int _inputSize = playlistId.size();
        // One placeholder per id; for three ids the clause becomes IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        // Only items whose own contents_type is the literal music are returned, whatever the
        // playlist's type.
        _stringBuilder.append("          AND i.contents_type = 'music'");
        _stringBuilder.append("\n");
        // The rows of each playlist stay contiguous and ordered by item_index, so a playlist's
        // first row is its lowest-index item.
        _stringBuilder.append("        ORDER BY i.my_playlist_id, i.item_index");
        _stringBuilder.append("\n");
        _stringBuilder.append("    ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds each id at positions starting from 1; null elements are bound as NULL and match
        // nothing.
        for (Long _item : playlistId) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // AlbumSummaryQuery receives the bound statement; execute runs it without a transaction
        // and resumes the continuation with its result.
        final AlbumSummaryQuery _callable = new AlbumSummaryQuery(this, _statement);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, _callable, continuation);
    }
}
