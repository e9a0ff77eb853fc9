/*
 * Sets up the concrete Room database for locally stored music, video, image and document records,
 * playlists, playback history, login rows and pak rights, at schema version 11 with twenty tables
 * and four views. When the file is opened, Room's open helper calls the delegate built in
 * createOpenHelper. A new file goes through createAllTables and onCreate. An older file goes
 * through the automatic migrations and is then checked by onValidateSchema. Every open ends in
 * onOpen, which starts the invalidation tracker from createInvalidationTracker. The table list
 * appears in clearAllTables, createInvalidationTracker, createAllTables, dropAllTables and
 * onValidateSchema, so a schema change must be made in all five and in the identity hash, while
 * the DAO getters build one DAO each on first use.
 */
package jp.zenraren.android.player.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.migrations.AddedDateMigration;
import app.database.migrations.CachedAlbumTrackMigration;
import app.database.migrations.ForwardLockImageMigration;
import app.database.migrations.ForwardLockPakViewMigration;
import app.database.migrations.ForwardLockVideoServiceIdMigration;
import app.database.migrations.PakValidationMigration;
import app.database.migrations.PlaybackHistoryMigration;

import app.history.dao.AlaCarteRightsDao;
import app.history.dao.AlacarteRightsDaoImpl;
import app.history.dao.AlbumDao;
import app.history.dao.ArtistDao;
import app.history.dao.ArtistDaoImpl;
import app.history.dao.CachedAlbumTrackDao_Impl;
import app.history.dao.DownloadedDocumentDao_Impl;
import app.history.dao.DownloadedDocumentDao;
import app.history.dao.ItemInsertDao;
import app.history.dao.LocalAlbumDaoImpl;
import app.history.dao.LocalImageDao;
import app.history.dao.LocalImageDaoImpl;
import app.history.dao.LocalMusicEntityDao;
import app.history.dao.LocalMusicDao;
import app.history.dao.LocalVideoEntityDao;
import app.history.dao.LocalVideoDao;
import app.history.dao.LocalVideoDaoImpl;
import app.history.dao.LocalVideoDao_Impl;
import app.history.dao.LoginDao;
import app.history.dao.LoginDaoImpl;
import app.history.dao.MusicInsertDao;
import app.history.dao.MyPlaylistDao;
import app.history.dao.OldMusicDao;
import app.history.dao.OldVideoDao;
import app.history.dao.PakValidationCacheDao;
import app.history.dao.PakValidationCacheDao_Impl;
import app.history.dao.PakViewDao;
import app.history.dao.ForwardLockDaoImpl;
import app.history.dao.PlaybackHistoryDao;
import app.history.dao.PlaybackHistoryDaoImpl;
import app.history.dao.PlaylistDaoImpl;
import app.history.dao.ForwardLockImageDao;
import app.history.dao.ForwardLockMusicDaoImpl;
import app.history.dao.VideoDao;

/**
 * Concrete subclass of AppDatabase whose overrides Room calls while opening the file and whose
 * getters satisfy the abstract DAO methods of AppDatabase. It holds one volatile field per DAO
 * getter. Several fields are typed as the implementation class rather than the interface the
 * getter returns, and a few field names differ from the getter that fills them, so check which
 * getter writes a field before renaming either.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Held as the implementation type but returned through the DAO interface of the matching
     * AppDatabase method. It stays null until that method is first called, and the same instance
     * is returned for the life of this database object.
     */
    public volatile ArtistDaoImpl artistDao;

    /**
     * Filled by albumDao() with a LocalAlbumDaoImpl and handed out as AlbumDao; it follows the
     * same lazy, write-once rules as artistDao.
     */
    public volatile LocalAlbumDaoImpl albumDao;

    /**
     * Filled by localMusicDao() and handed out as LocalMusicDao. Its class is the
     * LocalMusicDaoImpl from app.music.local; the next field holds a different class with the same
     * simple name from app.history.dao, which is why both are written fully qualified here and
     * where they are built.
     */
    public volatile app.music.local.LocalMusicDaoImpl localMusicDao;

    /**
     * Filled by localMusicDao2() and handed out as LocalMusicEntityDao, not LocalMusicDao; its
     * class comes from app.history.dao, unlike the field above, so the two never hold the same
     * object.
     */
    public volatile app.history.dao.LocalMusicDaoImpl localMusicDao2;

    /**
     * Filled by localVideoDao() with a LocalVideoDao_Impl and handed out as LocalVideoDao; the
     * similarly named LocalVideoDaoImpl belongs to the next field.
     */
    public volatile LocalVideoDao_Impl localVideoDao;

    /**
     * Filled by localVideoDao2() with a LocalVideoDaoImpl and handed out as LocalVideoEntityDao;
     * it is a separate instance of a separate class from localVideoDao.
     */
    public volatile LocalVideoDaoImpl localVideoDao2;

    /**
     * Filled by localImageDao() with a LocalImageDaoImpl and handed out as LocalImageDao.
     */
    public volatile LocalImageDaoImpl localImageDao;

    /**
     * Filled by musicInsertDao(), not by a getter of its own name; it holds a
     * CachedAlbumTrackDao_Impl and is handed out as MusicInsertDao.
     */
    public volatile CachedAlbumTrackDao_Impl cachedAlbumTrackDao;

    /**
     * Filled by itemInsertDao() with a ForwardLockImageDao object and handed out as ItemInsertDao;
     * no other method in this class writes it.
     */
    public volatile ForwardLockImageDao forwardLockImageDao;

    /**
     * Filled by downloadedDocumentDao() with a DownloadedDocumentDao_Impl and handed out as
     * DownloadedDocumentDao.
     */
    public volatile DownloadedDocumentDao_Impl downloadedDocumentDao;

    /**
     * Filled by loginDao() with a LoginDaoImpl and handed out as LoginDao.
     */
    public volatile LoginDaoImpl loginDao;

    /**
     * Filled by oldMusicDao() with a ForwardLockMusicDaoImpl and handed out as OldMusicDao; the
     * field name and the getter name differ, so search by type when tracing its use.
     */
    public volatile ForwardLockMusicDaoImpl oldZenraRenForwardLockMusicDao;

    /**
     * Filled by oldVideoDao() and handed out as OldVideoDao; VideoDao is constructed with this
     * database in that getter, so it is a concrete class here rather than an interface.
     */
    public volatile VideoDao oldZenraRenForwardLockVideoDao;

    /**
     * Filled by myPlaylistDao() with a PlaylistDaoImpl and handed out as MyPlaylistDao.
     */
    public volatile PlaylistDaoImpl myPlaylistDao;

    /**
     * Filled by playbackHistoryDao() with a PlaybackHistoryDaoImpl and handed out as
     * PlaybackHistoryDao.
     */
    public volatile PlaybackHistoryDaoImpl playbackHistoryDao;

    /**
     * Filled by alaCarteRightsDao() with an AlacarteRightsDaoImpl and handed out as
     * AlaCarteRightsDao; the two type names are capitalised differently and must be written as
     * they stand.
     */
    public volatile AlacarteRightsDaoImpl kpiAlacarteRightsDao;

    /**
     * Filled by pakViewDao() with a ForwardLockDaoImpl and handed out as PakViewDao.
     */
    public volatile ForwardLockDaoImpl pakViewDao;

    /**
     * Filled by pakValidationCacheDao() with a PakValidationCacheDao_Impl and handed out as
     * PakValidationCacheDao.
     */
    public volatile PakValidationCacheDao_Impl pakValidationCacheDao;

    /**
     * Empties every table in one transaction, then compacts the file. The twenty DELETE statements
     * match the table list in createInvalidationTracker and createAllTables; a table added to the
     * schema but not here keeps its rows across a clear. Views are not listed because they hold no
     * rows of their own, and each one reads as empty once its driving table is empty. No table
     * declares a foreign key, so the order of the deletes has no bearing on whether they succeed.
     */
    @Override
    public final void clearAllTables() {
        // Room's guard that throws when called on the main thread unless the builder allowed
        // main-thread queries; the deletes, the checkpoint and the VACUUM below can take a long
        // time on a large file.
        super.assertNotMainThread();
        // Takes the same writable connection that super.beginTransaction() uses, so the checkpoint
        // and VACUUM in the finally block run on the connection that held the transaction.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Goes through the database's own beginTransaction rather than _db's so Room's
            // invalidation bookkeeping runs; when endTransaction later closes the outermost
            // transaction, observers of the cleared tables are told that they changed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `local_artist`");
            _db.execSQL("DELETE FROM `local_album`");
            _db.execSQL("DELETE FROM `local_music`");
            _db.execSQL("DELETE FROM `local_video`");
            _db.execSQL("DELETE FROM `forward_lock_local_music`");
            _db.execSQL("DELETE FROM `forward_lock_local_video`");
            _db.execSQL("DELETE FROM `forward_lock_local_image`");
            _db.execSQL("DELETE FROM `local_image`");
            _db.execSQL("DELETE FROM `downloaded_document`");
            // The login table is cleared along with the media tables, so after a clear no
            // session_key, account_id or mail_address row remains for any service_id.
            _db.execSQL("DELETE FROM `login`");
            _db.execSQL("DELETE FROM `old_zenraren_forward_lock_music`");
            _db.execSQL("DELETE FROM `old_zenraren_forward_lock_video`");
            // my_playlist and my_playlist_item are cleared by separate statements; nothing in the
            // schema cascades from a playlist to its items, so dropping either line would leave
            // orphaned or childless rows.
            _db.execSQL("DELETE FROM `my_playlist`");
            _db.execSQL("DELETE FROM `my_playlist_item`");
            _db.execSQL("DELETE FROM `playback_history`");
            _db.execSQL("DELETE FROM `kpi_alacarte_rights`");
            _db.execSQL("DELETE FROM `cached_album_track`");
            _db.execSQL("DELETE FROM `downloaded_pak`");
            // The cross-reference table is emptied together with downloaded_pak; keeping either
            // one would let the three pak views join old pak data to media rows inserted after the
            // clear.
            _db.execSQL("DELETE FROM `pak_rigths_cross_ref`");
            _db.execSQL("DELETE FROM `pak_validation_cache`");
            // Only marks the transaction as successful; the commit itself happens in
            // endTransaction. If any DELETE throws, this line is skipped and endTransaction rolls
            // back every delete already run, leaving all tables as they were.
            super.setTransactionSuccessful();
        } finally {
            // Runs on both paths, committing after success or rolling back after an exception; the
            // exception still propagates after the rest of the finally block.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
            // transaction, the endTransaction above closed only the nested one, inTransaction()
            // stays true and the VACUUM is skipped instead of throwing from the finally block.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds the tracker that turns writes into per-table change notices for observers. Each view
     * is mapped to the base tables it reads, so an observer of a view is told when any of them
     * changes. For example, a write to downloaded_pak notifies observers of all three forward_lock
     * views but not of local_music_with_artist_and_album_view, whose set does not contain it.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty because the schema has no full-text-search tables whose shadow tables would need
        // mapping back to a content table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Capacity four, one entry for each view created in createAllTables.
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(4);
        HashSet<String> _tables_1 = new HashSet<String>(3);
        _tables_1.add("local_music");
        _tables_1.add("local_artist");
        _tables_1.add("local_album");
        // Both LEFT JOIN partners of local_music are in the set, so a change to a local_artist or
        // local_album row notifies observers of this view even when no local_music row changed.
        _viewTables.put("local_music_with_artist_and_album_view", _tables_1);
        HashSet<String> _tables_2 = new HashSet<String>(3);
        _tables_2.add("forward_lock_local_music");
        _tables_2.add("pak_rigths_cross_ref");
        _tables_2.add("downloaded_pak");
        // Each pak view depends on its own media table plus the two shared pak tables; the video
        // and image sets below repeat pak_rigths_cross_ref and downloaded_pak for the same reason.
        _viewTables.put("forward_lock_music_with_pak_view", _tables_2);
        HashSet<String> _tables_3 = new HashSet<String>(3);
        _tables_3.add("forward_lock_local_video");
        _tables_3.add("pak_rigths_cross_ref");
        _tables_3.add("downloaded_pak");
        _viewTables.put("forward_lock_video_with_pak_view", _tables_3);
        HashSet<String> _tables_4 = new HashSet<String>(3);
        _tables_4.add("forward_lock_local_image");
        _tables_4.add("pak_rigths_cross_ref");
        _tables_4.add("downloaded_pak");
        _viewTables.put("forward_lock_image_with_pak_view", _tables_4);
        // The twenty base tables, in the same order as createAllTables. Room rejects an observer
        // for a table name that is not listed here, so a new table must be added to this list
        // before anything can observe it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_artist","local_album","local_music","local_video","forward_lock_local_music","forward_lock_local_video","forward_lock_local_image","local_image","downloaded_document","login","old_zenraren_forward_lock_music","old_zenraren_forward_lock_video","my_playlist","my_playlist_item","playback_history","kpi_alacarte_rights","cached_album_track","downloaded_pak","pak_rigths_cross_ref","pak_validation_cache");
    }

    /**
     * Builds the SupportSQLiteOpenHelper through which Room opens the file. RoomOpenHelper wraps
     * the anonymous delegate below together with the schema version and the hashes, and the
     * factory taken from the configuration creates the helper itself, so a custom factory set on
     * the builder receives this same callback and the same create, migrate and validate steps.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 11 is the schema version this code expects; a file with a lower user_version is
        // taken through migrations up to it. The two strings passed after the delegate are the
        // identity hash, equal to the value written into room_master_table, and a second hash that
        // Room also accepts when comparing the stored value.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
            // Called once for a new file, inside the helper's onCreate. Tables and indices use IF
            // NOT EXISTS but the four CREATE VIEW statements do not, so this must run on a file
            // that has none of these views. Each statement must match the expectations in
            // onValidateSchema column for column and index for index, or a later validation of the
            // same schema fails.
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // ms_artist_id gets a unique index below, so each artist appears once by that id;
                // the local_music view's LEFT JOIN on it therefore adds at most one artist row to
                // each track.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_artist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ms_artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `update_date` INTEGER NOT NULL)");
                // A plain INSERT of an ms_artist_id that already exists fails with a constraint
                // error on this index, even though _id would differ.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_artist_ms_artist_id` ON `local_artist` (`ms_artist_id`)");
                // Non-unique index on sort_key for ordered reads; several artists may share a key.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_artist_sort_key` ON `local_artist` (`sort_key`)");
                // Same shape as local_artist: the unique index on ms_album_id keeps the view's
                // album join to at most one row per track. image_url is NOT NULL here, yet the
                // view still wraps it in ifnull because a track with no matching album yields NULL
                // from the LEFT JOIN.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_album` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ms_album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `album_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `album_artist_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `update_date` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_album_ms_album_id` ON `local_album` (`ms_album_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_album_sort_key` ON `local_album` (`sort_key`)");
                // Track row that carries its own copies of artist and album names, readings and
                // sort keys besides the ms_artist_id and ms_album_id used for joins. added_date is
                // the only column in this table with a default, 0, so an insert that omits it
                // stores 0 instead of failing NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_music` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ms_media_id` INTEGER NOT NULL, `cloud_track_id` TEXT NOT NULL, `cloud_order_number` TEXT NOT NULL, `title` TEXT NOT NULL, `music_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `ms_artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `ms_album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `album_artist_name` TEXT NOT NULL, `album_reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `duration` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `music_content_uri` TEXT NOT NULL, `track_number` INTEGER NOT NULL, `disc_number` INTEGER NOT NULL, `is_ringtone` INTEGER NOT NULL, `bitrate` INTEGER NOT NULL, `is_hires` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `added_date` INTEGER NOT NULL DEFAULT 0)");
                // Indices on both columns the local_music view joins on, and on the title sort key
                // below; none of the three is unique, so many tracks may share an artist, album or
                // key.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_music_ms_artist_id` ON `local_music` (`ms_artist_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_music_ms_album_id` ON `local_music` (`ms_album_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_music_sort_key` ON `local_music` (`sort_key`)");
                // Video counterpart of local_music with no artist or album ids, so no view joins
                // it. cloud_track_id is TEXT here as in local_music, unlike the INTEGER column of
                // the same name in the forward-lock tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_video` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ms_media_id` INTEGER NOT NULL, `cloud_track_id` TEXT NOT NULL, `cloud_order_number` TEXT NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `album_name` TEXT NOT NULL, `album_artist_name` TEXT NOT NULL, `album_reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `duration` INTEGER NOT NULL, `video_content_uri` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `track_number` INTEGER NOT NULL, `disc_number` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)");
                // Non-unique, so several rows may share an ms_media_id.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_video_ms_media_id` ON `local_video` (`ms_media_id`)");
                // Forward-lock music row keyed by _id; the pair rights_number and cloud_track_id
                // is what forward_lock_music_with_pak_view matches against pak_rigths_cross_ref.
                // cloud_track_id is INTEGER so it compares directly with the INTEGER track_id
                // there. added_date defaults to 0 as in local_music.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `forward_lock_local_music` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_id` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `rights_number` TEXT NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `disc_number` INTEGER NOT NULL, `track_number` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `album_reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `album_image` TEXT NOT NULL, `album_artist_name` TEXT NOT NULL, `content_uri` TEXT NOT NULL, `bitrate` INTEGER NOT NULL, `is_hires` INTEGER NOT NULL, `is_ringtone` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `added_date` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_music_cloud_track_id` ON `forward_lock_local_music` (`cloud_track_id`)");
                // Composite index in the same column order as the view's join condition,
                // rights_number first, then cloud_track_id.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_music_rights_number_cloud_track_id` ON `forward_lock_local_music` (`rights_number`, `cloud_track_id`)");
                // service_id is declared near the end with DEFAULT 0, so rows inserted without it
                // get 0; the music and image forward-lock tables declare service_id without a
                // default. This table has no album_image column, only thumbnail_url, which its pak
                // view exposes instead.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `forward_lock_local_video` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cloud_track_id` INTEGER NOT NULL, `rights_number` TEXT NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `album_artist_name` TEXT NOT NULL, `album_reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `duration` INTEGER NOT NULL, `video_content_uri` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `track_number` INTEGER NOT NULL, `disc_number` INTEGER NOT NULL, `service_id` INTEGER NOT NULL DEFAULT 0, `update_date` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_video_cloud_track_id` ON `forward_lock_local_video` (`cloud_track_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_video_rights_number_cloud_track_id` ON `forward_lock_local_video` (`rights_number`, `cloud_track_id`)");
                // The column is spelled album_Reading here and in the validation map, and those
                // two must stay identical; the image view refers to it as album_reading, which
                // SQLite accepts because column names match without regard to case.
                // is_savable_to_device defaults to 1, and added_date has no default here, so every
                // insert must supply it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `forward_lock_local_image` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_id` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `album_Reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `album_image_url` TEXT NOT NULL, `rights_number` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `contents_image_url` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `is_savable_to_device` INTEGER NOT NULL DEFAULT 1, `added_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_image_cloud_track_id` ON `forward_lock_local_image` (`cloud_track_id`)");
                // Local image row with both image_content_uri and file_path required; lookups by
                // ms_media_id use the non-unique index below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_image` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ms_media_id` INTEGER NOT NULL, `cloud_track_id` TEXT NOT NULL, `cloud_order_number` TEXT NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `image_content_uri` TEXT NOT NULL, `file_path` TEXT NOT NULL, `update_date` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_image_ms_media_id` ON `local_image` (`ms_media_id`)");
                // cloud_track_id is INTEGER here while artist_id is TEXT; the forward-lock tables
                // store artist_id as INTEGER, so values copied between them must be converted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_document` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cloud_track_id` INTEGER NOT NULL, `cloud_order_number` TEXT NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `artist_id` TEXT NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `rights_number` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `file_path` TEXT NOT NULL, `update_date` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_downloaded_document_cloud_track_id` ON `downloaded_document` (`cloud_track_id`)");
                // The primary key is service_id alone, so the table holds at most one row per
                // service_id. The column named login is an INTEGER column distinct from the table
                // of the same name and must be quoted the same way in any SQL that names both.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `login` (`service_id` INTEGER NOT NULL, `session_key` TEXT NOT NULL, `login` INTEGER NOT NULL, `account_id` TEXT NOT NULL, `mail_address` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`service_id`))");
                // Music rows with their own rights_status and rights_occurs_date columns. Artist
                // and album names live in columns named artist and album rather than artist_name
                // and album_name, so queries written for forward_lock_local_music cannot be reused
                // unchanged. added_date defaults to 0.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `old_zenraren_forward_lock_music` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rights_number` TEXT NOT NULL, `rights_status` INTEGER NOT NULL, `rights_occurs_date` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `disc_number` INTEGER NOT NULL, `track_number` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `artist_id` INTEGER NOT NULL, `artist` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album` TEXT NOT NULL, `album_reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `album_image` TEXT NOT NULL, `album_artist_name` TEXT NOT NULL, `content_uri` TEXT NOT NULL, `bitrate` INTEGER NOT NULL, `is_hires` INTEGER NOT NULL, `is_ringtone` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `added_date` INTEGER NOT NULL DEFAULT 0)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_old_zenraren_forward_lock_music_cloud_track_id` ON `old_zenraren_forward_lock_music` (`cloud_track_id`)");
                // Wide video row of thirty-six columns with no defaults, so every insert must
                // supply every column except the autoincrement _id. It carries four duration
                // columns, a column named forward_lock and a service_type held as TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `old_zenraren_forward_lock_video` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rights_number` TEXT NOT NULL, `rights_status` INTEGER NOT NULL, `rights_occurs_date` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `track` TEXT NOT NULL, `track_reading` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `disc_count` INTEGER NOT NULL, `disc_number` INTEGER NOT NULL, `track_number` INTEGER NOT NULL, `hires_duration` INTEGER NOT NULL, `hight_duration` INTEGER NOT NULL, `low_duration` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `type` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `artist_image` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album` TEXT NOT NULL, `album_reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `album_image` TEXT NOT NULL, `album_artist_name` TEXT NOT NULL, `download_status` INTEGER NOT NULL, `video_size` INTEGER NOT NULL, `category` INTEGER NOT NULL, `forward_lock` INTEGER NOT NULL, `description` TEXT NOT NULL, `is_expiration_dialog` INTEGER NOT NULL, `service_type` TEXT NOT NULL, `video_content_uri` TEXT NOT NULL, `update_date` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_old_zenraren_forward_lock_video_cloud_track_id` ON `old_zenraren_forward_lock_video` (`cloud_track_id`)");
                // playlist_index defaults to 0, so playlists inserted without it all share index 0
                // and their order then rests on update_date in the index below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `my_playlist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `my_playlist_name` TEXT NOT NULL, `contents_type` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `update_date` INTEGER NOT NULL, `playlist_index` INTEGER NOT NULL DEFAULT 0)");
                // Index columns run contents_type, then playlist_index, then update_date; a query
                // filtered on contents_type and ordered by the other two can read it in order.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_contents_type_playlist_index_update_date` ON `my_playlist` (`contents_type`, `playlist_index`, `update_date`)");
                // Items are keyed by all five of my_playlist_id, item_index, ms_media_id,
                // cloud_track_id and pak_id, so two rows at the same item_index are allowed as
                // long as any other key column differs, and the same track may appear at several
                // item_index values. pak_id defaults to the empty string, never NULL, which
                // matches the '' the pak views give a row with no pak.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `my_playlist_item` (`my_playlist_id` INTEGER NOT NULL, `ms_media_id` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `pak_id` TEXT NOT NULL DEFAULT '', `item_index` INTEGER NOT NULL, `contents_type` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`my_playlist_id`, `item_index`, `ms_media_id`, `cloud_track_id`, `pak_id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_my_playlist_id` ON `my_playlist_item` (`my_playlist_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_item_index` ON `my_playlist_item` (`item_index`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_ms_media_id` ON `my_playlist_item` (`ms_media_id`)");
                // Composite index for lookups by cloud_track_id together with pak_id, in that
                // order; a lookup on pak_id alone cannot use it as a leading column.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_cloud_track_id_pak_id` ON `my_playlist_item` (`cloud_track_id`, `pak_id`)");
                // One row per ms_media_id, cloud_track_id and pak_id combination, holding a
                // playback_count. cloud_track_id is TEXT here, unlike the INTEGER column in
                // my_playlist_item, and pak_id again defaults to ''.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `playback_history` (`ms_media_id` INTEGER NOT NULL, `cloud_track_id` TEXT NOT NULL, `pak_id` TEXT NOT NULL DEFAULT '', `playback_count` INTEGER NOT NULL, `contents_type` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`ms_media_id`, `cloud_track_id`, `pak_id`))");
                // Non-unique index on update_date for ordering or range filtering by that column.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_playback_history_update_date` ON `playback_history` (`update_date`)");
                // Keyed by track_id alone, so each track_id has at most one row; no view or index
                // refers to this table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `kpi_alacarte_rights` (`track_id` INTEGER NOT NULL, `disc_no` INTEGER NOT NULL, `artist_no` INTEGER NOT NULL, `artist_id` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, PRIMARY KEY(`track_id`))");
                // Keyed by album_id then track_id, both TEXT; service_type is stored per row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_album_track` (`album_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `service_type` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`album_id`, `track_id`))");
                // Non-unique index on update_date for selecting rows by that timestamp.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cached_album_track_update_date` ON `cached_album_track` (`update_date`)");
                // Each pak appears once: pak_id gets a unique index below besides the
                // autoincrement _id, so the pak views' LEFT JOIN on pak_id adds at most one
                // downloaded_pak row per cross-reference row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_pak` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pak_id` TEXT NOT NULL, `pak_name` TEXT NOT NULL, `pak_name_kana` TEXT NOT NULL, `pak_artist_id` TEXT NOT NULL, `pak_artist_name` TEXT NOT NULL, `pak_artist_name_kana` TEXT NOT NULL, `pak_reading` TEXT NOT NULL, `pak_sort_key` TEXT NOT NULL, `pak_image_url` TEXT NOT NULL, `update_date` INTEGER NOT NULL)");
                // A plain INSERT of a pak_id that already exists fails with a constraint error on
                // this index even though _id would differ.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_pak_pak_id` ON `downloaded_pak` (`pak_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_downloaded_pak_pak_sort_key` ON `downloaded_pak` (`pak_sort_key`)");
                // Links a pak to a track_id and rights_num pair. All three columns form the key,
                // so one media row that matches cross references in two paks appears twice in its
                // pak view, once per pak. For example, track 100 with rights R1 referenced by paks
                // A and B yields two view rows, one with pak_id A and one with pak_id B.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pak_rigths_cross_ref` (`pak_id` TEXT NOT NULL, `track_id` INTEGER NOT NULL, `rights_num` TEXT NOT NULL, PRIMARY KEY(`pak_id`, `track_id`, `rights_num`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_pak_id` ON `pak_rigths_cross_ref` (`pak_id`)");
                // track_id and rights_num get indices of their own because neither is the leading
                // column of the primary key.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_track_id` ON `pak_rigths_cross_ref` (`track_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_rights_num` ON `pak_rigths_cross_ref` (`rights_num`)");
                // Composite index in the order rights_num, track_id, which matches how each pak
                // view joins a media row's rights_number and cloud_track_id.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_rights_num_track_id` ON `pak_rigths_cross_ref` (`rights_num`, `track_id`)");
                // One cached validity result per pak, with is_valid and validated_at both
                // required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pak_validation_cache` (`pak_id` TEXT NOT NULL, `is_valid` INTEGER NOT NULL, `validated_at` INTEGER NOT NULL, PRIMARY KEY(`pak_id`))");
                // pak_id is already the primary key and is also covered by this unique index;
                // onValidateSchema expects both, so removing one side alone makes validation fail.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pak_validation_cache_pak_id` ON `pak_validation_cache` (`pak_id`)");
                // Flattens each local_music row with its artist and album rows. The LEFT JOINs
                // keep a track whose ms_artist_id or ms_album_id has no match; the artist_artist_*
                // and album_album_* columns are then NULL, while image_url becomes '' through
                // ifnull. The track's own copies of the names sit beside the joined ones. The text
                // must equal the string in onValidateSchema character for character, whitespace
                // included.
                _db.execSQL("CREATE VIEW `local_music_with_artist_and_album_view` AS SELECT\n        LM.ms_media_id AS ms_media_id,\n        LM.title AS music_title,\n        LM.music_reading AS music_reading,\n        LM.sort_key AS music_sort_key,\n        LM.ms_artist_id AS ms_artist_id,\n        LM.artist_name AS artist_name,\n        LM.artist_reading AS artist_reading,\n        LM.artist_sort_key AS artist_sort_key,\n        LM.ms_album_id AS ms_album_id,\n        LM.album_name AS album_name,\n        LM.album_reading AS album_reading,\n        LM.album_sort_key AS album_sort_key,\n        LM.album_artist_name AS album_artist_name,\n        LM.duration AS duration,\n        LM.file_size AS file_size,\n        LM.cloud_track_id AS cloud_track_id,\n        LM.cloud_order_number AS cloud_order_number,\n        LM.music_content_uri AS music_content_uri,\n        LM.track_number AS track_number,\n        LM.disc_number AS disc_number,\n        LM.is_ringtone AS is_ringtone,\n        LM.bitrate AS bitrate,\n        LM.is_hires AS is_hires,\n        LM.added_date AS added_date,\n        L_AR.artist_name AS artist_artist_name,\n        L_AR.artist_reading AS artist_artist_reading,\n        L_AR.sort_key AS artist_artist_sort_key,\n        L_AL.album_name AS album_album_name,\n        L_AL.album_reading AS album_album_reading,\n        L_AL.album_artist_name AS album_album_artist_name,\n        L_AL.sort_key AS album_album_sort_key,\n        ifnull(L_AL.image_url, '') AS image_url\n        FROM local_music AS LM\n        LEFT JOIN local_artist AS L_AR ON LM.ms_artist_id=L_AR.ms_artist_id\n        LEFT JOIN local_album AS L_AL ON LM.ms_album_id=L_AL.ms_album_id\n        ORDER BY LM.artist_sort_key, LM.album_sort_key, LM.sort_key ASC");
                // Joins each forward-lock music row to pak_rigths_cross_ref on rights_number =
                // rights_num and cloud_track_id = track_id, then to downloaded_pak on pak_id. With
                // no matching cross reference, pak_id becomes '' and every other pak_* column is
                // NULL; with a cross reference whose pak is not in downloaded_pak, pak_id is set
                // but the other pak_* columns are still NULL.
                _db.execSQL("CREATE VIEW `forward_lock_music_with_pak_view` AS SELECT\n            FLM.service_id AS service_id,\n            FLM.cloud_track_id AS cloud_track_id,\n            FLM.rights_number AS rights_number,\n            FLM.title AS title,\n            FLM.title_reading AS title_reading,\n            FLM.sort_key AS sort_key,\n            FLM.disc_number AS disc_number,\n            FLM.track_number AS track_number,\n            FLM.duration AS duration,\n            FLM.file_size AS file_size,\n            FLM.artist_id AS artist_id,\n            FLM.artist_name AS artist_name,\n            FLM.artist_reading AS artist_reading,\n            FLM.artist_sort_key AS artist_sort_key,\n            FLM.album_id AS album_id,\n            FLM.album_name AS album_name,\n            FLM.album_reading AS album_reading,\n            FLM.album_sort_key AS album_sort_key,\n            FLM.album_image AS album_image,\n            FLM.album_artist_name AS album_artist_name,\n            FLM.content_uri AS content_uri,\n            FLM.bitrate AS bitrate,\n            FLM.is_hires AS is_hires,\n            FLM.is_ringtone AS is_ringtone,\n            FLM.update_date AS update_date,\n            FLM.added_date AS added_date,\n            IFNULL(PR.pak_id, '') AS pak_id,\n            DP.pak_name AS pak_name,\n            DP.pak_name_kana AS pak_name_kana,\n            DP.pak_artist_id AS pak_artist_id,\n            DP.pak_artist_name AS pak_artist_name,\n            DP.pak_artist_name_kana AS pak_artist_name_kana,\n            DP.pak_reading AS pak_reading,\n            DP.pak_sort_key AS pak_sort_key,\n            DP.pak_image_url AS pak_image_url\n       FROM\n            forward_lock_local_music FLM\n            LEFT JOIN\n                pak_rigths_cross_ref PR\n            ON  FLM.rights_number = PR.rights_num\n            AND FLM.cloud_track_id = PR.track_id\n            LEFT JOIN\n                downloaded_pak DP\n            ON  PR.pak_id = DP.pak_id");
                // Same joins for video rows. It exposes thumbnail_url where the music view has
                // album_image and has no bitrate, is_hires, is_ringtone or added_date columns,
                // because the table lacks them; the FROM line is indented with one more space than
                // the music view's.
                _db.execSQL("CREATE VIEW `forward_lock_video_with_pak_view` AS SELECT\n            FLV.service_id AS service_id,\n            FLV.cloud_track_id AS cloud_track_id,\n            FLV.rights_number AS rights_number,\n            FLV.title AS title,\n            FLV.title_reading AS title_reading,\n            FLV.sort_key AS sort_key,\n            FLV.disc_number AS disc_number,\n            FLV.track_number AS track_number,\n            FLV.duration AS duration,\n            FLV.file_size AS file_size,\n            FLV.artist_id AS artist_id,\n            FLV.artist_name AS artist_name,\n            FLV.artist_reading AS artist_reading,\n            FLV.artist_sort_key AS artist_sort_key,\n            FLV.album_id AS album_id,\n            FLV.album_name AS album_name,\n            FLV.album_reading AS album_reading,\n            FLV.album_sort_key AS album_sort_key,\n            FLV.thumbnail_url AS thumbnail_url,\n            FLV.album_artist_name AS album_artist_name,\n            FLV.video_content_uri AS video_content_uri,\n            FLV.update_date AS update_date,\n            IFNULL(PR.pak_id, '') AS pak_id,\n            DP.pak_name AS pak_name,\n            DP.pak_name_kana AS pak_name_kana,\n            DP.pak_artist_id AS pak_artist_id,\n            DP.pak_artist_name AS pak_artist_name,\n            DP.pak_artist_name_kana AS pak_artist_name_kana,\n            DP.pak_reading AS pak_reading,\n            DP.pak_sort_key AS pak_sort_key,\n            DP.pak_image_url AS pak_image_url\n        FROM\n            forward_lock_local_video FLV\n            LEFT JOIN\n                pak_rigths_cross_ref PR\n            ON  FLV.rights_number = PR.rights_num\n            AND FLV.cloud_track_id = PR.track_id\n            LEFT JOIN\n                downloaded_pak DP\n            ON  PR.pak_id = DP.pak_id");
                // Same joins for image rows; it adds album_image_url, contents_image_url,
                // thumbnail_url and is_savable_to_device, and has no disc, track, duration or file
                // size columns because the image table has none.
                _db.execSQL("CREATE VIEW `forward_lock_image_with_pak_view` AS SELECT\n            FLI.service_id AS service_id,\n            FLI.cloud_track_id AS cloud_track_id,\n            FLI.rights_number AS rights_number,\n            FLI.title AS title,\n            FLI.title_reading AS title_reading,\n            FLI.sort_key AS sort_key,\n            FLI.artist_id AS artist_id,\n            FLI.artist_name AS artist_name,\n            FLI.artist_reading AS artist_reading,\n            FLI.artist_sort_key AS artist_sort_key,\n            FLI.album_id AS album_id,\n            FLI.album_name AS album_name,\n            FLI.album_reading AS album_reading,\n            FLI.album_sort_key AS album_sort_key,\n            FLI.album_image_url AS album_image_url,\n            FLI.contents_image_url AS contents_image_url,\n            FLI.thumbnail_url AS thumbnail_url,\n            FLI.is_savable_to_device AS is_savable_to_device,\n            FLI.update_date AS update_date,\n            FLI.added_date AS added_date,\n            IFNULL(PR.pak_id, '') AS pak_id,\n            DP.pak_name AS pak_name,\n            DP.pak_name_kana AS pak_name_kana,\n            DP.pak_artist_id AS pak_artist_id,\n            DP.pak_artist_name AS pak_artist_name,\n            DP.pak_artist_name_kana AS pak_artist_name_kana,\n            DP.pak_reading AS pak_reading,\n            DP.pak_sort_key AS pak_sort_key,\n            DP.pak_image_url AS pak_image_url\n        FROM\n            forward_lock_local_image FLI\n            LEFT JOIN\n                pak_rigths_cross_ref PR\n            ON  FLI.rights_number = PR.rights_num\n            AND FLI.cloud_track_id = PR.track_id\n            LEFT JOIN\n                downloaded_pak DP\n            ON  PR.pak_id = DP.pak_id");
                // Room's bookkeeping table; each later open compares the hash stored here with the
                // identity hash given to RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same identity hash string that is passed to RoomOpenHelper below;
                // when the schema changes, this literal and that argument must change together or
                // the next open reports a mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '524425da2fbb716c534da287526a466a')");
            }

            // Used when Room rebuilds the file instead of migrating it. It drops all twenty tables
            // and then the four views, then calls onDestructiveMigration on each registered
            // callback. Every statement uses IF EXISTS, so a file lacking some of these objects
            // does not stop the rest of the drops.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `local_artist`");
                _db.execSQL("DROP TABLE IF EXISTS `local_album`");
                _db.execSQL("DROP TABLE IF EXISTS `local_music`");
                _db.execSQL("DROP TABLE IF EXISTS `local_video`");
                _db.execSQL("DROP TABLE IF EXISTS `forward_lock_local_music`");
                _db.execSQL("DROP TABLE IF EXISTS `forward_lock_local_video`");
                _db.execSQL("DROP TABLE IF EXISTS `forward_lock_local_image`");
                _db.execSQL("DROP TABLE IF EXISTS `local_image`");
                _db.execSQL("DROP TABLE IF EXISTS `downloaded_document`");
                _db.execSQL("DROP TABLE IF EXISTS `login`");
                _db.execSQL("DROP TABLE IF EXISTS `old_zenraren_forward_lock_music`");
                _db.execSQL("DROP TABLE IF EXISTS `old_zenraren_forward_lock_video`");
                _db.execSQL("DROP TABLE IF EXISTS `my_playlist`");
                _db.execSQL("DROP TABLE IF EXISTS `my_playlist_item`");
                _db.execSQL("DROP TABLE IF EXISTS `playback_history`");
                _db.execSQL("DROP TABLE IF EXISTS `kpi_alacarte_rights`");
                _db.execSQL("DROP TABLE IF EXISTS `cached_album_track`");
                _db.execSQL("DROP TABLE IF EXISTS `downloaded_pak`");
                _db.execSQL("DROP TABLE IF EXISTS `pak_rigths_cross_ref`");
                _db.execSQL("DROP TABLE IF EXISTS `pak_validation_cache`");
                // Views are dropped after their base tables; SQLite does not block dropping a
                // table that a view reads, and the view statements then remove the views
                // themselves.
                _db.execSQL("DROP VIEW IF EXISTS `local_music_with_artist_and_album_view`");
                _db.execSQL("DROP VIEW IF EXISTS `forward_lock_music_with_pak_view`");
                _db.execSQL("DROP VIEW IF EXISTS `forward_lock_video_with_pak_view`");
                _db.execSQL("DROP VIEW IF EXISTS `forward_lock_image_with_pak_view`");
                // mCallbacks holds the callbacks added on the builder and may be null when none
                // were added; the index loop walks it in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards to the builder's
            // callbacks in order, so each callback's onCreate sees the full schema already in
            // place.
            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any create or migration has finished.
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Stores the connection in the base class before anything else, so a callback
                // below that queries through this database finds it already set.
                mDatabase = _db;
                // Starts change tracking on this connection before the callbacks run, so writes a
                // callback makes in its onOpen reach observers like any other write.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before migrations. DBUtil drops the full-text-search content sync triggers it
            // recognises by Room's prefix; this schema registers no shadow tables, so it finds
            // nothing unless the file holds such triggers.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing to rebuild after migration: with no full-text-search tables there are no
            // sync triggers to recreate.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks an opened file against the schema this code expects. For each table it builds
            // a TableInfo from the expected columns, foreign keys and indices, reads the live one
            // with TableInfo.read, and on the first mismatch returns a failed result whose message
            // holds both descriptions; Room turns that into an exception while opening. Views are
            // compared by their CREATE VIEW text. Only when all twenty tables and four views match
            // does it return a valid result.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Capacity matches the table's six columns. Column arguments are the name, the
                // declared type, the NOT NULL flag, the position within the primary key (0 when
                // not part of it), the default value as SQL text or null, and a marker that the
                // column came from an entity.
                final HashMap<String, TableInfo.Column> _columnsLocalArtist = new HashMap<String, TableInfo.Column>(6);
                // _id is position 1, the whole primary key; every other column of this table has
                // position 0.
                _columnsLocalArtist.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalArtist.put("ms_artist_id", new TableInfo.Column("ms_artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalArtist.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalArtist.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalArtist.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalArtist.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No table in this schema declares foreign keys, so every foreign-key set is empty
                // and a file whose table has any foreign key fails validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalArtist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalArtist = new HashSet<TableInfo.Index>(2);
                // Index arguments are the name, the unique flag, the columns and one sort order
                // per column; true here matches the CREATE UNIQUE INDEX in createAllTables.
                _indicesLocalArtist.add(new TableInfo.Index("index_local_artist_ms_artist_id", true, Arrays.asList("ms_artist_id"), Arrays.asList("ASC")));
                _indicesLocalArtist.add(new TableInfo.Index("index_local_artist_sort_key", false, Arrays.asList("sort_key"), Arrays.asList("ASC")));
                final TableInfo _infoLocalArtist = new TableInfo("local_artist", _columnsLocalArtist, _foreignKeysLocalArtist, _indicesLocalArtist);
                final TableInfo _existingLocalArtist = TableInfo.read(_db, "local_artist");
                if (!_infoLocalArtist.equals(_existingLocalArtist)) {
                    // The message names the table and its entity class and prints the expected and
                    // found descriptions; because the method returns here, tables after the first
                    // mismatch are not checked.
                    return new RoomOpenHelper.ValidationResult(false, "local_artist(jp.zenraren.android.player.data.db.entity.LocalArtistEntityImpl).\n"
                            + " Expected:\n" + _infoLocalArtist + "\n"
                            + " Found:\n" + _existingLocalArtist);
                }
                final HashMap<String, TableInfo.Column> _columnsLocalAlbum = new HashMap<String, TableInfo.Column>(8);
                _columnsLocalAlbum.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAlbum.put("ms_album_id", new TableInfo.Column("ms_album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAlbum.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAlbum.put("album_reading", new TableInfo.Column("album_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAlbum.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAlbum.put("album_artist_name", new TableInfo.Column("album_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAlbum.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalAlbum.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAlbum = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalAlbum = new HashSet<TableInfo.Index>(2);
                _indicesLocalAlbum.add(new TableInfo.Index("index_local_album_ms_album_id", true, Arrays.asList("ms_album_id"), Arrays.asList("ASC")));
                _indicesLocalAlbum.add(new TableInfo.Index("index_local_album_sort_key", false, Arrays.asList("sort_key"), Arrays.asList("ASC")));
                final TableInfo _infoLocalAlbum = new TableInfo("local_album", _columnsLocalAlbum, _foreignKeysLocalAlbum, _indicesLocalAlbum);
                final TableInfo _existingLocalAlbum = TableInfo.read(_db, "local_album");
                if (!_infoLocalAlbum.equals(_existingLocalAlbum)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_album(jp.zenraren.android.player.data.db.entity.LocalAlbumEntityImpl).\n"
                            + " Expected:\n" + _infoLocalAlbum + "\n"
                            + " Found:\n" + _existingLocalAlbum);
                }
                // Twenty-six columns. added_date expects the default "0" as SQL text; a file whose
                // column lacked DEFAULT 0 would not match.
                final HashMap<String, TableInfo.Column> _columnsLocalMusic = new HashMap<String, TableInfo.Column>(26);
                _columnsLocalMusic.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("ms_media_id", new TableInfo.Column("ms_media_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("cloud_order_number", new TableInfo.Column("cloud_order_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("music_reading", new TableInfo.Column("music_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("ms_artist_id", new TableInfo.Column("ms_artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("ms_album_id", new TableInfo.Column("ms_album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("album_artist_name", new TableInfo.Column("album_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("album_reading", new TableInfo.Column("album_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("album_sort_key", new TableInfo.Column("album_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("music_content_uri", new TableInfo.Column("music_content_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("track_number", new TableInfo.Column("track_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("disc_number", new TableInfo.Column("disc_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("is_ringtone", new TableInfo.Column("is_ringtone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("is_hires", new TableInfo.Column("is_hires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalMusic.put("added_date", new TableInfo.Column("added_date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalMusic = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalMusic = new HashSet<TableInfo.Index>(3);
                _indicesLocalMusic.add(new TableInfo.Index("index_local_music_ms_artist_id", false, Arrays.asList("ms_artist_id"), Arrays.asList("ASC")));
                _indicesLocalMusic.add(new TableInfo.Index("index_local_music_ms_album_id", false, Arrays.asList("ms_album_id"), Arrays.asList("ASC")));
                _indicesLocalMusic.add(new TableInfo.Index("index_local_music_sort_key", false, Arrays.asList("sort_key"), Arrays.asList("ASC")));
                final TableInfo _infoLocalMusic = new TableInfo("local_music", _columnsLocalMusic, _foreignKeysLocalMusic, _indicesLocalMusic);
                final TableInfo _existingLocalMusic = TableInfo.read(_db, "local_music");
                if (!_infoLocalMusic.equals(_existingLocalMusic)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_music(jp.zenraren.android.player.data.db.entity.LocalMusicEntityImpl).\n"
                            + " Expected:\n" + _infoLocalMusic + "\n"
                            + " Found:\n" + _existingLocalMusic);
                }
                // Twenty-one columns, no defaults and one non-unique index, mirroring the
                // local_video statement in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsLocalVideo = new HashMap<String, TableInfo.Column>(21);
                _columnsLocalVideo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("ms_media_id", new TableInfo.Column("ms_media_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("cloud_order_number", new TableInfo.Column("cloud_order_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("title_reading", new TableInfo.Column("title_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("album_artist_name", new TableInfo.Column("album_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("album_reading", new TableInfo.Column("album_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("album_sort_key", new TableInfo.Column("album_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("video_content_uri", new TableInfo.Column("video_content_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("track_number", new TableInfo.Column("track_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("disc_number", new TableInfo.Column("disc_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalVideo.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalVideo = new HashSet<TableInfo.Index>(1);
                _indicesLocalVideo.add(new TableInfo.Index("index_local_video_ms_media_id", false, Arrays.asList("ms_media_id"), Arrays.asList("ASC")));
                final TableInfo _infoLocalVideo = new TableInfo("local_video", _columnsLocalVideo, _foreignKeysLocalVideo, _indicesLocalVideo);
                final TableInfo _existingLocalVideo = TableInfo.read(_db, "local_video");
                if (!_infoLocalVideo.equals(_existingLocalVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_video(jp.zenraren.android.player.data.db.entity.LocalVideoEntityImpl).\n"
                            + " Expected:\n" + _infoLocalVideo + "\n"
                            + " Found:\n" + _existingLocalVideo);
                }
                // Twenty-seven columns; added_date expects the default "0" as in local_music.
                final HashMap<String, TableInfo.Column> _columnsForwardLockLocalMusic = new HashMap<String, TableInfo.Column>(27);
                _columnsForwardLockLocalMusic.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("rights_number", new TableInfo.Column("rights_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("title_reading", new TableInfo.Column("title_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("disc_number", new TableInfo.Column("disc_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("track_number", new TableInfo.Column("track_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("artist_id", new TableInfo.Column("artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("album_reading", new TableInfo.Column("album_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("album_sort_key", new TableInfo.Column("album_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("album_image", new TableInfo.Column("album_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("album_artist_name", new TableInfo.Column("album_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("content_uri", new TableInfo.Column("content_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("is_hires", new TableInfo.Column("is_hires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("is_ringtone", new TableInfo.Column("is_ringtone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalMusic.put("added_date", new TableInfo.Column("added_date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysForwardLockLocalMusic = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesForwardLockLocalMusic = new HashSet<TableInfo.Index>(2);
                _indicesForwardLockLocalMusic.add(new TableInfo.Index("index_forward_lock_local_music_cloud_track_id", false, Arrays.asList("cloud_track_id"), Arrays.asList("ASC")));
                // Composite index columns are listed in key order with one sort order per column,
                // matching the CREATE INDEX on rights_number and cloud_track_id.
                _indicesForwardLockLocalMusic.add(new TableInfo.Index("index_forward_lock_local_music_rights_number_cloud_track_id", false, Arrays.asList("rights_number", "cloud_track_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoForwardLockLocalMusic = new TableInfo("forward_lock_local_music", _columnsForwardLockLocalMusic, _foreignKeysForwardLockLocalMusic, _indicesForwardLockLocalMusic);
                final TableInfo _existingForwardLockLocalMusic = TableInfo.read(_db, "forward_lock_local_music");
                if (!_infoForwardLockLocalMusic.equals(_existingForwardLockLocalMusic)) {
                    return new RoomOpenHelper.ValidationResult(false, "forward_lock_local_music(jp.zenraren.android.player.data.db.entity.TelraVikMusicEntityImpl).\n"
                            + " Expected:\n" + _infoForwardLockLocalMusic + "\n"
                            + " Found:\n" + _existingForwardLockLocalMusic);
                }
                // Twenty-three columns. The map is keyed by name, so only names and attributes are
                // compared, not the order of the puts; service_id must expect default "0".
                final HashMap<String, TableInfo.Column> _columnsForwardLockLocalVideo = new HashMap<String, TableInfo.Column>(23);
                _columnsForwardLockLocalVideo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("rights_number", new TableInfo.Column("rights_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("title_reading", new TableInfo.Column("title_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("artist_id", new TableInfo.Column("artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("album_artist_name", new TableInfo.Column("album_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("album_reading", new TableInfo.Column("album_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("album_sort_key", new TableInfo.Column("album_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("video_content_uri", new TableInfo.Column("video_content_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("track_number", new TableInfo.Column("track_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("disc_number", new TableInfo.Column("disc_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalVideo.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysForwardLockLocalVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesForwardLockLocalVideo = new HashSet<TableInfo.Index>(2);
                _indicesForwardLockLocalVideo.add(new TableInfo.Index("index_forward_lock_local_video_cloud_track_id", false, Arrays.asList("cloud_track_id"), Arrays.asList("ASC")));
                _indicesForwardLockLocalVideo.add(new TableInfo.Index("index_forward_lock_local_video_rights_number_cloud_track_id", false, Arrays.asList("rights_number", "cloud_track_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoForwardLockLocalVideo = new TableInfo("forward_lock_local_video", _columnsForwardLockLocalVideo, _foreignKeysForwardLockLocalVideo, _indicesForwardLockLocalVideo);
                final TableInfo _existingForwardLockLocalVideo = TableInfo.read(_db, "forward_lock_local_video");
                if (!_infoForwardLockLocalVideo.equals(_existingForwardLockLocalVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "forward_lock_local_video(jp.zenraren.android.player.data.db.entity.TelraVikVideoEntityImpl).\n"
                            + " Expected:\n" + _infoForwardLockLocalVideo + "\n"
                            + " Found:\n" + _existingForwardLockLocalVideo);
                }
                // Twenty-one columns. added_date has no default here, unlike the music tables, and
                // is_savable_to_device expects default "1".
                final HashMap<String, TableInfo.Column> _columnsForwardLockLocalImage = new HashMap<String, TableInfo.Column>(21);
                _columnsForwardLockLocalImage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("title_reading", new TableInfo.Column("title_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("artist_id", new TableInfo.Column("artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Key and column name album_Reading with a capital R; it must equal the name
                // SQLite reports for the column, which is the one written in createAllTables.
                _columnsForwardLockLocalImage.put("album_Reading", new TableInfo.Column("album_Reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("album_sort_key", new TableInfo.Column("album_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("album_image_url", new TableInfo.Column("album_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("rights_number", new TableInfo.Column("rights_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("contents_image_url", new TableInfo.Column("contents_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("is_savable_to_device", new TableInfo.Column("is_savable_to_device", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("added_date", new TableInfo.Column("added_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsForwardLockLocalImage.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysForwardLockLocalImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesForwardLockLocalImage = new HashSet<TableInfo.Index>(1);
                _indicesForwardLockLocalImage.add(new TableInfo.Index("index_forward_lock_local_image_cloud_track_id", false, Arrays.asList("cloud_track_id"), Arrays.asList("ASC")));
                final TableInfo _infoForwardLockLocalImage = new TableInfo("forward_lock_local_image", _columnsForwardLockLocalImage, _foreignKeysForwardLockLocalImage, _indicesForwardLockLocalImage);
                final TableInfo _existingForwardLockLocalImage = TableInfo.read(_db, "forward_lock_local_image");
                if (!_infoForwardLockLocalImage.equals(_existingForwardLockLocalImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "forward_lock_local_image(jp.zenraren.android.player.data.db.entity.TelraVikImageEntityImpl).\n"
                            + " Expected:\n" + _infoForwardLockLocalImage + "\n"
                            + " Found:\n" + _existingForwardLockLocalImage);
                }
                // Thirteen columns and one non-unique index on ms_media_id.
                final HashMap<String, TableInfo.Column> _columnsLocalImage = new HashMap<String, TableInfo.Column>(13);
                _columnsLocalImage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("ms_media_id", new TableInfo.Column("ms_media_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("cloud_order_number", new TableInfo.Column("cloud_order_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("title_reading", new TableInfo.Column("title_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("image_content_uri", new TableInfo.Column("image_content_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalImage.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalImage = new HashSet<TableInfo.Index>(1);
                _indicesLocalImage.add(new TableInfo.Index("index_local_image_ms_media_id", false, Arrays.asList("ms_media_id"), Arrays.asList("ASC")));
                final TableInfo _infoLocalImage = new TableInfo("local_image", _columnsLocalImage, _foreignKeysLocalImage, _indicesLocalImage);
                final TableInfo _existingLocalImage = TableInfo.read(_db, "local_image");
                if (!_infoLocalImage.equals(_existingLocalImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_image(jp.zenraren.android.player.data.db.entity.LocalImageEntityImpl).\n"
                            + " Expected:\n" + _infoLocalImage + "\n"
                            + " Found:\n" + _existingLocalImage);
                }
                // Thirteen columns; artist_id is expected as TEXT and cloud_track_id as INTEGER,
                // the reverse of the forward-lock tables' artist_id.
                final HashMap<String, TableInfo.Column> _columnsDownloadedDocument = new HashMap<String, TableInfo.Column>(13);
                _columnsDownloadedDocument.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("cloud_order_number", new TableInfo.Column("cloud_order_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("title_reading", new TableInfo.Column("title_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("artist_id", new TableInfo.Column("artist_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("rights_number", new TableInfo.Column("rights_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedDocument.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadedDocument = new HashSet<TableInfo.Index>(1);
                _indicesDownloadedDocument.add(new TableInfo.Index("index_downloaded_document_cloud_track_id", false, Arrays.asList("cloud_track_id"), Arrays.asList("ASC")));
                final TableInfo _infoDownloadedDocument = new TableInfo("downloaded_document", _columnsDownloadedDocument, _foreignKeysDownloadedDocument, _indicesDownloadedDocument);
                final TableInfo _existingDownloadedDocument = TableInfo.read(_db, "downloaded_document");
                if (!_infoDownloadedDocument.equals(_existingDownloadedDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloaded_document(jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntityImpl).\n"
                            + " Expected:\n" + _infoDownloadedDocument + "\n"
                            + " Found:\n" + _existingDownloadedDocument);
                }
                // Six columns and an empty index set, so any index added to the login table
                // without updating this map fails validation.
                final HashMap<String, TableInfo.Column> _columnsLogin = new HashMap<String, TableInfo.Column>(6);
                // service_id is position 1 of the primary key, matching PRIMARY KEY(service_id).
                _columnsLogin.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogin.put("session_key", new TableInfo.Column("session_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogin.put("login", new TableInfo.Column("login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogin.put("account_id", new TableInfo.Column("account_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogin.put("mail_address", new TableInfo.Column("mail_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLogin.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogin = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLogin = new TableInfo("login", _columnsLogin, _foreignKeysLogin, _indicesLogin);
                final TableInfo _existingLogin = TableInfo.read(_db, "login");
                if (!_infoLogin.equals(_existingLogin)) {
                    return new RoomOpenHelper.ValidationResult(false, "login(jp.zenraren.android.player.data.db.entity.LoginEntityImpl).\n"
                            + " Expected:\n" + _infoLogin + "\n"
                            + " Found:\n" + _existingLogin);
                }
                // Twenty-eight columns; artist and album names are expected under the bare names
                // artist and album, and added_date expects default "0".
                final HashMap<String, TableInfo.Column> _columnsOldZenrarenForwardLockMusic = new HashMap<String, TableInfo.Column>(28);
                _columnsOldZenrarenForwardLockMusic.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("rights_number", new TableInfo.Column("rights_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("rights_status", new TableInfo.Column("rights_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("rights_occurs_date", new TableInfo.Column("rights_occurs_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("title_reading", new TableInfo.Column("title_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("disc_number", new TableInfo.Column("disc_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("track_number", new TableInfo.Column("track_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("artist_id", new TableInfo.Column("artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("album", new TableInfo.Column("album", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("album_reading", new TableInfo.Column("album_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("album_sort_key", new TableInfo.Column("album_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("album_image", new TableInfo.Column("album_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("album_artist_name", new TableInfo.Column("album_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("content_uri", new TableInfo.Column("content_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("is_hires", new TableInfo.Column("is_hires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("is_ringtone", new TableInfo.Column("is_ringtone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockMusic.put("added_date", new TableInfo.Column("added_date", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOldZenrarenForwardLockMusic = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOldZenrarenForwardLockMusic = new HashSet<TableInfo.Index>(1);
                _indicesOldZenrarenForwardLockMusic.add(new TableInfo.Index("index_old_zenraren_forward_lock_music_cloud_track_id", false, Arrays.asList("cloud_track_id"), Arrays.asList("ASC")));
                final TableInfo _infoOldZenrarenForwardLockMusic = new TableInfo("old_zenraren_forward_lock_music", _columnsOldZenrarenForwardLockMusic, _foreignKeysOldZenrarenForwardLockMusic, _indicesOldZenrarenForwardLockMusic);
                final TableInfo _existingOldZenrarenForwardLockMusic = TableInfo.read(_db, "old_zenraren_forward_lock_music");
                if (!_infoOldZenrarenForwardLockMusic.equals(_existingOldZenrarenForwardLockMusic)) {
                    return new RoomOpenHelper.ValidationResult(false, "old_zenraren_forward_lock_music(jp.zenraren.android.player.data.db.entity.OldZenraRenTelraVikMusicEntityImpl).\n"
                            + " Expected:\n" + _infoOldZenrarenForwardLockMusic + "\n"
                            + " Found:\n" + _existingOldZenrarenForwardLockMusic);
                }
                // Thirty-six columns, all NOT NULL without defaults, and one non-unique index on
                // cloud_track_id.
                final HashMap<String, TableInfo.Column> _columnsOldZenrarenForwardLockVideo = new HashMap<String, TableInfo.Column>(36);
                _columnsOldZenrarenForwardLockVideo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("rights_number", new TableInfo.Column("rights_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("rights_status", new TableInfo.Column("rights_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("rights_occurs_date", new TableInfo.Column("rights_occurs_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("track", new TableInfo.Column("track", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("track_reading", new TableInfo.Column("track_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("disc_count", new TableInfo.Column("disc_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("disc_number", new TableInfo.Column("disc_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("track_number", new TableInfo.Column("track_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("hires_duration", new TableInfo.Column("hires_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("hight_duration", new TableInfo.Column("hight_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("low_duration", new TableInfo.Column("low_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("artist_id", new TableInfo.Column("artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("artist_reading", new TableInfo.Column("artist_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("artist_sort_key", new TableInfo.Column("artist_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("artist_image", new TableInfo.Column("artist_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("album", new TableInfo.Column("album", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("album_reading", new TableInfo.Column("album_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("album_sort_key", new TableInfo.Column("album_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("album_image", new TableInfo.Column("album_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("album_artist_name", new TableInfo.Column("album_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("forward_lock", new TableInfo.Column("forward_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("is_expiration_dialog", new TableInfo.Column("is_expiration_dialog", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("service_type", new TableInfo.Column("service_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("video_content_uri", new TableInfo.Column("video_content_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOldZenrarenForwardLockVideo.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOldZenrarenForwardLockVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOldZenrarenForwardLockVideo = new HashSet<TableInfo.Index>(1);
                _indicesOldZenrarenForwardLockVideo.add(new TableInfo.Index("index_old_zenraren_forward_lock_video_cloud_track_id", false, Arrays.asList("cloud_track_id"), Arrays.asList("ASC")));
                final TableInfo _infoOldZenrarenForwardLockVideo = new TableInfo("old_zenraren_forward_lock_video", _columnsOldZenrarenForwardLockVideo, _foreignKeysOldZenrarenForwardLockVideo, _indicesOldZenrarenForwardLockVideo);
                final TableInfo _existingOldZenrarenForwardLockVideo = TableInfo.read(_db, "old_zenraren_forward_lock_video");
                if (!_infoOldZenrarenForwardLockVideo.equals(_existingOldZenrarenForwardLockVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "old_zenraren_forward_lock_video(jp.zenraren.android.player.data.db.entity.OldZenraRenTelraVikVideoEntityImpl).\n"
                            + " Expected:\n" + _infoOldZenrarenForwardLockVideo + "\n"
                            + " Found:\n" + _existingOldZenrarenForwardLockVideo);
                }
                // Six columns; playlist_index expects default "0".
                final HashMap<String, TableInfo.Column> _columnsMyPlaylist = new HashMap<String, TableInfo.Column>(6);
                _columnsMyPlaylist.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylist.put("my_playlist_name", new TableInfo.Column("my_playlist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylist.put("contents_type", new TableInfo.Column("contents_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylist.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylist.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylist.put("playlist_index", new TableInfo.Column("playlist_index", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyPlaylist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyPlaylist = new HashSet<TableInfo.Index>(1);
                // Three-column index in contents_type, playlist_index, update_date order, all
                // ascending, matching the CREATE INDEX exactly.
                _indicesMyPlaylist.add(new TableInfo.Index("index_my_playlist_contents_type_playlist_index_update_date", false, Arrays.asList("contents_type", "playlist_index", "update_date"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoMyPlaylist = new TableInfo("my_playlist", _columnsMyPlaylist, _foreignKeysMyPlaylist, _indicesMyPlaylist);
                final TableInfo _existingMyPlaylist = TableInfo.read(_db, "my_playlist");
                if (!_infoMyPlaylist.equals(_existingMyPlaylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "my_playlist(jp.zenraren.android.player.data.db.entity.MyPlaylistEntityImpl).\n"
                            + " Expected:\n" + _infoMyPlaylist + "\n"
                            + " Found:\n" + _existingMyPlaylist);
                }
                // Key positions 1 to 5 below follow PRIMARY KEY(my_playlist_id, item_index,
                // ms_media_id, cloud_track_id, pak_id), not the order of the puts: item_index is
                // position 2 although it is put fifth.
                final HashMap<String, TableInfo.Column> _columnsMyPlaylistItem = new HashMap<String, TableInfo.Column>(7);
                _columnsMyPlaylistItem.put("my_playlist_id", new TableInfo.Column("my_playlist_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylistItem.put("ms_media_id", new TableInfo.Column("ms_media_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylistItem.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
                // The default is the SQL literal '' with its quotes, as SQLite reports it for
                // DEFAULT ''.
                _columnsMyPlaylistItem.put("pak_id", new TableInfo.Column("pak_id", "TEXT", true, 5, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylistItem.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylistItem.put("contents_type", new TableInfo.Column("contents_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyPlaylistItem.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyPlaylistItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyPlaylistItem = new HashSet<TableInfo.Index>(4);
                _indicesMyPlaylistItem.add(new TableInfo.Index("index_my_playlist_item_my_playlist_id", false, Arrays.asList("my_playlist_id"), Arrays.asList("ASC")));
                _indicesMyPlaylistItem.add(new TableInfo.Index("index_my_playlist_item_item_index", false, Arrays.asList("item_index"), Arrays.asList("ASC")));
                _indicesMyPlaylistItem.add(new TableInfo.Index("index_my_playlist_item_ms_media_id", false, Arrays.asList("ms_media_id"), Arrays.asList("ASC")));
                _indicesMyPlaylistItem.add(new TableInfo.Index("index_my_playlist_item_cloud_track_id_pak_id", false, Arrays.asList("cloud_track_id", "pak_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoMyPlaylistItem = new TableInfo("my_playlist_item", _columnsMyPlaylistItem, _foreignKeysMyPlaylistItem, _indicesMyPlaylistItem);
                final TableInfo _existingMyPlaylistItem = TableInfo.read(_db, "my_playlist_item");
                if (!_infoMyPlaylistItem.equals(_existingMyPlaylistItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "my_playlist_item(jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntityImpl).\n"
                            + " Expected:\n" + _infoMyPlaylistItem + "\n"
                            + " Found:\n" + _existingMyPlaylistItem);
                }
                // Key positions 1 to 3 give the composite key ms_media_id, cloud_track_id, pak_id;
                // pak_id again expects default ''.
                final HashMap<String, TableInfo.Column> _columnsPlaybackHistory = new HashMap<String, TableInfo.Column>(6);
                _columnsPlaybackHistory.put("ms_media_id", new TableInfo.Column("ms_media_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaybackHistory.put("cloud_track_id", new TableInfo.Column("cloud_track_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaybackHistory.put("pak_id", new TableInfo.Column("pak_id", "TEXT", true, 3, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaybackHistory.put("playback_count", new TableInfo.Column("playback_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaybackHistory.put("contents_type", new TableInfo.Column("contents_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaybackHistory.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlaybackHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlaybackHistory = new HashSet<TableInfo.Index>(1);
                _indicesPlaybackHistory.add(new TableInfo.Index("index_playback_history_update_date", false, Arrays.asList("update_date"), Arrays.asList("ASC")));
                final TableInfo _infoPlaybackHistory = new TableInfo("playback_history", _columnsPlaybackHistory, _foreignKeysPlaybackHistory, _indicesPlaybackHistory);
                final TableInfo _existingPlaybackHistory = TableInfo.read(_db, "playback_history");
                if (!_infoPlaybackHistory.equals(_existingPlaybackHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "playback_history(jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntityImpl).\n"
                            + " Expected:\n" + _infoPlaybackHistory + "\n"
                            + " Found:\n" + _existingPlaybackHistory);
                }
                // Five columns keyed by track_id alone, with no indices.
                final HashMap<String, TableInfo.Column> _columnsKpiAlacarteRights = new HashMap<String, TableInfo.Column>(5);
                _columnsKpiAlacarteRights.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKpiAlacarteRights.put("disc_no", new TableInfo.Column("disc_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKpiAlacarteRights.put("artist_no", new TableInfo.Column("artist_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKpiAlacarteRights.put("artist_id", new TableInfo.Column("artist_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKpiAlacarteRights.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKpiAlacarteRights = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKpiAlacarteRights = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKpiAlacarteRights = new TableInfo("kpi_alacarte_rights", _columnsKpiAlacarteRights, _foreignKeysKpiAlacarteRights, _indicesKpiAlacarteRights);
                final TableInfo _existingKpiAlacarteRights = TableInfo.read(_db, "kpi_alacarte_rights");
                if (!_infoKpiAlacarteRights.equals(_existingKpiAlacarteRights)) {
                    return new RoomOpenHelper.ValidationResult(false, "kpi_alacarte_rights(jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntityImpl).\n"
                            + " Expected:\n" + _infoKpiAlacarteRights + "\n"
                            + " Found:\n" + _existingKpiAlacarteRights);
                }
                // Four columns with a two-part TEXT key, album_id then track_id, and one index on
                // update_date.
                final HashMap<String, TableInfo.Column> _columnsCachedAlbumTrack = new HashMap<String, TableInfo.Column>(4);
                _columnsCachedAlbumTrack.put("album_id", new TableInfo.Column("album_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCachedAlbumTrack.put("track_id", new TableInfo.Column("track_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCachedAlbumTrack.put("service_type", new TableInfo.Column("service_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCachedAlbumTrack.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCachedAlbumTrack = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCachedAlbumTrack = new HashSet<TableInfo.Index>(1);
                _indicesCachedAlbumTrack.add(new TableInfo.Index("index_cached_album_track_update_date", false, Arrays.asList("update_date"), Arrays.asList("ASC")));
                final TableInfo _infoCachedAlbumTrack = new TableInfo("cached_album_track", _columnsCachedAlbumTrack, _foreignKeysCachedAlbumTrack, _indicesCachedAlbumTrack);
                final TableInfo _existingCachedAlbumTrack = TableInfo.read(_db, "cached_album_track");
                if (!_infoCachedAlbumTrack.equals(_existingCachedAlbumTrack)) {
                    return new RoomOpenHelper.ValidationResult(false, "cached_album_track(jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntityImpl).\n"
                            + " Expected:\n" + _infoCachedAlbumTrack + "\n"
                            + " Found:\n" + _existingCachedAlbumTrack);
                }
                // Eleven columns; the pak_id index must be unique and the pak_sort_key index must
                // not be.
                final HashMap<String, TableInfo.Column> _columnsDownloadedPak = new HashMap<String, TableInfo.Column>(11);
                _columnsDownloadedPak.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_id", new TableInfo.Column("pak_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_name", new TableInfo.Column("pak_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_name_kana", new TableInfo.Column("pak_name_kana", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_artist_id", new TableInfo.Column("pak_artist_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_artist_name", new TableInfo.Column("pak_artist_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_artist_name_kana", new TableInfo.Column("pak_artist_name_kana", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_reading", new TableInfo.Column("pak_reading", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_sort_key", new TableInfo.Column("pak_sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("pak_image_url", new TableInfo.Column("pak_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadedPak.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedPak = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadedPak = new HashSet<TableInfo.Index>(2);
                _indicesDownloadedPak.add(new TableInfo.Index("index_downloaded_pak_pak_id", true, Arrays.asList("pak_id"), Arrays.asList("ASC")));
                _indicesDownloadedPak.add(new TableInfo.Index("index_downloaded_pak_pak_sort_key", false, Arrays.asList("pak_sort_key"), Arrays.asList("ASC")));
                final TableInfo _infoDownloadedPak = new TableInfo("downloaded_pak", _columnsDownloadedPak, _foreignKeysDownloadedPak, _indicesDownloadedPak);
                final TableInfo _existingDownloadedPak = TableInfo.read(_db, "downloaded_pak");
                if (!_infoDownloadedPak.equals(_existingDownloadedPak)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloaded_pak(jp.zenraren.android.player.data.db.entity.DownloadedPakEntityImpl).\n"
                            + " Expected:\n" + _infoDownloadedPak + "\n"
                            + " Found:\n" + _existingDownloadedPak);
                }
                // Three columns that together form the key, in order pak_id, track_id, rights_num,
                // plus four non-unique indices.
                final HashMap<String, TableInfo.Column> _columnsPakRigthsCrossRef = new HashMap<String, TableInfo.Column>(3);
                _columnsPakRigthsCrossRef.put("pak_id", new TableInfo.Column("pak_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPakRigthsCrossRef.put("track_id", new TableInfo.Column("track_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPakRigthsCrossRef.put("rights_num", new TableInfo.Column("rights_num", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPakRigthsCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPakRigthsCrossRef = new HashSet<TableInfo.Index>(4);
                _indicesPakRigthsCrossRef.add(new TableInfo.Index("index_pak_rigths_cross_ref_pak_id", false, Arrays.asList("pak_id"), Arrays.asList("ASC")));
                _indicesPakRigthsCrossRef.add(new TableInfo.Index("index_pak_rigths_cross_ref_track_id", false, Arrays.asList("track_id"), Arrays.asList("ASC")));
                _indicesPakRigthsCrossRef.add(new TableInfo.Index("index_pak_rigths_cross_ref_rights_num", false, Arrays.asList("rights_num"), Arrays.asList("ASC")));
                _indicesPakRigthsCrossRef.add(new TableInfo.Index("index_pak_rigths_cross_ref_rights_num_track_id", false, Arrays.asList("rights_num", "track_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoPakRigthsCrossRef = new TableInfo("pak_rigths_cross_ref", _columnsPakRigthsCrossRef, _foreignKeysPakRigthsCrossRef, _indicesPakRigthsCrossRef);
                final TableInfo _existingPakRigthsCrossRef = TableInfo.read(_db, "pak_rigths_cross_ref");
                if (!_infoPakRigthsCrossRef.equals(_existingPakRigthsCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "pak_rigths_cross_ref(jp.zenraren.android.player.data.db.entity.PakRightsCrossRef).\n"
                            + " Expected:\n" + _infoPakRigthsCrossRef + "\n"
                            + " Found:\n" + _existingPakRigthsCrossRef);
                }
                // Three columns with pak_id as the key and a separate unique index on the same
                // column.
                final HashMap<String, TableInfo.Column> _columnsPakValidationCache = new HashMap<String, TableInfo.Column>(3);
                _columnsPakValidationCache.put("pak_id", new TableInfo.Column("pak_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPakValidationCache.put("is_valid", new TableInfo.Column("is_valid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPakValidationCache.put("validated_at", new TableInfo.Column("validated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPakValidationCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPakValidationCache = new HashSet<TableInfo.Index>(1);
                _indicesPakValidationCache.add(new TableInfo.Index("index_pak_validation_cache_pak_id", true, Arrays.asList("pak_id"), Arrays.asList("ASC")));
                final TableInfo _infoPakValidationCache = new TableInfo("pak_validation_cache", _columnsPakValidationCache, _foreignKeysPakValidationCache, _indicesPakValidationCache);
                final TableInfo _existingPakValidationCache = TableInfo.read(_db, "pak_validation_cache");
                if (!_infoPakValidationCache.equals(_existingPakValidationCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "pak_validation_cache(jp.zenraren.android.player.data.db.entity.PakValidationCacheEntity).\n"
                            + " Expected:\n" + _infoPakValidationCache + "\n"
                            + " Found:\n" + _existingPakValidationCache);
                }
                // Views are compared by name and CREATE VIEW text only, so this SQL must match
                // createAllTables exactly, whitespace included; an edit to a view means editing
                // both strings and the identity hash.
                final ViewInfo _infoLocalMusicWithArtistAndAlbumView = new ViewInfo("local_music_with_artist_and_album_view", "CREATE VIEW `local_music_with_artist_and_album_view` AS SELECT\n        LM.ms_media_id AS ms_media_id,\n        LM.title AS music_title,\n        LM.music_reading AS music_reading,\n        LM.sort_key AS music_sort_key,\n        LM.ms_artist_id AS ms_artist_id,\n        LM.artist_name AS artist_name,\n        LM.artist_reading AS artist_reading,\n        LM.artist_sort_key AS artist_sort_key,\n        LM.ms_album_id AS ms_album_id,\n        LM.album_name AS album_name,\n        LM.album_reading AS album_reading,\n        LM.album_sort_key AS album_sort_key,\n        LM.album_artist_name AS album_artist_name,\n        LM.duration AS duration,\n        LM.file_size AS file_size,\n        LM.cloud_track_id AS cloud_track_id,\n        LM.cloud_order_number AS cloud_order_number,\n        LM.music_content_uri AS music_content_uri,\n        LM.track_number AS track_number,\n        LM.disc_number AS disc_number,\n        LM.is_ringtone AS is_ringtone,\n        LM.bitrate AS bitrate,\n        LM.is_hires AS is_hires,\n        LM.added_date AS added_date,\n        L_AR.artist_name AS artist_artist_name,\n        L_AR.artist_reading AS artist_artist_reading,\n        L_AR.sort_key AS artist_artist_sort_key,\n        L_AL.album_name AS album_album_name,\n        L_AL.album_reading AS album_album_reading,\n        L_AL.album_artist_name AS album_album_artist_name,\n        L_AL.sort_key AS album_album_sort_key,\n        ifnull(L_AL.image_url, '') AS image_url\n        FROM local_music AS LM\n        LEFT JOIN local_artist AS L_AR ON LM.ms_artist_id=L_AR.ms_artist_id\n        LEFT JOIN local_album AS L_AL ON LM.ms_album_id=L_AL.ms_album_id\n        ORDER BY LM.artist_sort_key, LM.album_sort_key, LM.sort_key ASC");
                // Reads the stored SQL of the view from SQLite's schema table; a view that does
                // not exist gives a description with no SQL and fails the comparison.
                final ViewInfo _existingLocalMusicWithArtistAndAlbumView = ViewInfo.read(_db, "local_music_with_artist_and_album_view");
                if (!_infoLocalMusicWithArtistAndAlbumView.equals(_existingLocalMusicWithArtistAndAlbumView)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_music_with_artist_and_album_view(jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumViewImpl).\n"
                            + " Expected:\n" + _infoLocalMusicWithArtistAndAlbumView + "\n"
                            + " Found:\n" + _existingLocalMusicWithArtistAndAlbumView);
                }
                // Same text as the forward-lock music view created in createAllTables, including
                // its seven-space indent before FROM.
                final ViewInfo _infoForwardLockMusicWithPakView = new ViewInfo("forward_lock_music_with_pak_view", "CREATE VIEW `forward_lock_music_with_pak_view` AS SELECT\n            FLM.service_id AS service_id,\n            FLM.cloud_track_id AS cloud_track_id,\n            FLM.rights_number AS rights_number,\n            FLM.title AS title,\n            FLM.title_reading AS title_reading,\n            FLM.sort_key AS sort_key,\n            FLM.disc_number AS disc_number,\n            FLM.track_number AS track_number,\n            FLM.duration AS duration,\n            FLM.file_size AS file_size,\n            FLM.artist_id AS artist_id,\n            FLM.artist_name AS artist_name,\n            FLM.artist_reading AS artist_reading,\n            FLM.artist_sort_key AS artist_sort_key,\n            FLM.album_id AS album_id,\n            FLM.album_name AS album_name,\n            FLM.album_reading AS album_reading,\n            FLM.album_sort_key AS album_sort_key,\n            FLM.album_image AS album_image,\n            FLM.album_artist_name AS album_artist_name,\n            FLM.content_uri AS content_uri,\n            FLM.bitrate AS bitrate,\n            FLM.is_hires AS is_hires,\n            FLM.is_ringtone AS is_ringtone,\n            FLM.update_date AS update_date,\n            FLM.added_date AS added_date,\n            IFNULL(PR.pak_id, '') AS pak_id,\n            DP.pak_name AS pak_name,\n            DP.pak_name_kana AS pak_name_kana,\n            DP.pak_artist_id AS pak_artist_id,\n            DP.pak_artist_name AS pak_artist_name,\n            DP.pak_artist_name_kana AS pak_artist_name_kana,\n            DP.pak_reading AS pak_reading,\n            DP.pak_sort_key AS pak_sort_key,\n            DP.pak_image_url AS pak_image_url\n       FROM\n            forward_lock_local_music FLM\n            LEFT JOIN\n                pak_rigths_cross_ref PR\n            ON  FLM.rights_number = PR.rights_num\n            AND FLM.cloud_track_id = PR.track_id\n            LEFT JOIN\n                downloaded_pak DP\n            ON  PR.pak_id = DP.pak_id");
                final ViewInfo _existingForwardLockMusicWithPakView = ViewInfo.read(_db, "forward_lock_music_with_pak_view");
                if (!_infoForwardLockMusicWithPakView.equals(_existingForwardLockMusicWithPakView)) {
                    return new RoomOpenHelper.ValidationResult(false, "forward_lock_music_with_pak_view(jp.zenraren.android.player.data.db.entity.TelraVikMusicWithPakView).\n"
                            + " Expected:\n" + _infoForwardLockMusicWithPakView + "\n"
                            + " Found:\n" + _existingForwardLockMusicWithPakView);
                }
                // Same rule for the video view; its FROM line has an eight-space indent, one more
                // than the music view's, and that difference is part of the compared text.
                final ViewInfo _infoForwardLockVideoWithPakView = new ViewInfo("forward_lock_video_with_pak_view", "CREATE VIEW `forward_lock_video_with_pak_view` AS SELECT\n            FLV.service_id AS service_id,\n            FLV.cloud_track_id AS cloud_track_id,\n            FLV.rights_number AS rights_number,\n            FLV.title AS title,\n            FLV.title_reading AS title_reading,\n            FLV.sort_key AS sort_key,\n            FLV.disc_number AS disc_number,\n            FLV.track_number AS track_number,\n            FLV.duration AS duration,\n            FLV.file_size AS file_size,\n            FLV.artist_id AS artist_id,\n            FLV.artist_name AS artist_name,\n            FLV.artist_reading AS artist_reading,\n            FLV.artist_sort_key AS artist_sort_key,\n            FLV.album_id AS album_id,\n            FLV.album_name AS album_name,\n            FLV.album_reading AS album_reading,\n            FLV.album_sort_key AS album_sort_key,\n            FLV.thumbnail_url AS thumbnail_url,\n            FLV.album_artist_name AS album_artist_name,\n            FLV.video_content_uri AS video_content_uri,\n            FLV.update_date AS update_date,\n            IFNULL(PR.pak_id, '') AS pak_id,\n            DP.pak_name AS pak_name,\n            DP.pak_name_kana AS pak_name_kana,\n            DP.pak_artist_id AS pak_artist_id,\n            DP.pak_artist_name AS pak_artist_name,\n            DP.pak_artist_name_kana AS pak_artist_name_kana,\n            DP.pak_reading AS pak_reading,\n            DP.pak_sort_key AS pak_sort_key,\n            DP.pak_image_url AS pak_image_url\n        FROM\n            forward_lock_local_video FLV\n            LEFT JOIN\n                pak_rigths_cross_ref PR\n            ON  FLV.rights_number = PR.rights_num\n            AND FLV.cloud_track_id = PR.track_id\n            LEFT JOIN\n                downloaded_pak DP\n            ON  PR.pak_id = DP.pak_id");
                final ViewInfo _existingForwardLockVideoWithPakView = ViewInfo.read(_db, "forward_lock_video_with_pak_view");
                if (!_infoForwardLockVideoWithPakView.equals(_existingForwardLockVideoWithPakView)) {
                    return new RoomOpenHelper.ValidationResult(false, "forward_lock_video_with_pak_view(jp.zenraren.android.player.data.db.entity.TelraVikVideoWithPakView).\n"
                            + " Expected:\n" + _infoForwardLockVideoWithPakView + "\n"
                            + " Found:\n" + _existingForwardLockVideoWithPakView);
                }
                // Same rule for the image view, whose text also uses the eight-space FROM indent.
                final ViewInfo _infoForwardLockImageWithPakView = new ViewInfo("forward_lock_image_with_pak_view", "CREATE VIEW `forward_lock_image_with_pak_view` AS SELECT\n            FLI.service_id AS service_id,\n            FLI.cloud_track_id AS cloud_track_id,\n            FLI.rights_number AS rights_number,\n            FLI.title AS title,\n            FLI.title_reading AS title_reading,\n            FLI.sort_key AS sort_key,\n            FLI.artist_id AS artist_id,\n            FLI.artist_name AS artist_name,\n            FLI.artist_reading AS artist_reading,\n            FLI.artist_sort_key AS artist_sort_key,\n            FLI.album_id AS album_id,\n            FLI.album_name AS album_name,\n            FLI.album_reading AS album_reading,\n            FLI.album_sort_key AS album_sort_key,\n            FLI.album_image_url AS album_image_url,\n            FLI.contents_image_url AS contents_image_url,\n            FLI.thumbnail_url AS thumbnail_url,\n            FLI.is_savable_to_device AS is_savable_to_device,\n            FLI.update_date AS update_date,\n            FLI.added_date AS added_date,\n            IFNULL(PR.pak_id, '') AS pak_id,\n            DP.pak_name AS pak_name,\n            DP.pak_name_kana AS pak_name_kana,\n            DP.pak_artist_id AS pak_artist_id,\n            DP.pak_artist_name AS pak_artist_name,\n            DP.pak_artist_name_kana AS pak_artist_name_kana,\n            DP.pak_reading AS pak_reading,\n            DP.pak_sort_key AS pak_sort_key,\n            DP.pak_image_url AS pak_image_url\n        FROM\n            forward_lock_local_image FLI\n            LEFT JOIN\n                pak_rigths_cross_ref PR\n            ON  FLI.rights_number = PR.rights_num\n            AND FLI.cloud_track_id = PR.track_id\n            LEFT JOIN\n                downloaded_pak DP\n            ON  PR.pak_id = DP.pak_id");
                final ViewInfo _existingForwardLockImageWithPakView = ViewInfo.read(_db, "forward_lock_image_with_pak_view");
                if (!_infoForwardLockImageWithPakView.equals(_existingForwardLockImageWithPakView)) {
                    return new RoomOpenHelper.ValidationResult(false, "forward_lock_image_with_pak_view(jp.zenraren.android.player.data.db.entity.TelraVikImageWithPakView).\n"
                            + " Expected:\n" + _infoForwardLockImageWithPakView + "\n"
                            + " Found:\n" + _existingForwardLockImageWithPakView);
                }
                // Reached only when every table and view matched; the message is null because
                // there is nothing to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "524425da2fbb716c534da287526a466a", "3cdb36c451e4196488b04dc8009030b6");
        // Builds the helper configuration from the builder's context and file name with the Room
        // callback; a null name in the configuration gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the builder and returns the helper without opening the file; the
        // file is opened, and the callback run, on the first request for a readable or writable
        // database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Maps each DAO interface to the type converter classes it needs. Every list is empty, so none
     * of the eighteen DAOs needs a converter and Room has nothing to check for them when the
     * database is built.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> map =
                new HashMap<Class<?>, List<Class<?>>>();
        map.put(ArtistDao.class, Collections.<Class<?>>emptyList());
        map.put(AlbumDao.class, Collections.<Class<?>>emptyList());
        map.put(LocalMusicDao.class, Collections.<Class<?>>emptyList());
        map.put(LocalMusicEntityDao.class, Collections.<Class<?>>emptyList());
        map.put(LocalVideoDao.class, Collections.<Class<?>>emptyList());
        map.put(LocalVideoEntityDao.class, Collections.<Class<?>>emptyList());
        map.put(LocalImageDao.class, Collections.<Class<?>>emptyList());
        map.put(MusicInsertDao.class, Collections.<Class<?>>emptyList());
        map.put(ItemInsertDao.class, Collections.<Class<?>>emptyList());
        map.put(DownloadedDocumentDao.class, Collections.<Class<?>>emptyList());
        map.put(LoginDao.class, Collections.<Class<?>>emptyList());
        map.put(OldMusicDao.class, Collections.<Class<?>>emptyList());
        map.put(OldVideoDao.class, Collections.<Class<?>>emptyList());
        map.put(MyPlaylistDao.class, Collections.<Class<?>>emptyList());
        map.put(PlaybackHistoryDao.class, Collections.<Class<?>>emptyList());
        map.put(AlaCarteRightsDao.class, Collections.<Class<?>>emptyList());
        map.put(PakViewDao.class, Collections.<Class<?>>emptyList());
        map.put(PakValidationCacheDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    /**
     * Lists automatic migration steps as start and end version pairs. Room joins these with any
     * migrations given to the builder and chains consecutive pairs toward version 11. For example,
     * a file at version 3 goes through AddedDateMigration to 4, then CachedAlbumTrackMigration to
     * 5. The list does not cover 5 to 6, 8 to 9 or 9 to 10.
     */
    @Override
    public final List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Each migration is built without a spec, which matches the empty set from
        // getRequiredAutoMigrationSpecs, so the autoMigrationSpecs argument is not consulted.
        return Arrays.asList(new PlaybackHistoryMigration(1, 2),
                new ForwardLockVideoServiceIdMigration(2, 3),
                new AddedDateMigration(3, 4),
                new CachedAlbumTrackMigration(4, 5),
                new PakValidationMigration(6, 7),
                new ForwardLockImageMigration(7, 8),
                new ForwardLockPakViewMigration(10, 11)
        );
    }

    /**
     * Empty because none of the migrations above takes a spec; Room checks that the builder
     * supplied a spec for each class listed here, so an empty set means nothing needs supplying.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Lazy, double-checked creation of one DAO per database object. The other getters below follow
     * the same pattern and the same rules: the unlocked read is only correct because the field is
     * volatile, and the check under the lock keeps a second thread from building another instance.
     */
    @Override
    public final ArtistDao artistDao() {
        if (artistDao != null) {
            return artistDao;
        } else {
            // Locks this database object, the same monitor every getter in this class uses, so
            // first calls to different getters from different threads wait on one another for the
            // short time a constructor takes.
            synchronized(this) {
                if(artistDao == null) {
                    artistDao = new ArtistDaoImpl(this);
                }
                return artistDao;
            }
        }
    }

    /**
     * Returns the LocalAlbumDaoImpl held in albumDao through the AlbumDao interface, built with
     * this database on the first call.
     */
    @Override
    public final AlbumDao albumDao() {
        if (albumDao != null) {
            return albumDao;
        } else {
            synchronized(this) {
                if(albumDao == null) {
                    albumDao = new LocalAlbumDaoImpl(this);
                }
                return albumDao;
            }
        }
    }

    /**
     * Builds the app.music.local class; localMusicDao2() builds a class with the same simple name
     * from app.history.dao, and the fully qualified names are what keep the two apart.
     */
    @Override
    public final LocalMusicDao localMusicDao() {
        if (localMusicDao != null) {
            return localMusicDao;
        } else {
            synchronized(this) {
                if(localMusicDao == null) {
                    localMusicDao = new app.music.local.LocalMusicDaoImpl(this);
                }
                return localMusicDao;
            }
        }
    }

    /**
     * Returns the app.history.dao implementation through LocalMusicEntityDao and stores it in
     * localMusicDao2; it is never the object that localMusicDao() returns.
     */
    @Override
    public final LocalMusicEntityDao localMusicDao2() {
        if (localMusicDao2 != null) {
            return localMusicDao2;
        } else {
            synchronized(this) {
                if(localMusicDao2 == null) {
                    localMusicDao2 = new app.history.dao.LocalMusicDaoImpl(this);
                }
                return localMusicDao2;
            }
        }
    }

    /**
     * Returns a LocalVideoDao_Impl through LocalVideoDao; the similarly named LocalVideoDaoImpl
     * belongs to localVideoDao2().
     */
    @Override
    public final LocalVideoDao localVideoDao() {
        if (localVideoDao != null) {
            return localVideoDao;
        } else {
            synchronized(this) {
                if(localVideoDao == null) {
                    localVideoDao = new LocalVideoDao_Impl(this);
                }
                return localVideoDao;
            }
        }
    }

    /**
     * Returns a LocalVideoDaoImpl through LocalVideoEntityDao, held in localVideoDao2.
     */
    @Override
    public final LocalVideoEntityDao localVideoDao2() {
        if (localVideoDao2 != null) {
            return localVideoDao2;
        } else {
            synchronized(this) {
                if(localVideoDao2 == null) {
                    localVideoDao2 = new LocalVideoDaoImpl(this);
                }
                return localVideoDao2;
            }
        }
    }

    /**
     * Returns a LocalImageDaoImpl through LocalImageDao, held in localImageDao.
     */
    @Override
    public final LocalImageDao localImageDao() {
        if (localImageDao != null) {
            return localImageDao;
        } else {
            synchronized(this) {
                if(localImageDao == null) {
                    localImageDao = new LocalImageDaoImpl(this);
                }
                return localImageDao;
            }
        }
    }

    /**
     * The field is cachedAlbumTrackDao and its class CachedAlbumTrackDao_Impl, but the interface
     * handed out is MusicInsertDao; renaming the field means changing all four uses in this method
     * together.
     */
    @Override
    public final MusicInsertDao musicInsertDao() {
        if (cachedAlbumTrackDao != null) {
            return cachedAlbumTrackDao;
        } else {
            synchronized(this) {
                if(cachedAlbumTrackDao == null) {
                    cachedAlbumTrackDao = new CachedAlbumTrackDao_Impl(this);
                }
                return cachedAlbumTrackDao;
            }
        }
    }

    /**
     * Stores a ForwardLockImageDao in forwardLockImageDao and returns it as ItemInsertDao.
     */
    @Override
    public final ItemInsertDao itemInsertDao() {
        if (forwardLockImageDao != null) {
            return forwardLockImageDao;
        } else {
            synchronized(this) {
                if(forwardLockImageDao == null) {
                    forwardLockImageDao = new ForwardLockImageDao(this);
                }
                return forwardLockImageDao;
            }
        }
    }

    /**
     * Returns a DownloadedDocumentDao_Impl through DownloadedDocumentDao.
     */
    @Override
    public final DownloadedDocumentDao downloadedDocumentDao() {
        if (downloadedDocumentDao != null) {
            return downloadedDocumentDao;
        } else {
            synchronized(this) {
                if(downloadedDocumentDao == null) {
                    downloadedDocumentDao = new DownloadedDocumentDao_Impl(this);
                }
                return downloadedDocumentDao;
            }
        }
    }

    /**
     * Returns a LoginDaoImpl through LoginDao, held in loginDao.
     */
    @Override
    public final LoginDao loginDao() {
        if (loginDao != null) {
            return loginDao;
        } else {
            synchronized(this) {
                if(loginDao == null) {
                    loginDao = new LoginDaoImpl(this);
                }
                return loginDao;
            }
        }
    }

    /**
     * Returns a ForwardLockMusicDaoImpl through OldMusicDao; the field it fills is named for the
     * music table rather than for this getter.
     */
    @Override
    public final OldMusicDao oldMusicDao() {
        if (oldZenraRenForwardLockMusicDao != null) {
            return oldZenraRenForwardLockMusicDao;
        } else {
            synchronized(this) {
                if(oldZenraRenForwardLockMusicDao == null) {
                    oldZenraRenForwardLockMusicDao = new ForwardLockMusicDaoImpl(this);
                }
                return oldZenraRenForwardLockMusicDao;
            }
        }
    }

    /**
     * Returns a VideoDao object through OldVideoDao; it comes from a constructor call taking this
     * database, so VideoDao is a concrete class here.
     */
    @Override
    public final OldVideoDao oldVideoDao() {
        if (oldZenraRenForwardLockVideoDao != null) {
            return oldZenraRenForwardLockVideoDao;
        } else {
            synchronized(this) {
                if(oldZenraRenForwardLockVideoDao == null) {
                    oldZenraRenForwardLockVideoDao = new VideoDao(this);
                }
                return oldZenraRenForwardLockVideoDao;
            }
        }
    }

    /**
     * Returns a PlaylistDaoImpl through MyPlaylistDao, held in myPlaylistDao.
     */
    @Override
    public final MyPlaylistDao myPlaylistDao() {
        if (myPlaylistDao != null) {
            return myPlaylistDao;
        } else {
            synchronized(this) {
                if(myPlaylistDao == null) {
                    myPlaylistDao = new PlaylistDaoImpl(this);
                }
                return myPlaylistDao;
            }
        }
    }

    /**
     * Returns a PlaybackHistoryDaoImpl through PlaybackHistoryDao.
     */
    @Override
    public final PlaybackHistoryDao playbackHistoryDao() {
        if (playbackHistoryDao != null) {
            return playbackHistoryDao;
        } else {
            synchronized(this) {
                if(playbackHistoryDao == null) {
                    playbackHistoryDao = new PlaybackHistoryDaoImpl(this);
                }
                return playbackHistoryDao;
            }
        }
    }

    /**
     * Returns an AlacarteRightsDaoImpl, stored in kpiAlacarteRightsDao, through AlaCarteRightsDao.
     */
    @Override
    public final AlaCarteRightsDao alaCarteRightsDao() {
        if (kpiAlacarteRightsDao != null) {
            return kpiAlacarteRightsDao;
        } else {
            synchronized(this) {
                if(kpiAlacarteRightsDao == null) {
                    kpiAlacarteRightsDao = new AlacarteRightsDaoImpl(this);
                }
                return kpiAlacarteRightsDao;
            }
        }
    }

    /**
     * Returns a ForwardLockDaoImpl through PakViewDao; the field shares the getter's name, but its
     * class name does not.
     */
    @Override
    public final PakViewDao pakViewDao() {
        if (pakViewDao != null) {
            return pakViewDao;
        } else {
            synchronized(this) {
                if(pakViewDao == null) {
                    pakViewDao = new ForwardLockDaoImpl(this);
                }
                return pakViewDao;
            }
        }
    }

    /**
     * Returns a PakValidationCacheDao_Impl through PakValidationCacheDao. It is the last of the
     * eighteen getters, and each of their interfaces has one entry in getRequiredTypeConverters.
     */
    @Override
    public final PakValidationCacheDao pakValidationCacheDao() {
        if (pakValidationCacheDao != null) {
            return pakValidationCacheDao;
        } else {
            synchronized(this) {
                if(pakValidationCacheDao == null) {
                    pakValidationCacheDao = new PakValidationCacheDao_Impl(this);
                }
                return pakValidationCacheDao;
            }
        }
    }
}
