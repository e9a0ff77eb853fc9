package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The only index is on cloud_track_id, so queries on any other column read the whole table.
 */
@Entity(
    tableName = "old_zenraren_forward_lock_video",
    indices = [
        Index(value = ["cloud_track_id"])
    ],
)
/**
 * Properties without ColumnInfo, such as track, type, artist, album, category and description,
 * take their property name as the column name, so renaming one renames its column. highDuration is
 * read from the column hight_duration, so the ColumnInfo name has to match the stored table rather
 * than the property. The table keeps four duration columns, one each for hires, high, low and
 * video.
 */
data class OldZenraRenForwardLockVideoEntity(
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
    val track: String,
    @ColumnInfo(name = "track_reading")
    val trackReading: String,
    @ColumnInfo(name = "sort_key")
    val sortKey: String,
    @ColumnInfo(name = "disc_count")
    val discCount: Int,
    @ColumnInfo(name = "disc_number")
    val discNumber: Int,
    @ColumnInfo(name = "track_number")
    val trackNumber: Int,
    @ColumnInfo(name = "hires_duration")
    val hiresDuration: Long,
    @ColumnInfo(name = "hight_duration")
    val highDuration: Long,
    @ColumnInfo(name = "low_duration")
    val lowDuration: Long,
    @ColumnInfo(name = "video_duration")
    val videoDuration: Long,
    val type: String,
    @ColumnInfo(name = "artist_id")
    val artistId: Long,
    val artist: String,
    @ColumnInfo(name = "artist_reading")
    val artistReading: String,
    @ColumnInfo(name = "artist_sort_key")
    val artistSortKey: String,
    @ColumnInfo(name = "artist_image")
    val artistImage: String,
    @ColumnInfo(name = "album_id")
    override val albumId: Long,
    val album: String,
    @ColumnInfo(name = "album_reading")
    val albumReading: String,
    @ColumnInfo(name = "album_sort_key")
    val albumSortKey: String,
    @ColumnInfo(name = "album_image")
    override val albumImage: String,
    @ColumnInfo(name = "album_artist_name")
    val albumArtistName: String,
    @ColumnInfo(name = "download_status")
    val downloadStatus: Int,
    @ColumnInfo(name = "video_size")
    val videoSize: Long,
    val category: Int,
    @ColumnInfo(name = "forward_lock")
    val forwardLock: Int,
    val description: String,
    @ColumnInfo(name = "is_expiration_dialog")
    val isExpirationDialog: Int,
    @ColumnInfo(name = "service_type")
    val serviceType: String,
    @ColumnInfo(name = "video_content_uri")
    val videoContentUri: String,
    @ColumnInfo(name = "update_date")
    val updateDate: Long,
): AlbumInfo
