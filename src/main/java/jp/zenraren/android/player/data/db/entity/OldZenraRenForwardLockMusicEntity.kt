package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The only index is on cloud_track_id, so lookups by rights number alone scan the whole table.
 */
@Entity(
    tableName = "old_zenraren_forward_lock_music",
    indices = [
        Index(value = ["cloud_track_id"])
    ],
)
/**
 * title, duration, artist, album and bitrate have no ColumnInfo, so each is stored under its
 * property name as the column name. Renaming one of these properties renames its column too.
 * added_date defaults to 0 in the schema.
 */
data class OldZenraRenForwardLockMusicEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "rights_number")
    val rightsNumber: String,
    @ColumnInfo(name = "rights_status")
    val rightsStatus: Int,
    @ColumnInfo(name = "rights_occurs_date")
    val rightsOccursDate: Long,
    @ColumnInfo(name = "cloud_track_id")
    val cloudTrackId: Long,
    val title: String,
    @ColumnInfo(name = "title_reading")
    val titleReading: String,
    @ColumnInfo(name = "sort_key")
    val sortKey: String,
    @ColumnInfo(name = "disc_number")
    val discNumber: Int,
    @ColumnInfo(name = "track_number")
    val trackNumber: Int,
    val duration: Long,
    @ColumnInfo(name = "file_size")
    val fileSize: Long,
    @ColumnInfo(name = "artist_id")
    val artistId: Long,
    val artist: String,
    @ColumnInfo(name = "artist_reading")
    val artistReading: String,
    @ColumnInfo(name = "artist_sort_key")
    val artistSortKey: String,
    @ColumnInfo(name = "album_id")
    val albumId: Long,
    val album: String,
    @ColumnInfo(name = "album_reading")
    val albumReading: String,
    @ColumnInfo(name = "album_sort_key")
    val albumSortKey: String,
    @ColumnInfo(name = "album_image")
    val albumImage: String,
    @ColumnInfo(name = "album_artist_name")
    val albumArtistName: String,
    @ColumnInfo(name = "content_uri")
    val contentUri: String,
    val bitrate: Long,
    @ColumnInfo(name = "is_hires")
    val isHires: Boolean,
    @ColumnInfo(name = "is_ringtone")
    val isRingtone: Boolean,
    @ColumnInfo(name = "update_date")
    val updateDate: Long,
    @ColumnInfo(name = "added_date", defaultValue = "0")
    val addedDate: Long,
)
