/*
 * Adds a playlist ordering column, creates a playback history table and a forward-lock music
 * table, each with one index, and rebuilds the local music view. The view is dropped first and
 * recreated last with the definition it had before added_date. The forward_lock_local_music table
 * created here is the one that AddedDateMigration later alters and that the pak music view in
 * ForwardLockPakViewMigration reads.
 */
package app.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PlaybackHistoryMigration extends Migration {

    /**
     * The version pair is handed to Room unchanged.
     */
    public PlaybackHistoryMigration(final int startVersion, final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // DROP VIEW has no IF EXISTS, so the view must exist at the start version.
        database.execSQL("DROP VIEW local_music_with_artist_and_album_view");
        // Every existing playlist row gets playlist_index 0, so those rows share the same value
        // until it is rewritten.
        database.execSQL(
			"ALTER TABLE `my_playlist` ADD COLUMN `playlist_index` INTEGER NOT NULL DEFAULT 0"
		);
		// The key (ms_media_id, cloud_track_id) allows one history row per pair. No column has a
		// default, so every insert must supply playback_count, contents_type and update_date.
		database.execSQL(
			"CREATE TABLE IF NOT EXISTS `playback_history` (" +
				"`ms_media_id` INTEGER NOT NULL, " +
				"`cloud_track_id` TEXT NOT NULL, " +
				"`playback_count` INTEGER NOT NULL, " +
				"`contents_type` TEXT NOT NULL, " +
				"`update_date` INTEGER NOT NULL, PRIMARY KEY(`ms_media_id`, `cloud_track_id`)" +
				")"
		);
		// The index lets queries that filter or sort by update_date avoid a full table scan.
		database.execSQL(
			"CREATE INDEX IF NOT EXISTS `index_playback_history_update_date` ON `playback_history` (`update_date`)"
		);
		// _id uses AUTOINCREMENT, so SQLite issues ever-increasing ids and does not reuse the id
		// of a deleted row. No other column has a default, so every insert must supply all of
		// them. Note that cloud_track_id is INTEGER here, but TEXT in playback_history.
		database.execSQL(
			"CREATE TABLE IF NOT EXISTS `forward_lock_local_music` (" +
				"`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
				"`service_id` INTEGER NOT NULL, " +
				"`cloud_track_id` INTEGER NOT NULL, " +
				"`rights_number` TEXT NOT NULL, " +
				"`title` TEXT NOT NULL, " +
				"`title_reading` TEXT NOT NULL, " +
				"`sort_key` TEXT NOT NULL, " +
				"`disc_number` INTEGER NOT NULL, " +
				"`track_number` INTEGER NOT NULL, " +
				"`duration` INTEGER NOT NULL, " +
				"`file_size` INTEGER NOT NULL, " +
				"`artist_id` INTEGER NOT NULL, " +
				"`artist_name` TEXT NOT NULL, " +
				"`artist_reading` TEXT NOT NULL, " +
				"`artist_sort_key` TEXT NOT NULL, " +
				"`album_id` INTEGER NOT NULL, " +
				"`album_name` TEXT NOT NULL, " +
				"`album_reading` TEXT NOT NULL, " +
				"`album_sort_key` TEXT NOT NULL, " +
				"`album_image` TEXT NOT NULL, " +
				"`album_artist_name` TEXT NOT NULL, " +
				"`content_uri` TEXT NOT NULL, " +
				"`bitrate` INTEGER NOT NULL, " +
				"`is_hires` INTEGER NOT NULL, " +
				"`is_ringtone` INTEGER NOT NULL, " +
				"`update_date` INTEGER NOT NULL" +
				")"
		);
		// The index is not unique, so several rows can share a cloud_track_id. It speeds up
		// lookups on that column, such as the cross-ref join in the pak music view.
		database.execSQL(
			"CREATE INDEX IF NOT EXISTS `index_forward_lock_local_music_cloud_track_id` ON `forward_lock_local_music` (`cloud_track_id`)"
		);
        // This recreates the view with the select list it had before added_date, so the view's
        // result columns do not change in this step.
        database.execSQL(
			"CREATE VIEW `local_music_with_artist_and_album_view` AS SELECT\n" +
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
				"        ORDER BY LM.artist_sort_key, LM.album_sort_key, LM.sort_key ASC"
        );
    }
}
