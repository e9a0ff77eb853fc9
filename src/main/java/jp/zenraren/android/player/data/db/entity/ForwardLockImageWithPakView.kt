/*
 * Defines a read-only Room view that pairs each forward_lock_local_image row with the pak that
 * holds it. The first LEFT JOIN goes through pak_rigths_cross_ref and needs both rights number and
 * track id to match. The second LEFT JOIN goes to downloaded_pak by pak_id. An image with no
 * matching cross-ref row still appears once, with pak_id set to an empty string and every pak
 * column null. A track matched by several cross-ref rows appears once for each.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * IFNULL keeps pak_id non-null to fit the non-null pakId property, but the DP columns stay NULL. A
 * cross-ref row whose pak_id has no downloaded_pak row gives a real pak_id with null pak details.
 * For example, track 42 with rights R1 listed in paks A and B gives two rows. The same track with
 * no cross-ref row gives one row whose pak_id is empty.
 */
@DatabaseView(
	value = """
         SELECT
            FLI.service_id AS service_id,
            FLI.cloud_track_id AS cloud_track_id,
            FLI.rights_number AS rights_number,
            FLI.title AS title,
            FLI.title_reading AS title_reading,
            FLI.sort_key AS sort_key,
            FLI.artist_id AS artist_id,
            FLI.artist_name AS artist_name,
            FLI.artist_reading AS artist_reading,
            FLI.artist_sort_key AS artist_sort_key,
            FLI.album_id AS album_id,
            FLI.album_name AS album_name,
            FLI.album_reading AS album_reading,
            FLI.album_sort_key AS album_sort_key,
            FLI.album_image_url AS album_image_url,
            FLI.contents_image_url AS contents_image_url,
            FLI.thumbnail_url AS thumbnail_url,
            FLI.is_savable_to_device AS is_savable_to_device,
            FLI.update_date AS update_date,
            FLI.added_date AS added_date,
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
            forward_lock_local_image FLI
            LEFT JOIN
                pak_rigths_cross_ref PR
            ON  FLI.rights_number = PR.rights_num
            AND FLI.cloud_track_id = PR.track_id
            LEFT JOIN
                downloaded_pak DP
            ON  PR.pak_id = DP.pak_id
    """,
	viewName = "forward_lock_image_with_pak_view",
)
/**
 * Each property is read from the view column whose alias matches its ColumnInfo name. Renaming an
 * alias in the SELECT without changing the matching name here breaks the mapping. Only the columns
 * fed by downloaded_pak are nullable, because only they can be NULL after the joins.
 */
data class ForwardLockImageWithPakView(
	@ColumnInfo(name = "service_id") val serviceId: Long,
	@ColumnInfo(name = "cloud_track_id") val cloudTrackId: Long,
	@ColumnInfo(name = "rights_number") val rightsNumber: String,
	@ColumnInfo(name = "title") val title: String,
	@ColumnInfo(name = "title_reading") val titleReading: String,
	@ColumnInfo(name = "sort_key") val sortKey: String,
	@ColumnInfo(name = "artist_id") val artistId: Long,
	@ColumnInfo(name = "artist_name") val artistName: String,
	@ColumnInfo(name = "artist_reading") val artistReading: String,
	@ColumnInfo(name = "artist_sort_key") val artistSortKey: String,
	@ColumnInfo(name = "album_id") val albumId: Long,
	@ColumnInfo(name = "album_name") val albumName: String,
	@ColumnInfo(name = "album_reading") val albumReading: String,
	@ColumnInfo(name = "album_sort_key") val albumSortKey: String,
	@ColumnInfo(name = "album_image_url") val albumImageUrl: String,
	@ColumnInfo(name = "contents_image_url") val contentsImageUrl: String,
	@ColumnInfo(name = "thumbnail_url") val thumbnailUrl: String,
	@ColumnInfo(name = "is_savable_to_device") val isSavableToDevice: Boolean,
	@ColumnInfo(name = "added_date") val addedDate: Long,
	@ColumnInfo(name = "update_date") val updateDate: Long,
	@ColumnInfo(defaultValue = "", name = "pak_id") val pakId: String,
	@ColumnInfo(name = "pak_name") val pakName: String?,
	@ColumnInfo(name = "pak_name_kana") val pakNameKana: String?,
	@ColumnInfo(name = "pak_artist_id") val pakArtistId: String?,
	@ColumnInfo(name = "pak_artist_name") val pakArtistName: String?,
	@ColumnInfo(name = "pak_artist_name_kana") val pakArtistNameKana: String?,
	@ColumnInfo(name = "pak_reading") val pakReading: String?,
	@ColumnInfo(name = "pak_sort_key") val pakSortKey: String?,
	@ColumnInfo(name = "pak_image_url") val pakImageUrl: String?
)
