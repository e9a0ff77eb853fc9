/*
 * Turns a current database file into an older one and checks that opening it carries data up to
 * version 11. oldFile writes the current schema through DbTestSupport, closes Room's handle, and
 * then edits the file with plain SQLiteDatabase calls and stamps the old version. Each test then
 * reopens the file through reopenAndCount, which keeps the Room database in db so tearDown can
 * close and delete it. The downgrade helpers chain: to5 calls to8, which calls to10, so each older
 * step builds on what the newer one removed.
 */
package jp.zenraren.android.player.data.db

import android.database.sqlite.SQLiteDatabase
import jp.zenraren.android.player.data.db.DbTestSupport.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Builds the file of an older app version (by taking the current schema back step by step), then
 * opens it through DatabaseModule: Room runs the registered migrations and checks the result
 * against the version 11 schema, so a step that leaves anything out fails the open.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    /**
     * Nullable rather than lateinit because oldFile opens and closes its own database; only
     * reopenAndCount assigns this, and tearDown skips the close if a test failed before then.
     */
    private var db: AppDatabase? = null

    @After
    fun tearDown() {
        db?.let { DbTestSupport.close(it) }
    }

    private fun oldFile(version: Int, downgrade: SQLiteDatabase.() -> Unit) {
        // The path is taken first so the raw SQLite handle below edits the same file Room writes.
        val path = DbTestSupport.context().getDatabasePath("sale_player.db").path
        val created = DbTestSupport.open()
        // Asking for the writable database forces the current schema onto disk before the file is
        // edited.
        io { created.openHelper.writableDatabase }
        // Room's handle is closed and the instance cleared before the raw edit, so the next open
        // builds a new database that reads the downgraded file.
        created.close()
        AppDatabase.instance = null
        val raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)
        raw.downgrade()
        // The version is stored as the file's user_version, which Room reads on open to decide
        // which migrations to run.
        raw.version = version
        raw.close()
    }

    /** Version 10 had no is_savable_to_device column on forward-lock images. */
    private fun SQLiteDatabase.to10() {
        // The four views are dropped here and recreated further down as one-column placeholders;
        // the version 10 test reads is_savable_to_device through forward_lock_image_with_pak_view,
        // which works only if the open rebuilds them.
        for (view in listOf("local_music_with_artist_and_album_view", "forward_lock_music_with_pak_view",
                "forward_lock_video_with_pak_view", "forward_lock_image_with_pak_view")) {
            execSQL("DROP VIEW `$view`")
        }
        // The image table is rebuilt through a copy table that keeps every column except
        // is_savable_to_device; the later INSERT ... SELECT * depends on fli_old having the same
        // columns in the same order as the recreated table.
        execSQL("CREATE TABLE `fli_old` AS SELECT _id, service_id, cloud_track_id, title, title_reading, artist_id, artist_name, artist_reading, artist_sort_key, album_id, album_name, album_Reading, album_sort_key, album_image_url, rights_number, sort_key, contents_image_url, thumbnail_url, added_date, update_date FROM forward_lock_local_image")
        execSQL("DROP TABLE forward_lock_local_image")
        execSQL("CREATE TABLE IF NOT EXISTS `forward_lock_local_image` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_id` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `album_Reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `album_image_url` TEXT NOT NULL, `rights_number` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `contents_image_url` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `added_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)")
        execSQL("INSERT INTO forward_lock_local_image SELECT * FROM fli_old")
        execSQL("DROP TABLE fli_old")
        // The cloud_track_id index went with the dropped table, so it is created again.
        execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_image_cloud_track_id` ON `forward_lock_local_image` (`cloud_track_id`)")
        for (view in listOf("local_music_with_artist_and_album_view", "forward_lock_music_with_pak_view",
                "forward_lock_video_with_pak_view", "forward_lock_image_with_pak_view")) {
            execSQL("CREATE VIEW `$view` AS SELECT 1 AS placeholder")
        }
    }

    /** Version 8 lacked the indexes that 8→9 and 9→10 add. */
    private fun SQLiteDatabase.to8() {
        to10()
        // Dropping these six indexes gives the 8→9 and 9→10 migrations something to add, and the
        // version 8 test checks that two of them exist again.
        for (index in listOf("index_my_playlist_contents_type_playlist_index_update_date", "index_my_playlist_item_ms_media_id",
                "index_my_playlist_item_cloud_track_id_pak_id", "index_pak_rigths_cross_ref_rights_num_track_id",
                "index_forward_lock_local_video_rights_number_cloud_track_id", "index_forward_lock_local_music_rights_number_cloud_track_id")) {
            execSQL("DROP INDEX `$index`")
        }
    }

    /** Version 5 had no paks, no validation cache, no forward-lock images, and no pak_id in history or playlist items. */
    private fun SQLiteDatabase.to5() {
        to8()
        // These three views are the placeholders to10 left, and they are dropped along with the
        // pak and image tables they refer to.
        execSQL("DROP VIEW forward_lock_music_with_pak_view")
        execSQL("DROP VIEW forward_lock_video_with_pak_view")
        execSQL("DROP VIEW forward_lock_image_with_pak_view")
        for (table in listOf("downloaded_pak", "pak_rigths_cross_ref", "pak_validation_cache", "forward_lock_local_image")) {
            execSQL("DROP TABLE `$table`")
        }
        // my_playlist_item and playback_history are recreated without pak_id, and each gets one
        // row, so the test can check that the migration copies them with an empty pak id.
        execSQL("DROP TABLE my_playlist_item")
        execSQL("CREATE TABLE `my_playlist_item` (`my_playlist_id` INTEGER NOT NULL, `ms_media_id` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `contents_type` TEXT NOT NULL, `update_date` INTEGER NOT NULL)")
        execSQL("DROP TABLE playback_history")
        execSQL("CREATE TABLE `playback_history` (`ms_media_id` INTEGER NOT NULL, `cloud_track_id` TEXT NOT NULL, `playback_count` INTEGER NOT NULL, `contents_type` TEXT NOT NULL, `update_date` INTEGER NOT NULL)")
        // Media 7, track "T7" and count 3 are what the version 5 test later finds through
        // findMusicHistory(7, "T7", "").
        execSQL("INSERT INTO playback_history VALUES (7, 'T7', 3, 'music', 100)")
        execSQL("INSERT INTO my_playlist_item VALUES (1, 7, 70, 0, 'music', 100)")
    }

    /**
     * Opening through DbTestSupport runs the migrations. The table argument is pasted into the SQL
     * as is, so it may carry a WHERE clause.
     */
    private fun reopenAndCount(table: String): Int {
        db = DbTestSupport.open()
        return io {
            db!!.openHelper.writableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) }
        }
    }

    @Test
    fun version10GainsTheSavableColumnAndKeepsImageRows() {
        oldFile(10) {
            to10()
            execSQL("INSERT INTO forward_lock_local_image (service_id, cloud_track_id, title, title_reading, artist_id, artist_name, artist_reading, artist_sort_key, album_id, album_name, album_Reading, album_sort_key, album_image_url, rights_number, sort_key, contents_image_url, thumbnail_url, added_date, update_date) VALUES (1, 5, 't', 't', 1, 'a', 'a', 'a', 2, 'b', 'b', 'b', 'u', 'R', 's', 'c', 'th', 0, 0)")
        }
        // The one image row was inserted without the savable column; counting it through the view
        // with is_savable_to_device = 1 shows that it reads back as savable after migration.
        assertEquals(1, reopenAndCount("forward_lock_image_with_pak_view WHERE is_savable_to_device = 1"))
        // The file was stamped 10; after the open it reports 11.
        assertEquals(11, io { db!!.openHelper.writableDatabase.version })
    }

    @Test
    fun version8RunsTheIndexMigrationsThenTheAutoMigration() {
        oldFile(8) { to8() }
        // to8 leaves my_playlist_item empty, so 0 only shows that the table exists and opens after
        // migration.
        assertEquals(0, reopenAndCount("my_playlist_item"))
        val indexes = io {
            // sqlite_master lists every index; the sequence reads names until the cursor runs out.
            db!!.openHelper.writableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'index'").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }
        }
        assertTrue(indexes.contains("index_pak_rigths_cross_ref_rights_num_track_id"))
        assertTrue(indexes.contains("index_my_playlist_item_cloud_track_id_pak_id"))
    }

    @Test
    fun version5CopiesHistoryAndPlaylistItemsWithAnEmptyPakId() {
        oldFile(5) { to5() }
        // The seeded history row must survive with pak_id set to '' and its count of 3 kept.
        assertEquals(1, reopenAndCount("playback_history WHERE pak_id = '' AND playback_count = 3"))
        assertEquals(1, io {
            db!!.openHelper.writableDatabase.query("SELECT COUNT(*) FROM my_playlist_item WHERE pak_id = '' AND cloud_track_id = 70").use { it.moveToFirst(); it.getInt(0) }
        })
        // The copied row is also found through the DAO by media id 7, track "T7" and an empty pak
        // id.
        val history = io { db!!.playbackHistoryDao().findMusicHistory(7, "T7", "") }
        assertEquals(1, history.size)
    }
}
