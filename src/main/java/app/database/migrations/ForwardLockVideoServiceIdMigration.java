/*
 * Adds an integer service_id column, defaulting to 0, to forward-lock videos, and drops and
 * recreates the local music view around the change. The recreated view has no added_date column,
 * so running this step after AddedDateMigration would remove that column from the view.
 */
package app.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ForwardLockVideoServiceIdMigration extends Migration {

    /**
     * Room receives the version pair unchanged.
     */
    public ForwardLockVideoServiceIdMigration(final int startVersion, final int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // DROP VIEW has no IF EXISTS, so the view must be present at the start version.
        database.execSQL("DROP VIEW local_music_with_artist_and_album_view");
        // Existing video rows read service_id 0. The pak video view built in
        // ForwardLockPakViewMigration selects FLV.service_id, so this column must exist before
        // that view is created.
        database.execSQL(
			"ALTER TABLE `forward_lock_local_video` ADD COLUMN `service_id` INTEGER NOT NULL DEFAULT 0"
		);
        // This is the view's definition before added_date was added, so it omits that column.
        // Otherwise it matches the later definitions, including the LEFT JOINs, the ifnull on
        // image_url and the ordering by artist, album and track sort key.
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
