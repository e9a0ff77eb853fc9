/*
 * Moves the schema to a version that stores a validation record per pak. migrate drops three
 * existing views, creates the pak_validation_cache table with a unique index on pak_id, and then
 * recreates the three views from the SQL below. The drops have no IF EXISTS, so all three views
 * must be present before migrate runs. They also must come before the creates, which have no IF
 * NOT EXISTS. None of the recreated views reads pak_validation_cache, so the rows they return do
 * not depend on it.
 */
package app.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A Room Migration that runs the same schema steps for whatever start and end version pair it is
 * built with.
 */
public final class PakValidationMigration extends Migration {

    /**
     * Passes both version numbers to Migration unchanged, and Room uses this pair to pick the
     * migration for an upgrade from startVersion to endVersion.
     */
    public PakValidationMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Runs the statements strictly in order on the given database. If any execSQL call throws, the
     * statements after it are not run.
     */
    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        // DROP VIEW has no IF EXISTS, so a missing view makes execSQL throw and stops the
        // migration. Dropping it frees the name for the matching CREATE VIEW below.
        database.execSQL("DROP VIEW local_music_with_artist_and_album_view");
        // Same rule as the drop above: the view must exist, and its name is reused further down.
        database.execSQL("DROP VIEW forward_lock_music_with_pak_view");
        // Same rule as the drop above: the view must exist, and its name is reused further down.
        database.execSQL("DROP VIEW forward_lock_video_with_pak_view");
        // pak_id is a TEXT primary key, so it is not a rowid alias and each value may appear only
        // once. Inserting a pak_id that is already stored fails unless the insert names a conflict
        // action such as REPLACE. is_valid and validated_at are NOT NULL with no default, so every
        // insert must supply both.
        database.execSQL("CREATE TABLE IF NOT EXISTS `pak_validation_cache` (`pak_id` TEXT NOT NULL, `is_valid` INTEGER NOT NULL, `validated_at` INTEGER NOT NULL, PRIMARY KEY(`pak_id`))");
        // The index is unique on pak_id, the same column as the primary key, so it enforces the
        // same one-row-per-pak rule. IF NOT EXISTS makes this step do nothing when an index with
        // this name already exists.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pak_validation_cache_pak_id` ON `pak_validation_cache` (`pak_id`)");
        // Each local_music row appears once for each matching artist and album row. Unmatched L_AR
        // and L_AL columns are null, except image_url, which ifnull turns into ''. Rows order
        // ascending by artist, then album, then track sort key, because the first two keys default
        // to ascending.
        database.execSQL("CREATE VIEW `local_music_with_artist_and_album_view` AS SELECT\n" +
                "        LM.ms_media_id AS ms_media_id,\n" +
                "        LM.title AS music_title,\n" +
                "        LM.music_reading AS music_reading,\n" +
                "        LM.sort_key AS music_sort_key,\n" +
                "        LM.ms_artist_id AS ms_artist_id,\n" +
                "        LM.artist_name AS artist_name,\n" +
                "        LM.artist_reading AS artist_reading,\n" +
                "        LM.artist_sort_key AS artist_sort_key,\n" +
                "        LM.ms_album_id AS ms_album_id,\n" +
                "        LM.album_name AS album_name,\n" +
                "        LM.album_reading AS album_reading,\n" +
                "        LM.album_sort_key AS album_sort_key,\n" +
                "        LM.album_artist_name AS album_artist_name,\n" +
                "        LM.duration AS duration,\n" +
                "        LM.file_size AS file_size,\n" +
                "        LM.cloud_track_id AS cloud_track_id,\n" +
                "        LM.cloud_order_number AS cloud_order_number,\n" +
                "        LM.music_content_uri AS music_content_uri,\n" +
                "        LM.track_number AS track_number,\n" +
                "        LM.disc_number AS disc_number,\n" +
                "        LM.is_ringtone AS is_ringtone,\n" +
                "        LM.bitrate AS bitrate,\n" +
                "        LM.is_hires AS is_hires,\n" +
                "        LM.added_date AS added_date,\n" +
                "        L_AR.artist_name AS artist_artist_name,\n" +
                "        L_AR.artist_reading AS artist_artist_reading,\n" +
                "        L_AR.sort_key AS artist_artist_sort_key,\n" +
                "        L_AL.album_name AS album_album_name,\n" +
                "        L_AL.album_reading AS album_album_reading,\n" +
                "        L_AL.album_artist_name AS album_album_artist_name,\n" +
                "        L_AL.sort_key AS album_album_sort_key,\n" +
                "        ifnull(L_AL.image_url, '') AS image_url\n" +
                "        FROM local_music AS LM\n" +
                "        LEFT JOIN local_artist AS L_AR ON LM.ms_artist_id=L_AR.ms_artist_id\n" +
                "        LEFT JOIN local_album AS L_AL ON LM.ms_album_id=L_AL.ms_album_id\n" +
                "        ORDER BY LM.artist_sort_key, LM.album_sort_key, LM.sort_key ASC");
        // The LEFT JOIN keeps every forward_lock_local_music row. A cross-reference entry joins
        // only when both rights_number and cloud_track_id match. With no match, pak_id becomes ''
        // and the DP columns stay null. A track linked to two paks appears as two rows.
        database.execSQL("CREATE VIEW `forward_lock_music_with_pak_view` AS SELECT\n" +
                "            FLM.service_id AS service_id,\n" +
                "            FLM.cloud_track_id AS cloud_track_id,\n" +
                "            FLM.rights_number AS rights_number,\n" +
                "            FLM.title AS title,\n" +
                "            FLM.title_reading AS title_reading,\n" +
                "            FLM.sort_key AS sort_key,\n" +
                "            FLM.disc_number AS disc_number,\n" +
                "            FLM.track_number AS track_number,\n" +
                "            FLM.duration AS duration,\n" +
                "            FLM.file_size AS file_size,\n" +
                "            FLM.artist_id AS artist_id,\n" +
                "            FLM.artist_name AS artist_name,\n" +
                "            FLM.artist_reading AS artist_reading,\n" +
                "            FLM.artist_sort_key AS artist_sort_key,\n" +
                "            FLM.album_id AS album_id,\n" +
                "            FLM.album_name AS album_name,\n" +
                "            FLM.album_reading AS album_reading,\n" +
                "            FLM.album_sort_key AS album_sort_key,\n" +
                "            FLM.album_image AS album_image,\n" +
                "            FLM.album_artist_name AS album_artist_name,\n" +
                "            FLM.content_uri AS content_uri,\n" +
                "            FLM.bitrate AS bitrate,\n" +
                "            FLM.is_hires AS is_hires,\n" +
                "            FLM.is_ringtone AS is_ringtone,\n" +
                "            FLM.update_date AS update_date,\n" +
                "            FLM.added_date AS added_date,\n" +
                "            IFNULL(PR.pak_id, '') AS pak_id,\n" +
                "            DP.pak_name AS pak_name,\n" +
                "            DP.pak_name_kana AS pak_name_kana,\n" +
                "            DP.pak_artist_id AS pak_artist_id,\n" +
                "            DP.pak_artist_name AS pak_artist_name,\n" +
                "            DP.pak_artist_name_kana AS pak_artist_name_kana,\n" +
                "            DP.pak_reading AS pak_reading,\n" +
                "            DP.pak_sort_key AS pak_sort_key,\n" +
                "            DP.pak_image_url AS pak_image_url\n" +
                "       FROM\n" +
                "            forward_lock_local_music FLM\n" +
                "            LEFT JOIN\n" +
                "                pak_rigths_cross_ref PR\n" +
                "            ON  FLM.rights_number = PR.rights_num\n" +
                "            AND FLM.cloud_track_id = PR.track_id\n" +
                "            LEFT JOIN\n" +
                "                downloaded_pak DP\n" +
                "            ON  PR.pak_id = DP.pak_id");
        // Uses the same join rules as the music view, applied to forward_lock_local_video. It
        // exposes video_content_uri and thumbnail_url, and it has no bitrate, is_hires,
        // is_ringtone or added_date columns.
        database.execSQL("CREATE VIEW `forward_lock_video_with_pak_view` AS SELECT\n" +
                "            FLV.service_id AS service_id,\n" +
                "            FLV.cloud_track_id AS cloud_track_id,\n" +
                "            FLV.rights_number AS rights_number,\n" +
                "            FLV.title AS title,\n" +
                "            FLV.title_reading AS title_reading,\n" +
                "            FLV.sort_key AS sort_key,\n" +
                "            FLV.disc_number AS disc_number,\n" +
                "            FLV.track_number AS track_number,\n" +
                "            FLV.duration AS duration,\n" +
                "            FLV.file_size AS file_size,\n" +
                "            FLV.artist_id AS artist_id,\n" +
                "            FLV.artist_name AS artist_name,\n" +
                "            FLV.artist_reading AS artist_reading,\n" +
                "            FLV.artist_sort_key AS artist_sort_key,\n" +
                "            FLV.album_id AS album_id,\n" +
                "            FLV.album_name AS album_name,\n" +
                "            FLV.album_reading AS album_reading,\n" +
                "            FLV.album_sort_key AS album_sort_key,\n" +
                "            FLV.thumbnail_url AS thumbnail_url,\n" +
                "            FLV.album_artist_name AS album_artist_name,\n" +
                "            FLV.video_content_uri AS video_content_uri,\n" +
                "            FLV.update_date AS update_date,\n" +
                "            IFNULL(PR.pak_id, '') AS pak_id,\n" +
                "            DP.pak_name AS pak_name,\n" +
                "            DP.pak_name_kana AS pak_name_kana,\n" +
                "            DP.pak_artist_id AS pak_artist_id,\n" +
                "            DP.pak_artist_name AS pak_artist_name,\n" +
                "            DP.pak_artist_name_kana AS pak_artist_name_kana,\n" +
                "            DP.pak_reading AS pak_reading,\n" +
                "            DP.pak_sort_key AS pak_sort_key,\n" +
                "            DP.pak_image_url AS pak_image_url\n" +
                "        FROM\n" +
                "            forward_lock_local_video FLV\n" +
                "            LEFT JOIN\n" +
                "                pak_rigths_cross_ref PR\n" +
                "            ON  FLV.rights_number = PR.rights_num\n" +
                "            AND FLV.cloud_track_id = PR.track_id\n" +
                "            LEFT JOIN\n" +
                "                downloaded_pak DP\n" +
                "            ON  PR.pak_id = DP.pak_id");
    }
}
