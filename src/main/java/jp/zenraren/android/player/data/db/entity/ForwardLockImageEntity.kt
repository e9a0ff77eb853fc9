/*
 * Describes rows of the forward_lock_local_image table, indexed by cloud_track_id. Equality stays
 * the data-class default over the constructor properties. Its own hashCode and toString also
 * include three values that are not stored as fields: a fixed id of 0, a serviceId of 3 and an
 * empty thumbnailUrl. Two instances with equal properties therefore still get equal hashes.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The index on cloud_track_id supports lookups and joins by track, such as the cross-ref join in
 * forward_lock_image_with_pak_view.
 */
@Entity(
	tableName = "forward_lock_local_image",
	indices = [Index(value = ["cloud_track_id"])],
)
/**
 * The album_reading column is declared as album_Reading. SQLite matches column names without
 * regard to case, so SQL written as album_reading still reaches it. is_savable_to_device has a
 * default of 1, so a row added without that column counts as savable.
 */
data class ForwardLockImageEntity(
	@ColumnInfo(name = "cloud_track_id") val cloudTrackId: Long,
	@ColumnInfo(name = "title") val title: String,
	@ColumnInfo(name = "title_reading") val titleReading: String,
	@ColumnInfo(name = "artist_id") val artistId: Long,
	@ColumnInfo(name = "artist_name") val artistName: String,
	@ColumnInfo(name = "artist_reading") val artistReading: String,
	@ColumnInfo(name = "artist_sort_key") val artistSortKey: String,
	@ColumnInfo(name = "album_id") val albumId: Long,
	@ColumnInfo(name = "album_name") val albumName: String,
	@ColumnInfo(name = "album_Reading") val albumReading: String,
	@ColumnInfo(name = "album_sort_key") val albumSortKey: String,
	@ColumnInfo(name = "album_image_url") val albumImageUrl: String,
	@ColumnInfo(name = "rights_number") val rightsNumber: String,
	@ColumnInfo(name = "sort_key") val sortKey: String,
	@ColumnInfo(name = "contents_image_url") val contentsImageUrl: String,
	@ColumnInfo(defaultValue = "1", name = "is_savable_to_device") val isSavableToDevice: Boolean,
	@ColumnInfo(name = "added_date")  val addedDate: Long,
	@ColumnInfo(name = "update_date")  val updateDate: Long,
) {
	// Includes the fixed id (0), serviceId (3) and the empty thumbnailUrl
	override fun hashCode(): Int {
		// 0L.hashCode() is 0 and 3L.hashCode() is 3, so result is 3 after the first two steps,
		// before any property is added. The arithmetic is Int and wraps on overflow.
		var result = 0L.hashCode()
		result = result * 31 + 3L.hashCode()
		result = result * 31 + cloudTrackId.hashCode()
		result = result * 31 + title.hashCode()
		result = result * 31 + titleReading.hashCode()
		result = result * 31 + artistId.hashCode()
		result = result * 31 + artistName.hashCode()
		result = result * 31 + artistReading.hashCode()
		result = result * 31 + artistSortKey.hashCode()
		result = result * 31 + albumId.hashCode()
		result = result * 31 + albumName.hashCode()
		result = result * 31 + albumReading.hashCode()
		result = result * 31 + albumSortKey.hashCode()
		result = result * 31 + albumImageUrl.hashCode()
		result = result * 31 + rightsNumber.hashCode()
		result = result * 31 + sortKey.hashCode()
		result = result * 31 + contentsImageUrl.hashCode()
		// This step stands for the thumbnailUrl that toString also prints as empty. It keeps the
		// same order of values as the printed form.
		result = result * 31 + "".hashCode()
		// The Boolean adds 1 or 0 rather than Boolean.hashCode(), which gives 1231 or 1237.
		// Changing this changes the hash of every instance.
		result = result * 31 + (if (isSavableToDevice) 1 else 0)
		result = result * 31 + addedDate.hashCode()
		result = result * 31 + updateDate.hashCode()
		return result
	}

	/**
	 * Prints id, serviceId and thumbnailUrl as the same literals that hashCode folds in, so the
	 * text and the hash describe the same values.
	 */
	override fun toString(): String =
		"ForwardLockImageEntity(id=0, serviceId=3, cloudTrackId=$cloudTrackId, title=$title, " +
			"titleReading=$titleReading, artistId=$artistId, artistName=$artistName, " +
			"artistReading=$artistReading, artistSortKey=$artistSortKey, albumId=$albumId, " +
			"albumName=$albumName, albumReading=$albumReading, albumSortKey=$albumSortKey, " +
			"albumImageUrl=$albumImageUrl, rightsNumber=$rightsNumber, sortKey=$sortKey, " +
			"contentsImageUrl=$contentsImageUrl, thumbnailUrl=, isSavableToDevice=$isSavableToDevice, " +
			"addedDate=$addedDate, updateDate=$updateDate)"
}
