/*
 * Moves the schema to a version that holds forward-lock image records, and adds a view that joins
 * each image to its pak. migrate first drops three existing views. It then creates the
 * forward_lock_local_image table and its index, rebuilds those three views, and finally adds
 * forward_lock_image_with_pak_view. The drops must come before the creates because no CREATE VIEW
 * here uses IF NOT EXISTS, so each would fail while its name is still taken. The new view reads
 * the new table, which is created before it.
 */
package app.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A Room Migration that runs the same schema steps for whatever start and end version pair it is
 * built with.
 */
public final class ForwardLockImageMigration extends Migration {

    /**
     * Passes both version numbers to Migration unchanged, and Room uses this pair to pick the
     * migration for an upgrade from startVersion to endVersion.
     */
    public ForwardLockImageMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Runs the statements strictly in order on the given database. If any execSQL call throws, the
     * statements after it are not run.
     */
    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        // DROP VIEW has no IF EXISTS, so this view must already exist in the database at
        // startVersion, or execSQL throws and the migration stops here. Dropping it frees the name
        // for the matching CREATE VIEW further down.
        database.execSQL("DROP VIEW local_music_with_artist_and_album_view");
        // Same rule as the drop above: the view must exist, and its name is reused by a CREATE
        // VIEW below.
        database.execSQL("DROP VIEW forward_lock_music_with_pak_view");
        // Same rule as the drop above: the view must exist, and its name is reused by a CREATE
        // VIEW below.
        database.execSQL("DROP VIEW forward_lock_video_with_pak_view");
        // _id is an AUTOINCREMENT rowid alias, so SQLite assigns it when an insert leaves it null
        // and never hands out a value used before. The other nineteen columns are NOT NULL with no
        // default, so every insert must supply all of them. IF NOT EXISTS leaves any existing
        // table of this name as it is, even if its columns differ.
        database.execSQL("CREATE TABLE IF NOT EXISTS `forward_lock_local_image` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `service_id` INTEGER NOT NULL, `cloud_track_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `title_reading` TEXT NOT NULL, `artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `artist_reading` TEXT NOT NULL, `artist_sort_key` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `album_name` TEXT NOT NULL, `album_Reading` TEXT NOT NULL, `album_sort_key` TEXT NOT NULL, `album_image_url` TEXT NOT NULL, `rights_number` TEXT NOT NULL, `sort_key` TEXT NOT NULL, `contents_image_url` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `added_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL)");
        // The index is not unique, so many rows may share one cloud_track_id. It serves lookups by
        // that column, such as the cross-reference join in the image view below, which also
        // matches rights_number.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_forward_lock_local_image_cloud_track_id` ON `forward_lock_local_image` (`cloud_track_id`)");
        // Each local_music row appears once for each matching artist and album row. With no match,
        // every L_AR and L_AL column is null except image_url, which ifnull turns into ''. For
        // example, a track whose ms_album_id has no local_album row gets image_url ''. ASC binds
        // only to the last key, but the first two also sort ascending by default, so rows order by
        // artist, then album, then track sort key.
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
        // The LEFT JOIN keeps every forward_lock_local_music row. A row picks up a
        // pak_rigths_cross_ref entry only when both rights_number and cloud_track_id match. With
        // no match, IFNULL makes pak_id '' while every DP column stays null. With two matches, for
        // example one track linked to two paks, the track appears twice, once per pak.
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
        // Uses the same join rules as the music view, applied to forward_lock_local_video. Its
        // column set differs: it has no bitrate, is_hires, is_ringtone or added_date, and it
        // exposes video_content_uri and thumbnail_url instead of content_uri and album_image.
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
       // Applies the same two-step LEFT JOIN to the new table. An image row joins a
       // cross-reference entry only when rights_number and cloud_track_id both match. Unmatched
       // rows get pak_id '' and null pak details, and a row matched to several paks repeats once
       // per pak. SQLite compares column names case-insensitively, so FLI.album_reading reads the
       // table's album_Reading column. The view has no disc, track, duration, size or content URI
       // columns, because the image table does not have them.
       database.execSQL("CREATE VIEW `forward_lock_image_with_pak_view` AS SELECT\n" +
               "            FLI.service_id AS service_id,\n" +
               "            FLI.cloud_track_id AS cloud_track_id,\n" +
               "            FLI.rights_number AS rights_number,\n" +
               "            FLI.title AS title,\n" +
               "            FLI.title_reading AS title_reading,\n" +
               "            FLI.sort_key AS sort_key,\n" +
               "            FLI.artist_id AS artist_id,\n" +
               "            FLI.artist_name AS artist_name,\n" +
               "            FLI.artist_reading AS artist_reading,\n" +
               "            FLI.artist_sort_key AS artist_sort_key,\n" +
               "            FLI.album_id AS album_id,\n" +
               "            FLI.album_name AS album_name,\n" +
               "            FLI.album_reading AS album_reading,\n" +
               "            FLI.album_sort_key AS album_sort_key,\n" +
               "            FLI.album_image_url AS album_image_url,\n" +
               "            FLI.contents_image_url AS contents_image_url,\n" +
               "            FLI.thumbnail_url AS thumbnail_url,\n" +
               "            FLI.update_date AS update_date,\n" +
               "            FLI.added_date AS added_date,\n" +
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
               "            forward_lock_local_image FLI\n" +
               "            LEFT JOIN\n" +
               "                pak_rigths_cross_ref PR\n" +
               "            ON  FLI.rights_number = PR.rights_num\n" +
               "            AND FLI.cloud_track_id = PR.track_id\n" +
               "            LEFT JOIN\n" +
               "                downloaded_pak DP\n" +
               "            ON  PR.pak_id = DP.pak_id");
    }
}
