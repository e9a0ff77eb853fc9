/*
 * Moves the database from schema 5 to 6. It adds a table of downloaded paks and a table that links
 * paks to tracks through rights numbers. It rebuilds the playlist item and playback history tables
 * so that a pak id becomes part of their primary keys. It then creates two views that attach pak
 * details to local music and local video. The order of steps matters: the new tables are created
 * before the views that join them, and each rebuilt table is copied out, dropped, recreated and
 * refilled before its temp copy is dropped.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object PakMigrations5To6 {
     /**
      * Room uses this object only for the exact step from 5 to 6. A database at a lower version
      * has to reach 5 through other migrations before this one runs.
      */
     val migration5To6 = object : Migration(5, 6) {
         // Every statement runs through execSQL and returns no rows. An SQL error is thrown out of
         // migrate, and since the upgrade runs inside a transaction, the steps already done here
         // are rolled back.
         override fun migrate(database: SupportSQLiteDatabase) {
             // downloaded_pak holds one row per pak with its names, artist, reading, sort key and
             // image URL. All of these columns are NOT NULL, so inserts must pass empty strings
             // instead of null.
             database.execSQL(
                 """CREATE TABLE IF NOT EXISTS `downloaded_pak` (
    `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `pak_id` TEXT NOT NULL,
    `pak_name` TEXT NOT NULL,
    `pak_name_kana` TEXT NOT NULL,
    `pak_artist_id` TEXT NOT NULL,
    `pak_artist_name` TEXT NOT NULL,
    `pak_artist_name_kana` TEXT NOT NULL,
    `pak_reading` TEXT NOT NULL,
    `pak_sort_key` TEXT NOT NULL,
    `pak_image_url` TEXT NOT NULL,
    `update_date` INTEGER NOT NULL
)"""
             )
             // The unique index allows only one row per pak_id. A second insert with the same id
             // fails with a constraint error unless the insert uses a conflict clause such as
             // REPLACE or IGNORE.
             database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_pak_pak_id` ON `downloaded_pak` (`pak_id`)")
             database.execSQL("CREATE INDEX IF NOT EXISTS `index_downloaded_pak_pak_sort_key` ON `downloaded_pak` (`pak_sort_key`)")
             // Each row links one pak to one track under one rights number. The three-column key
             // rejects an exact duplicate link, but the same track can still belong to several
             // paks or appear under several rights numbers.
             database.execSQL(
                 """CREATE TABLE IF NOT EXISTS `pak_rigths_cross_ref` (
    `pak_id` TEXT NOT NULL,
    `track_id` INTEGER NOT NULL,
    `rights_num` TEXT NOT NULL,
    PRIMARY KEY(`pak_id`, `track_id`, `rights_num`)
)"""
             )
             // The composite primary key only speeds up lookups that start with pak_id. These
             // single-column indexes let a lookup by track or by rights number alone avoid a full
             // scan.
             database.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_pak_id` ON `pak_rigths_cross_ref` (`pak_id`)")
             database.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_track_id` ON `pak_rigths_cross_ref` (`track_id`)")
             database.execSQL("CREATE INDEX IF NOT EXISTS `index_pak_rigths_cross_ref_rights_num` ON `pak_rigths_cross_ref` (`rights_num`)")
             // --------------------
             // ---- In order to modify the primary key of a table:
             // ---- create temp table -> copy old rows -> drop old table -> create new table
             // ---- finally, insert data from the temp table into the new table.
             // --------------------
             database.execSQL(
                 """CREATE TABLE IF NOT EXISTS `my_playlist_item_temp` (
    `my_playlist_id` INTEGER NOT NULL,
    `ms_media_id` INTEGER NOT NULL,
    `cloud_track_id` INTEGER NOT NULL,
    `item_index` INTEGER NOT NULL,
    `contents_type` TEXT NOT NULL,
    `update_date` INTEGER NOT NULL
)"""
             )
             // copy existing data into temp table
             database.execSQL("INSERT INTO `my_playlist_item_temp` SELECT * FROM `my_playlist_item`")
             // remove old table
             database.execSQL("DROP TABLE `my_playlist_item`")
             // make new table
             database.execSQL(
                 """CREATE TABLE IF NOT EXISTS `my_playlist_item` (
    `my_playlist_id` INTEGER NOT NULL,
    `ms_media_id` INTEGER NOT NULL,
    `cloud_track_id` INTEGER NOT NULL,
    `pak_id` TEXT NOT NULL DEFAULT '',
    `item_index` INTEGER NOT NULL,
    `contents_type` TEXT NOT NULL,
    `update_date` INTEGER NOT NULL,
    PRIMARY KEY(`my_playlist_id`, `item_index`, `ms_media_id`, `cloud_track_id`, `pak_id`)
)"""
             )
             // The copy into the temp table uses SELECT *, so the old my_playlist_item must have
             // exactly the six temp columns in the same order. These indexes are built on the new,
             // still empty table and are kept current as the rows are reinserted below.
             database.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_my_playlist_id` ON `my_playlist_item` (`my_playlist_id`)")
             // The insert below names the temp columns and puts '' in the pak_id slot. For
             // example, an old row (my_playlist_id 1, ms_media_id 10, cloud_track_id 200,
             // item_index 0) becomes (1, 10, 200, '', 0). Because pak_id is the same '' for every
             // old row, two old rows that share the other four key columns would fail the new
             // primary key.
             database.execSQL("CREATE INDEX IF NOT EXISTS `index_my_playlist_item_item_index` ON `my_playlist_item` (`item_index`)")
             // insert data into new table
             database.execSQL(
                 """INSERT INTO `my_playlist_item` 
SELECT my_playlist_id, ms_media_id, cloud_track_id, '', item_index, contents_type, update_date 
FROM `my_playlist_item_temp`"""
             )
             // remove temp table
             database.execSQL("DROP TABLE `my_playlist_item_temp`")
             // --------------------
             // ---- playback_history table: copy to temp table, remove old table, make new table, insert data
             // --------------------
             database.execSQL(
                 """CREATE TABLE IF NOT EXISTS `playback_history_temp` (
    `ms_media_id` INTEGER NOT NULL,
    `cloud_track_id` TEXT NOT NULL,
    `playback_count` INTEGER NOT NULL,
    `contents_type` TEXT NOT NULL,
    `update_date` INTEGER NOT NULL
)"""
             )
             // copy existing data into temp table
             database.execSQL("INSERT INTO `playback_history_temp` SELECT * FROM `playback_history`")
             // remove old table
             database.execSQL("DROP TABLE `playback_history`")
             // make new table
             database.execSQL(
                 """CREATE TABLE IF NOT EXISTS `playback_history` (
    `ms_media_id` INTEGER NOT NULL,
    `cloud_track_id` TEXT NOT NULL,
    `pak_id` TEXT NOT NULL DEFAULT '',
    `playback_count` INTEGER NOT NULL,
    `contents_type` TEXT NOT NULL,
    `update_date` INTEGER NOT NULL,
    PRIMARY KEY(`ms_media_id`, `cloud_track_id`, `pak_id`)
)"""
             )
             // The same rebuild applies here: an old history row (ms_media_id 5, cloud_track_id
             // '300') becomes (5, '300', ''), so existing play counts stay attached to no pak.
             // Note that cloud_track_id is TEXT in this table, while my_playlist_item stores it as
             // INTEGER.
             database.execSQL("CREATE INDEX IF NOT EXISTS `index_playback_history_update_date` ON `playback_history` (`update_date`)")
             // insert data into new table
             database.execSQL(
                 """INSERT INTO `playback_history` 
SELECT ms_media_id, cloud_track_id, '', playback_count, contents_type, update_date 
FROM `playback_history_temp`"""
             )
             // delete temp table
             database.execSQL("DROP TABLE `playback_history_temp`")
             // Both joins are LEFT JOINs, so every local music row appears. A track with no
             // matching cross-ref row gets pak_id '' through IFNULL, matching the default in the
             // rebuilt tables, and NULL in every other pak column. A track linked to two paks
             // under the same rights number and track id appears twice, once for each pak.
             database.execSQL(
                 """
            CREATE VIEW `forward_lock_music_with_pak_view` AS SELECT
            FLM.service_id AS service_id,
            FLM.cloud_track_id AS cloud_track_id,
            FLM.rights_number AS rights_number,
            FLM.title AS title,
            FLM.title_reading AS title_reading,
            FLM.sort_key AS sort_key,
            FLM.disc_number AS disc_number,
            FLM.track_number AS track_number,
            FLM.duration AS duration,
            FLM.file_size AS file_size,
            FLM.artist_id AS artist_id,
            FLM.artist_name AS artist_name,
            FLM.artist_reading AS artist_reading,
            FLM.artist_sort_key AS artist_sort_key,
            FLM.album_id AS album_id,
            FLM.album_name AS album_name,
            FLM.album_reading AS album_reading,
            FLM.album_sort_key AS album_sort_key,
            FLM.album_image AS album_image,
            FLM.album_artist_name AS album_artist_name,
            FLM.content_uri AS content_uri,
            FLM.bitrate AS bitrate,
            FLM.is_hires AS is_hires,
            FLM.is_ringtone AS is_ringtone,
            FLM.update_date AS update_date,
            FLM.added_date AS added_date,
            IFNULL(PR.pak_id, '') AS pak_id,
            DP.pak_name AS pak_name,
            DP.pak_name_kana AS pak_name_kana,
            DP.pak_artist_id AS pak_artist_id,
            DP.pak_artist_name AS pak_artist_name,
            DP.pak_artist_name_kana AS pak_artist_name_kana,
            DP.pak_reading AS pak_reading,
            DP.pak_sort_key AS pak_sort_key,
            DP.pak_image_url AS pak_image_url
       FROM
            forward_lock_local_music FLM
            LEFT JOIN
                pak_rigths_cross_ref PR
            ON  FLM.rights_number = PR.rights_num
            AND FLM.cloud_track_id = PR.track_id
            LEFT JOIN
                downloaded_pak DP
            ON  PR.pak_id = DP.pak_id
        """
             )
             // Applies the same pak join to local video, using thumbnail_url and video_content_uri
             // instead of the music-only columns. A cross-ref row matches only when both
             // rights_num and track_id are equal to the video's values.
             database.execSQL(
                 """
            CREATE VIEW `forward_lock_video_with_pak_view` AS SELECT
            FLV.service_id AS service_id,
            FLV.cloud_track_id AS cloud_track_id,
            FLV.rights_number AS rights_number,
            FLV.title AS title,
            FLV.title_reading AS title_reading,
            FLV.sort_key AS sort_key,
            FLV.disc_number AS disc_number,
            FLV.track_number AS track_number,
            FLV.duration AS duration,
            FLV.file_size AS file_size,
            FLV.artist_id AS artist_id,
            FLV.artist_name AS artist_name,
            FLV.artist_reading AS artist_reading,
            FLV.artist_sort_key AS artist_sort_key,
            FLV.album_id AS album_id,
            FLV.album_name AS album_name,
            FLV.album_reading AS album_reading,
            FLV.album_sort_key AS album_sort_key,
            FLV.thumbnail_url AS thumbnail_url,
            FLV.album_artist_name AS album_artist_name,
            FLV.video_content_uri AS video_content_uri,
            FLV.update_date AS update_date,
            IFNULL(PR.pak_id, '') AS pak_id,
            DP.pak_name AS pak_name,
            DP.pak_name_kana AS pak_name_kana,
            DP.pak_artist_id AS pak_artist_id,
            DP.pak_artist_name AS pak_artist_name,
            DP.pak_artist_name_kana AS pak_artist_name_kana,
            DP.pak_reading AS pak_reading,
            DP.pak_sort_key AS pak_sort_key,
            DP.pak_image_url AS pak_image_url
        FROM
            forward_lock_local_video FLV
            LEFT JOIN
                pak_rigths_cross_ref PR
            ON  FLV.rights_number = PR.rights_num
            AND FLV.cloud_track_id = PR.track_id
            LEFT JOIN
                downloaded_pak DP
            ON  PR.pak_id = DP.pak_id
        """
             )
         }
     }
}
