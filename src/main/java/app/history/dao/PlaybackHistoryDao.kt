/*
 * Reads and writes the playback history table and resolves each history row into playable music or
 * video data by joining it against three sources. Every read starts from playback_history and
 * left-joins a local library source on ms_media_id, a forward lock with pak source on
 * cloud_track_id plus pak_id, and an old forward lock table on cloud_track_id alone. Because these
 * are left joins, a history row is returned even when no source knows it. Joined columns are
 * renamed with local_, fl_pak_ or old_ prefixes so that same-named columns from different sources,
 * such as title or duration, stay apart in one result row. Writes go through insert and
 * deleteHistory, and the two Flow queries run again when Room sees a write to the tables they
 * read.
 */
package app.history.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryWithMusic
import jp.zenraren.android.player.data.db.entity.PlaybackHistoryWithVideo
import jp.zenraren.android.player.model.ContentsType
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation of this interface at build time and checks each SQL string
 * against the schema then. A renamed or dropped column in any joined table or view therefore
 * breaks the build rather than failing at run time. The lookup query and the recent query for one
 * content type repeat the same SELECT list and joins. A column change in one source must be made
 * in both queries of that type, or their results will no longer line up with the same result
 * class.
 */
@Dao
interface PlaybackHistoryDao {
    /**
     * Selects every history column plus prefixed copies of the music sources. Matching differs per
     * source: the local view needs only ms_media_id, the forward lock view needs both
     * cloud_track_id and pak_id, and the old table needs only cloud_track_id. A forward lock row
     * for the same track under a different pak therefore leaves the fl_pak_ columns null, while an
     * old row for that track still joins. SQL equality is never true for NULL, so a history row
     * with NULL in a key column is neither found by the WHERE clause nor joined on that key.
     */
    @Query(
        "\n" +
            "        SELECT\n" +
            "            history.*,\n" +
            "\n" +
            "            -- local music\n" +
            "            local.ms_media_id AS local_ms_media_id,\n" +
            "            local.music_title AS local_music_title,\n" +
            "            local.music_reading AS local_music_reading,\n" +
            "            local.music_sort_key AS local_music_sort_key,\n" +
            "            local.ms_artist_id AS local_ms_artist_id,\n" +
            "            local.artist_name AS local_artist_name,\n" +
            "            local.artist_reading AS local_artist_reading,\n" +
            "            local.artist_sort_key AS local_artist_sort_key,\n" +
            "            local.ms_album_id AS local_ms_album_id,\n" +
            "            local.album_name AS local_album_name,\n" +
            "            local.album_reading AS local_album_reading,\n" +
            "            local.album_sort_key AS local_album_sort_key,\n" +
            "            local.album_artist_name AS local_album_artist_name,\n" +
            "            local.duration AS local_duration,\n" +
            "            local.file_size AS local_file_size,\n" +
            "            local.cloud_track_id AS local_cloud_track_id,\n" +
            "            local.cloud_order_number AS local_cloud_order_number,\n" +
            "            local.music_content_uri AS local_music_content_uri,\n" +
            "            local.track_number AS local_track_number,\n" +
            "            local.disc_number AS local_disc_number,\n" +
            "            local.is_ringtone AS local_is_ringtone,\n" +
            "            local.artist_artist_name AS local_artist_artist_name,\n" +
            "            local.artist_artist_reading AS local_artist_artist_reading,\n" +
            "            local.artist_artist_sort_key AS local_artist_artist_sort_key,\n" +
            "            local.album_album_name AS local_album_album_name,\n" +
            "            local.album_album_reading AS local_album_album_reading,\n" +
            "            local.album_album_artist_name AS local_album_album_artist_name,\n" +
            "            local.album_album_sort_key AS local_album_album_sort_key,\n" +
            "            local.bitrate AS local_bitrate,\n" +
            "            local.image_url AS local_image_url,\n" +
            "            local.is_hires AS local_is_hires,\n" +
            "            local.added_date AS local_added_date,\n" +
            "\n" +
            "            -- forward lock with pak\n" +
            "            fl_pak.service_id AS fl_pak_service_id,\n" +
            "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n" +
            "            fl_pak.rights_number AS fl_pak_rights_number,\n" +
            "            fl_pak.title AS fl_pak_title,\n" +
            "            fl_pak.title_reading AS fl_pak_title_reading,\n" +
            "            fl_pak.sort_key AS fl_pak_sort_key,\n" +
            "            fl_pak.disc_number AS fl_pak_disc_number,\n" +
            "            fl_pak.track_number AS fl_pak_track_number,\n" +
            "            fl_pak.duration AS fl_pak_duration,\n" +
            "            fl_pak.file_size AS fl_pak_file_size,\n" +
            "            fl_pak.artist_id AS fl_pak_artist_id,\n" +
            "            fl_pak.artist_name AS fl_pak_artist_name,\n" +
            "            fl_pak.artist_reading AS fl_pak_artist_reading,\n" +
            "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n" +
            "            fl_pak.album_id AS fl_pak_album_id,\n" +
            "            fl_pak.album_name AS fl_pak_album_name,\n" +
            "            fl_pak.album_reading AS fl_pak_album_reading,\n" +
            "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n" +
            "            fl_pak.album_image AS fl_pak_album_image,\n" +
            "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n" +
            "            fl_pak.content_uri AS fl_pak_content_uri,\n" +
            "            fl_pak.bitrate AS fl_pak_bitrate,\n" +
            "            fl_pak.is_hires AS fl_pak_is_hires,\n" +
            "            fl_pak.is_ringtone AS fl_pak_is_ringtone,\n" +
            "            fl_pak.update_date AS fl_pak_update_date,\n" +
            "            fl_pak.added_date AS fl_pak_added_date,\n" +
            "            fl_pak.pak_id AS fl_pak_pak_id,\n" +
            "            fl_pak.pak_name AS fl_pak_pak_name,\n" +
            "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n" +
            "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n" +
            "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n" +
            "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n" +
            "            fl_pak.pak_reading AS fl_pak_pak_reading,\n" +
            "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n" +
            "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n" +
            "\n" +
            "            -- old zenraren\n" +
            "            old._id AS old__id,\n" +
            "            old.rights_number AS old_rights_number,\n" +
            "            old.rights_status AS old_rights_status,\n" +
            "            old.rights_occurs_date AS old_rights_occurs_date,\n" +
            "            old.cloud_track_id AS old_cloud_track_id,\n" +
            "            old.title AS old_title,\n" +
            "            old.title_reading AS old_title_reading,\n" +
            "            old.sort_key AS old_sort_key,\n" +
            "            old.disc_number AS old_disc_number,\n" +
            "            old.track_number AS old_track_number,\n" +
            "            old.duration AS old_duration,\n" +
            "            old.file_size AS old_file_size,\n" +
            "            old.artist_id AS old_artist_id,\n" +
            "            old.artist AS old_artist,\n" +
            "            old.artist_reading AS old_artist_reading,\n" +
            "            old.artist_sort_key AS old_artist_sort_key,\n" +
            "            old.album_id AS old_album_id,\n" +
            "            old.album AS old_album,\n" +
            "            old.album_reading AS old_album_reading,\n" +
            "            old.album_sort_key AS old_album_sort_key,\n" +
            "            old.album_image AS old_album_image,\n" +
            "            old.album_artist_name AS old_album_artist_name,\n" +
            "            old.content_uri AS old_content_uri,\n" +
            "            old.bitrate AS old_bitrate,\n" +
            "            old.is_hires AS old_is_hires,\n" +
            "            old.is_ringtone AS old_is_ringtone,\n" +
            "            old.update_date AS old_update_date,\n" +
            "            old.added_date AS old_added_date\n" +
            "\n" +
            "        FROM playback_history AS history\n" +
            "\n" +
            "        LEFT JOIN local_music_with_artist_and_album_view AS local\n" +
            "          ON history.ms_media_id = local.ms_media_id\n" +
            "\n" +
            "        LEFT JOIN forward_lock_music_with_pak_view AS fl_pak\n" +
            "          ON history.cloud_track_id = fl_pak.cloud_track_id\n" +
            "         AND history.pak_id = fl_pak.pak_id\n" +
            "\n" +
            "        LEFT JOIN old_zenraren_forward_lock_music AS old\n" +
            "          ON history.cloud_track_id = old.cloud_track_id\n" +
            "\n" +
            "        WHERE history.ms_media_id = :msMediaId\n" +
            "        AND history.cloud_track_id = :cloudTrackId\n" +
            "        AND history.pak_id = :pakId\n" +
            "    "
    )
    /**
     * Runs synchronously on the calling thread, and Room rejects it on the main thread unless the
     * database allows main-thread queries. It returns an empty list when no history row has all
     * three keys. Example: one history row with ms_media_id 5, cloud_track_id A and pak_id P, one
     * forward lock row for A under P, and two old rows for A give two results. They have identical
     * history and fl_pak_ columns and differ only in their old_ columns. With no old row the same
     * input gives one result whose old_ columns are null.
     */
    fun findMusicHistory(msMediaId: Long, cloudTrackId: String, pakId: String):
        ArrayList<PlaybackHistoryWithMusic>

    /**
     * Follows the music lookup, but the local source is the local_video table rather than a view,
     * the forward lock source is the video view, and the old source is the old video table. Their
     * column sets differ from the music ones. The old table supplies track and track_reading where
     * the music table has title, and separate hires_duration, hight_duration, low_duration and
     * video_duration columns in place of one duration. Join keys and the WHERE clause are the same
     * as for music, so the same NULL and row-multiplication behaviour applies.
     */
    @Query(
        "\n" +
            "        SELECT\n" +
            "            history.*,\n" +
            "\n" +
            "            -- local video\n" +
            "            local._id AS local__id,\n" +
            "            local.ms_media_id AS local_ms_media_id,\n" +
            "            local.cloud_track_id AS local_cloud_track_id,\n" +
            "            local.cloud_order_number AS local_cloud_order_number,\n" +
            "            local.title AS local_title,\n" +
            "            local.title_reading AS local_title_reading,\n" +
            "            local.sort_key AS local_sort_key,\n" +
            "            local.artist_name AS local_artist_name,\n" +
            "            local.artist_reading AS local_artist_reading,\n" +
            "            local.artist_sort_key AS local_artist_sort_key,\n" +
            "            local.album_name AS local_album_name,\n" +
            "            local.album_artist_name AS local_album_artist_name,\n" +
            "            local.album_reading AS local_album_reading,\n" +
            "            local.album_sort_key AS local_album_sort_key,\n" +
            "            local.duration AS local_duration,\n" +
            "            local.video_content_uri AS local_video_content_uri,\n" +
            "            local.thumbnail_url AS local_thumbnail_url,\n" +
            "            local.file_size AS local_file_size,\n" +
            "            local.track_number AS local_track_number,\n" +
            "            local.disc_number AS local_disc_number,\n" +
            "            local.update_date AS local_update_date,\n" +
            "    \n" +
            "            -- forward lock video with pak (VIEW)\n" +
            "            fl_pak.service_id AS fl_pak_service_id,\n" +
            "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n" +
            "            fl_pak.rights_number AS fl_pak_rights_number,\n" +
            "            fl_pak.title AS fl_pak_title,\n" +
            "            fl_pak.title_reading AS fl_pak_title_reading,\n" +
            "            fl_pak.sort_key AS fl_pak_sort_key,\n" +
            "            fl_pak.disc_number AS fl_pak_disc_number,\n" +
            "            fl_pak.track_number AS fl_pak_track_number,\n" +
            "            fl_pak.duration AS fl_pak_duration,\n" +
            "            fl_pak.file_size AS fl_pak_file_size,\n" +
            "            fl_pak.artist_id AS fl_pak_artist_id,\n" +
            "            fl_pak.artist_name AS fl_pak_artist_name,\n" +
            "            fl_pak.artist_reading AS fl_pak_artist_reading,\n" +
            "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n" +
            "            fl_pak.album_id AS fl_pak_album_id,\n" +
            "            fl_pak.album_name AS fl_pak_album_name,\n" +
            "            fl_pak.album_reading AS fl_pak_album_reading,\n" +
            "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n" +
            "            fl_pak.thumbnail_url AS fl_pak_thumbnail_url,\n" +
            "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n" +
            "            fl_pak.video_content_uri AS fl_pak_video_content_uri,\n" +
            "            fl_pak.update_date AS fl_pak_update_date,\n" +
            "            fl_pak.pak_id AS fl_pak_pak_id,\n" +
            "            fl_pak.pak_name AS fl_pak_pak_name,\n" +
            "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n" +
            "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n" +
            "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n" +
            "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n" +
            "            fl_pak.pak_reading AS fl_pak_pak_reading,\n" +
            "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n" +
            "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n" +
            "    \n" +
            "            -- old zenraren forward lock video\n" +
            "            old._id AS old__id,\n" +
            "            old.rights_number AS old_rights_number,\n" +
            "            old.rights_status AS old_rights_status,\n" +
            "            old.rights_occurs_date AS old_rights_occurs_date,\n" +
            "            old.cloud_track_id AS old_cloud_track_id,\n" +
            "            old.track AS old_track,\n" +
            "            old.track_reading AS old_track_reading,\n" +
            "            old.sort_key AS old_sort_key,\n" +
            "            old.disc_count AS old_disc_count,\n" +
            "            old.disc_number AS old_disc_number,\n" +
            "            old.track_number AS old_track_number,\n" +
            "            old.hires_duration AS old_hires_duration,\n" +
            "            old.hight_duration AS old_hight_duration,\n" +
            "            old.low_duration AS old_low_duration,\n" +
            "            old.video_duration AS old_video_duration,\n" +
            "            old.type AS old_type,\n" +
            "            old.artist_id AS old_artist_id,\n" +
            "            old.artist AS old_artist,\n" +
            "            old.artist_reading AS old_artist_reading,\n" +
            "            old.artist_sort_key AS old_artist_sort_key,\n" +
            "            old.artist_image AS old_artist_image,\n" +
            "            old.album_id AS old_album_id,\n" +
            "            old.album AS old_album,\n" +
            "            old.album_reading AS old_album_reading,\n" +
            "            old.album_sort_key AS old_album_sort_key,\n" +
            "            old.album_image AS old_album_image,\n" +
            "            old.album_artist_name AS old_album_artist_name,\n" +
            "            old.download_status AS old_download_status,\n" +
            "            old.video_size AS old_video_size,\n" +
            "            old.category AS old_category,\n" +
            "            old.forward_lock AS old_forward_lock,\n" +
            "            old.description AS old_description,\n" +
            "            old.is_expiration_dialog AS old_is_expiration_dialog,\n" +
            "            old.service_type AS old_service_type,\n" +
            "            old.video_content_uri AS old_video_content_uri,\n" +
            "            old.update_date AS old_update_date\n" +
            "\n" +
            "        FROM playback_history AS history\n" +
            "\n" +
            "        LEFT JOIN local_video AS local\n" +
            "          ON history.ms_media_id = local.ms_media_id\n" +
            "\n" +
            "        LEFT JOIN forward_lock_video_with_pak_view AS fl_pak\n" +
            "          ON history.cloud_track_id = fl_pak.cloud_track_id\n" +
            "         AND history.pak_id = fl_pak.pak_id\n" +
            "\n" +
            "        LEFT JOIN old_zenraren_forward_lock_video AS old\n" +
            "          ON history.cloud_track_id = old.cloud_track_id\n" +
            "\n" +
            "        WHERE history.ms_media_id = :msMediaId\n" +
            "        AND history.cloud_track_id = :cloudTrackId\n" +
            "        AND history.pak_id = :pakId\n" +
            "    "
    )
    /**
     * Same contract as findMusicHistory: it blocks the caller, returns an empty list when nothing
     * matches, and returns one entry for each combination of matching joined rows. For example, a
     * history row whose cloud_track_id appears twice in the old video table comes back as two
     * entries with the same history columns. The list is typed as ArrayList, so callers get a
     * mutable list. Any change they make to it is not written back to the database.
     */
    fun findVideoHistory(msMediaId: Long, cloudTrackId: String, pakId: String):
        ArrayList<PlaybackHistoryWithVideo>

    /**
     * With REPLACE, SQLite resolves a primary-key or unique-index clash by deleting the existing
     * row and inserting this one, instead of letting the insert fail. Every column therefore takes
     * the new values, update_date included. If a clashing row is inserted with a newer
     * update_date, that row moves up in the recent queries, which sort on it. The call blocks the
     * calling thread. Afterwards Room notifies any collected recent-history Flow, since both read
     * playback_history.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playbackHistoryEntity: PlaybackHistoryEntity)

    /**
     * Sorted newest first by update_date and capped at 30 result rows. The cap applies after the
     * joins. A history row that matches several rows in one source, such as more than one old row
     * with the same cloud_track_id, therefore takes more than one of the 30 slots. update_date is
     * unqualified here, while every joined copy of that column is renamed with a prefix. Adding an
     * unprefixed update_date from a joined source would change what this sorts on. Only music
     * history rows are candidates. Rows with no match in the music sources come back with those
     * columns null.
     */
    @Query(
        "\n" +
            "        SELECT\n" +
            "            history.*,\n" +
            "\n" +
            "            -- local music\n" +
            "            local.ms_media_id AS local_ms_media_id,\n" +
            "            local.music_title AS local_music_title,\n" +
            "            local.music_reading AS local_music_reading,\n" +
            "            local.music_sort_key AS local_music_sort_key,\n" +
            "            local.ms_artist_id AS local_ms_artist_id,\n" +
            "            local.artist_name AS local_artist_name,\n" +
            "            local.artist_reading AS local_artist_reading,\n" +
            "            local.artist_sort_key AS local_artist_sort_key,\n" +
            "            local.ms_album_id AS local_ms_album_id,\n" +
            "            local.album_name AS local_album_name,\n" +
            "            local.album_reading AS local_album_reading,\n" +
            "            local.album_sort_key AS local_album_sort_key,\n" +
            "            local.album_artist_name AS local_album_artist_name,\n" +
            "            local.duration AS local_duration,\n" +
            "            local.file_size AS local_file_size,\n" +
            "            local.cloud_track_id AS local_cloud_track_id,\n" +
            "            local.cloud_order_number AS local_cloud_order_number,\n" +
            "            local.music_content_uri AS local_music_content_uri,\n" +
            "            local.track_number AS local_track_number,\n" +
            "            local.disc_number AS local_disc_number,\n" +
            "            local.is_ringtone AS local_is_ringtone,\n" +
            "            local.artist_artist_name AS local_artist_artist_name,\n" +
            "            local.artist_artist_reading AS local_artist_artist_reading,\n" +
            "            local.artist_artist_sort_key AS local_artist_artist_sort_key,\n" +
            "            local.album_album_name AS local_album_album_name,\n" +
            "            local.album_album_reading AS local_album_album_reading,\n" +
            "            local.album_album_artist_name AS local_album_album_artist_name,\n" +
            "            local.album_album_sort_key AS local_album_album_sort_key,\n" +
            "            local.bitrate AS local_bitrate,\n" +
            "            local.image_url AS local_image_url,\n" +
            "            local.is_hires AS local_is_hires,\n" +
            "            local.added_date AS local_added_date,\n" +
            "\n" +
            "            -- forward lock with pak\n" +
            "            fl_pak.service_id AS fl_pak_service_id,\n" +
            "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n" +
            "            fl_pak.rights_number AS fl_pak_rights_number,\n" +
            "            fl_pak.title AS fl_pak_title,\n" +
            "            fl_pak.title_reading AS fl_pak_title_reading,\n" +
            "            fl_pak.sort_key AS fl_pak_sort_key,\n" +
            "            fl_pak.disc_number AS fl_pak_disc_number,\n" +
            "            fl_pak.track_number AS fl_pak_track_number,\n" +
            "            fl_pak.duration AS fl_pak_duration,\n" +
            "            fl_pak.file_size AS fl_pak_file_size,\n" +
            "            fl_pak.artist_id AS fl_pak_artist_id,\n" +
            "            fl_pak.artist_name AS fl_pak_artist_name,\n" +
            "            fl_pak.artist_reading AS fl_pak_artist_reading,\n" +
            "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n" +
            "            fl_pak.album_id AS fl_pak_album_id,\n" +
            "            fl_pak.album_name AS fl_pak_album_name,\n" +
            "            fl_pak.album_reading AS fl_pak_album_reading,\n" +
            "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n" +
            "            fl_pak.album_image AS fl_pak_album_image,\n" +
            "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n" +
            "            fl_pak.content_uri AS fl_pak_content_uri,\n" +
            "            fl_pak.bitrate AS fl_pak_bitrate,\n" +
            "            fl_pak.is_hires AS fl_pak_is_hires,\n" +
            "            fl_pak.is_ringtone AS fl_pak_is_ringtone,\n" +
            "            fl_pak.update_date AS fl_pak_update_date,\n" +
            "            fl_pak.added_date AS fl_pak_added_date,\n" +
            "            fl_pak.pak_id AS fl_pak_pak_id,\n" +
            "            fl_pak.pak_name AS fl_pak_pak_name,\n" +
            "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n" +
            "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n" +
            "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n" +
            "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n" +
            "            fl_pak.pak_reading AS fl_pak_pak_reading,\n" +
            "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n" +
            "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n" +
            "\n" +
            "            -- old zenraren\n" +
            "            old._id AS old__id,\n" +
            "            old.rights_number AS old_rights_number,\n" +
            "            old.rights_status AS old_rights_status,\n" +
            "            old.rights_occurs_date AS old_rights_occurs_date,\n" +
            "            old.cloud_track_id AS old_cloud_track_id,\n" +
            "            old.title AS old_title,\n" +
            "            old.title_reading AS old_title_reading,\n" +
            "            old.sort_key AS old_sort_key,\n" +
            "            old.disc_number AS old_disc_number,\n" +
            "            old.track_number AS old_track_number,\n" +
            "            old.duration AS old_duration,\n" +
            "            old.file_size AS old_file_size,\n" +
            "            old.artist_id AS old_artist_id,\n" +
            "            old.artist AS old_artist,\n" +
            "            old.artist_reading AS old_artist_reading,\n" +
            "            old.artist_sort_key AS old_artist_sort_key,\n" +
            "            old.album_id AS old_album_id,\n" +
            "            old.album AS old_album,\n" +
            "            old.album_reading AS old_album_reading,\n" +
            "            old.album_sort_key AS old_album_sort_key,\n" +
            "            old.album_image AS old_album_image,\n" +
            "            old.album_artist_name AS old_album_artist_name,\n" +
            "            old.content_uri AS old_content_uri,\n" +
            "            old.bitrate AS old_bitrate,\n" +
            "            old.is_hires AS old_is_hires,\n" +
            "            old.is_ringtone AS old_is_ringtone,\n" +
            "            old.update_date AS old_update_date,\n" +
            "            old.added_date AS old_added_date\n" +
            "\n" +
            "        FROM playback_history AS history\n" +
            "\n" +
            "        LEFT JOIN local_music_with_artist_and_album_view AS local\n" +
            "          ON history.ms_media_id = local.ms_media_id\n" +
            "\n" +
            "        LEFT JOIN forward_lock_music_with_pak_view AS fl_pak\n" +
            "          ON history.cloud_track_id = fl_pak.cloud_track_id\n" +
            "         AND history.pak_id = fl_pak.pak_id\n" +
            "\n" +
            "        LEFT JOIN old_zenraren_forward_lock_music AS old\n" +
            "          ON history.cloud_track_id = old.cloud_track_id\n" +
            "        WHERE history.contents_type = 'music'\n" +
            "        ORDER BY update_date DESC LIMIT 30\n" +
            "    "
    )
    /**
     * Nothing runs until the Flow is collected. Room then runs the query on its own executor,
     * emits the current list, and emits a fresh list after each write to playback_history or to
     * the tables behind the joined sources, including this DAO's insert and deleteHistory. The
     * literal 'music' must equal the text stored in contents_type for music rows. deleteHistory
     * binds a ContentsType instead of a literal, so the stored form of that enum and this literal
     * must agree for both methods to see the same rows.
     */
    fun getRecentMusicHistory(): Flow<List<PlaybackHistoryWithMusic>>

    /**
     * Same ordering and 30-row cap as the recent music query, but only video rows count. The
     * joins and column lists follow the video query above. An old row with a duplicate
     * cloud_track_id still multiplies results and uses up extra slots.
     */
    @Query(
        "\n" +
            "        SELECT\n" +
            "            history.*,\n" +
            "\n" +
            "            -- local video\n" +
            "            local._id AS local__id,\n" +
            "            local.ms_media_id AS local_ms_media_id,\n" +
            "            local.cloud_track_id AS local_cloud_track_id,\n" +
            "            local.cloud_order_number AS local_cloud_order_number,\n" +
            "            local.title AS local_title,\n" +
            "            local.title_reading AS local_title_reading,\n" +
            "            local.sort_key AS local_sort_key,\n" +
            "            local.artist_name AS local_artist_name,\n" +
            "            local.artist_reading AS local_artist_reading,\n" +
            "            local.artist_sort_key AS local_artist_sort_key,\n" +
            "            local.album_name AS local_album_name,\n" +
            "            local.album_artist_name AS local_album_artist_name,\n" +
            "            local.album_reading AS local_album_reading,\n" +
            "            local.album_sort_key AS local_album_sort_key,\n" +
            "            local.duration AS local_duration,\n" +
            "            local.video_content_uri AS local_video_content_uri,\n" +
            "            local.thumbnail_url AS local_thumbnail_url,\n" +
            "            local.file_size AS local_file_size,\n" +
            "            local.track_number AS local_track_number,\n" +
            "            local.disc_number AS local_disc_number,\n" +
            "            local.update_date AS local_update_date,\n" +
            "    \n" +
            "            -- forward lock video with pak (VIEW)\n" +
            "            fl_pak.service_id AS fl_pak_service_id,\n" +
            "            fl_pak.cloud_track_id AS fl_pak_cloud_track_id,\n" +
            "            fl_pak.rights_number AS fl_pak_rights_number,\n" +
            "            fl_pak.title AS fl_pak_title,\n" +
            "            fl_pak.title_reading AS fl_pak_title_reading,\n" +
            "            fl_pak.sort_key AS fl_pak_sort_key,\n" +
            "            fl_pak.disc_number AS fl_pak_disc_number,\n" +
            "            fl_pak.track_number AS fl_pak_track_number,\n" +
            "            fl_pak.duration AS fl_pak_duration,\n" +
            "            fl_pak.file_size AS fl_pak_file_size,\n" +
            "            fl_pak.artist_id AS fl_pak_artist_id,\n" +
            "            fl_pak.artist_name AS fl_pak_artist_name,\n" +
            "            fl_pak.artist_reading AS fl_pak_artist_reading,\n" +
            "            fl_pak.artist_sort_key AS fl_pak_artist_sort_key,\n" +
            "            fl_pak.album_id AS fl_pak_album_id,\n" +
            "            fl_pak.album_name AS fl_pak_album_name,\n" +
            "            fl_pak.album_reading AS fl_pak_album_reading,\n" +
            "            fl_pak.album_sort_key AS fl_pak_album_sort_key,\n" +
            "            fl_pak.thumbnail_url AS fl_pak_thumbnail_url,\n" +
            "            fl_pak.album_artist_name AS fl_pak_album_artist_name,\n" +
            "            fl_pak.video_content_uri AS fl_pak_video_content_uri,\n" +
            "            fl_pak.update_date AS fl_pak_update_date,\n" +
            "            fl_pak.pak_id AS fl_pak_pak_id,\n" +
            "            fl_pak.pak_name AS fl_pak_pak_name,\n" +
            "            fl_pak.pak_name_kana AS fl_pak_pak_name_kana,\n" +
            "            fl_pak.pak_artist_id AS fl_pak_pak_artist_id,\n" +
            "            fl_pak.pak_artist_name AS fl_pak_pak_artist_name,\n" +
            "            fl_pak.pak_artist_name_kana AS fl_pak_pak_artist_name_kana,\n" +
            "            fl_pak.pak_reading AS fl_pak_pak_reading,\n" +
            "            fl_pak.pak_sort_key AS fl_pak_pak_sort_key,\n" +
            "            fl_pak.pak_image_url AS fl_pak_pak_image_url,\n" +
            "    \n" +
            "            -- old zenraren forward lock video\n" +
            "            old._id AS old__id,\n" +
            "            old.rights_number AS old_rights_number,\n" +
            "            old.rights_status AS old_rights_status,\n" +
            "            old.rights_occurs_date AS old_rights_occurs_date,\n" +
            "            old.cloud_track_id AS old_cloud_track_id,\n" +
            "            old.track AS old_track,\n" +
            "            old.track_reading AS old_track_reading,\n" +
            "            old.sort_key AS old_sort_key,\n" +
            "            old.disc_count AS old_disc_count,\n" +
            "            old.disc_number AS old_disc_number,\n" +
            "            old.track_number AS old_track_number,\n" +
            "            old.hires_duration AS old_hires_duration,\n" +
            "            old.hight_duration AS old_hight_duration,\n" +
            "            old.low_duration AS old_low_duration,\n" +
            "            old.video_duration AS old_video_duration,\n" +
            "            old.type AS old_type,\n" +
            "            old.artist_id AS old_artist_id,\n" +
            "            old.artist AS old_artist,\n" +
            "            old.artist_reading AS old_artist_reading,\n" +
            "            old.artist_sort_key AS old_artist_sort_key,\n" +
            "            old.artist_image AS old_artist_image,\n" +
            "            old.album_id AS old_album_id,\n" +
            "            old.album AS old_album,\n" +
            "            old.album_reading AS old_album_reading,\n" +
            "            old.album_sort_key AS old_album_sort_key,\n" +
            "            old.album_image AS old_album_image,\n" +
            "            old.album_artist_name AS old_album_artist_name,\n" +
            "            old.download_status AS old_download_status,\n" +
            "            old.video_size AS old_video_size,\n" +
            "            old.category AS old_category,\n" +
            "            old.forward_lock AS old_forward_lock,\n" +
            "            old.description AS old_description,\n" +
            "            old.is_expiration_dialog AS old_is_expiration_dialog,\n" +
            "            old.service_type AS old_service_type,\n" +
            "            old.video_content_uri AS old_video_content_uri,\n" +
            "            old.update_date AS old_update_date\n" +
            "\n" +
            "        FROM playback_history AS history\n" +
            "\n" +
            "        LEFT JOIN local_video AS local\n" +
            "          ON history.ms_media_id = local.ms_media_id\n" +
            "\n" +
            "        LEFT JOIN forward_lock_video_with_pak_view AS fl_pak\n" +
            "          ON history.cloud_track_id = fl_pak.cloud_track_id\n" +
            "         AND history.pak_id = fl_pak.pak_id\n" +
            "\n" +
            "        LEFT JOIN old_zenraren_forward_lock_video AS old\n" +
            "          ON history.cloud_track_id = old.cloud_track_id\n" +
            "        WHERE history.contents_type = 'video'\n" +
            "        ORDER BY update_date DESC LIMIT 30\n" +
            "    "
    )
    /**
     * Collected and refreshed in the same way as getRecentMusicHistory, but it filters on the
     * literal 'video', so only rows stored with exactly that contents_type text appear. Rows of
     * any other type never enter the 30 slots, even if they are newer. An emitted list can be
     * shorter than 30 when fewer video rows exist. It is empty, not null, when there are none.
     */
    fun getRecentVideoHistory(): Flow<List<PlaybackHistoryWithVideo>>

    /**
     * Unlike the lookups, deletion also filters on contents_type. A music row and a video row that
     * share ms_media_id, cloud_track_id and pak_id are therefore removed separately. The statement
     * touches only playback_history, so the joined sources keep their rows. All four conditions
     * use equality, so a row holding NULL in any of these columns is not matched here.
     */
    @Query(
        "DELETE FROM playback_history " +
            "WHERE ms_media_id=:msMediaId " +
            "AND cloud_track_id=:cloudTrackId " +
            "AND contents_type=:contentsType " +
            "AND pak_id=:pakId"
    )
    /**
     * Returns the number of rows SQLite reports as deleted. It is 0 when nothing matched, and
     * above 1 only if the table holds several rows with the same four values. contentsType is
     * bound through the conversion Room applies to ContentsType, so it matches only rows whose
     * stored contents_type equals that converted value. The call runs synchronously. When at least
     * one row is removed, any collected recent-history Flow emits again.
     */
    fun deleteHistory(msMediaId: Long, cloudTrackId: String, contentsType: ContentsType, pakId: String): Int
}
