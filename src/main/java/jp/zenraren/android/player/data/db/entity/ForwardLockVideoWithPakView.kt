/*
 * Defines a read-only Room view that pairs each forward_lock_local_video row with pak details and
 * implements ForwardLockMusicInfo, so it can stand in for a stored video row. The first LEFT JOIN
 * goes to pak_rigths_cross_ref and needs both rights number and track id to match. The second LEFT
 * JOIN reaches downloaded_pak through pak_id. Every video row appears at least once. It appears
 * once for each matching cross-ref row.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * The SELECT does not take added_date from the table, and the view class has no such property.
 * IFNULL turns a missing cross-ref match into an empty pak_id. The DP columns stay NULL both when
 * no cross-ref row matches and when the matched pak_id has no downloaded_pak row. For example, a
 * video with rights R9 and track 7 listed in two paks gives two rows with different pak_id values.
 * A video with no listing gives one row whose pak_id is empty.
 */
@DatabaseView(
    viewName = "forward_lock_video_with_pak_view",
    value = """
         SELECT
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
    """,
)
/**
 * Each property is bound to the SELECT column that carries the same alias, so any alias and
 * ColumnInfo name must change together. The interface fields are overrides. serviceId, updateDate
 * and the pak fields are not part of ForwardLockMusicInfo, so code that sees only the interface
 * cannot reach them. Only the pak fields fed from downloaded_pak are nullable, because only they
 * can be NULL after the joins.
 */
data class ForwardLockVideoWithPakView(
    @ColumnInfo(name = "service_id")
    val serviceId: Long,
    @ColumnInfo(name = "cloud_track_id")
    override val cloudTrackId: Long,
    @ColumnInfo(name = "rights_number")
    override val rightsNumber: String,
    @ColumnInfo(name = "title")
    override val title: String,
    @ColumnInfo(name = "title_reading")
    override val titleReading: String,
    @ColumnInfo(name = "sort_key")
    override val sortKey: String,
    @ColumnInfo(name = "disc_number")
    override val discNumber: Int,
    @ColumnInfo(name = "track_number")
    override val trackNumber: Int,
    @ColumnInfo(name = "duration")
    override val duration: Long,
    @ColumnInfo(name = "file_size")
    override val fileSize: Long,
    @ColumnInfo(name = "artist_id")
    override val artistId: Long,
    @ColumnInfo(name = "artist_name")
    override val artistName: String,
    @ColumnInfo(name = "artist_reading")
    override val artistReading: String,
    @ColumnInfo(name = "artist_sort_key")
    override val artistSortKey: String,
    @ColumnInfo(name = "album_id")
    override val albumId: Long,
    @ColumnInfo(name = "album_name")
    override val albumName: String,
    @ColumnInfo(name = "album_reading")
    override val albumReading: String,
    @ColumnInfo(name = "album_sort_key")
    override val albumSortKey: String,
    @ColumnInfo(name = "thumbnail_url")
    override val thumbnailUrl: String,
    @ColumnInfo(name = "album_artist_name")
    override val albumArtistName: String,
    @ColumnInfo(name = "video_content_uri")
    override val videoContentUri: String,
    @ColumnInfo(name = "update_date")
    val updateDate: Long,
    @ColumnInfo(name = "pak_id", defaultValue = "")
    val pakId: String,
    @ColumnInfo(name = "pak_name")
    val pakName: String?,
    @ColumnInfo(name = "pak_name_kana")
    val pakNameKana: String?,
    @ColumnInfo(name = "pak_artist_id")
    val pakArtistId: String?,
    @ColumnInfo(name = "pak_artist_name")
    val pakArtistName: String?,
    @ColumnInfo(name = "pak_artist_name_kana")
    val pakArtistNameKana: String?,
    @ColumnInfo(name = "pak_reading")
    val pakReading: String?,
    @ColumnInfo(name = "pak_sort_key")
    val pakSortKey: String?,
    @ColumnInfo(name = "pak_image_url")
    val pakImageUrl: String?,
) : ForwardLockMusicInfo
