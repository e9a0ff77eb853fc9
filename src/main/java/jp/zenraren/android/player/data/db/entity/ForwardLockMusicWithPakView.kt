/*
 * Maps each stored forward-lock track to the pak it belongs to, as a Room view plus the data class
 * Room fills from each view row. The query starts from forward_lock_local_music and finds
 * cross-reference rows whose rights_num and track_id both equal the track's rights number and
 * cloud track id. It then looks up the pak's details in downloaded_pak by pak_id. Because the
 * class implements Track, view rows can be used wherever a Track is expected, with the service id,
 * update date and pak columns as extras.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * ForwardLock 音源とPAKの LEFT JOIN ビュー。
 */
@DatabaseView(
    viewName = "forward_lock_music_with_pak_view",
    value = """
        SELECT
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
/**
 * Properties bind to the view's column aliases by name, so an alias renamed in the SQL must be
 * renamed here too. pakId is never null, because IFNULL turns a missing cross-reference into an
 * empty string. The pak fields are null both when no cross-reference matches and when its pak_id
 * has no downloaded_pak row, so pakId can be non-empty while pakName is null. A track that matches
 * several cross-reference rows appears once per match: rights number R1 and track id 5 linked to
 * paks A and B give two rows, with pakId A and B. The table's _id is not selected, so a row cannot
 * be traced back to its primary key here.
 */
data class ForwardLockMusicWithPakView(
    @ColumnInfo(name = "service_id") val serviceId: Long,
    @ColumnInfo(name = "cloud_track_id") override val cloudTrackId: Long,
    @ColumnInfo(name = "rights_number") override val rightsNumber: String,
    @ColumnInfo(name = "title") override val title: String,
    @ColumnInfo(name = "title_reading") override val titleReading: String,
    @ColumnInfo(name = "sort_key") override val sortKey: String,
    @ColumnInfo(name = "disc_number") override val discNumber: Int,
    @ColumnInfo(name = "track_number") override val trackNumber: Int,
    @ColumnInfo(name = "duration") override val duration: Long,
    @ColumnInfo(name = "file_size") override val fileSize: Long,
    @ColumnInfo(name = "artist_id") override val artistId: Long,
    @ColumnInfo(name = "artist_name") override val artistName: String,
    @ColumnInfo(name = "artist_reading") override val artistReading: String,
    @ColumnInfo(name = "artist_sort_key") override val artistSortKey: String,
    @ColumnInfo(name = "album_id") override val albumId: Long,
    @ColumnInfo(name = "album_name") override val albumName: String,
    @ColumnInfo(name = "album_reading") override val albumReading: String,
    @ColumnInfo(name = "album_sort_key") override val albumSortKey: String,
    @ColumnInfo(name = "album_image") override val albumImage: String,
    @ColumnInfo(name = "album_artist_name") override val albumArtistName: String,
    @ColumnInfo(name = "content_uri") override val contentUri: String,
    @ColumnInfo(name = "bitrate") override val bitrate: Long,
    @ColumnInfo(name = "is_hires") override val isHires: Boolean,
    @ColumnInfo(name = "is_ringtone") override val isRingtone: Boolean,
    @ColumnInfo(name = "update_date") val updateDate: Long,
    @ColumnInfo(
        name = "added_date",
        defaultValue = "0",
    ) override val addedDate: Long,
    @ColumnInfo(
        name = "pak_id",
        defaultValue = "",
    ) val pakId: String,
    @ColumnInfo(name = "pak_name") val pakName: String?,
    @ColumnInfo(name = "pak_name_kana") val pakNameKana: String?,
    @ColumnInfo(name = "pak_artist_id") val pakArtistId: String?,
    @ColumnInfo(name = "pak_artist_name") val pakArtistName: String?,
    @ColumnInfo(name = "pak_artist_name_kana") val pakArtistNameKana: String?,
    @ColumnInfo(name = "pak_reading") val pakReading: String?,
    @ColumnInfo(name = "pak_sort_key") val pakSortKey: String?,
    @ColumnInfo(name = "pak_image_url")
    val pakImageUrl: String?,
) : Track
