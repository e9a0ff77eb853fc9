package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index starts with rights_number. It therefore serves lookups by rights number
 * alone and by rights number plus cloud_track_id, which is the pair
 * forward_lock_video_with_pak_view joins on.
 */
@Entity(
    tableName = "forward_lock_local_video",
    indices = [
        Index(value = ["cloud_track_id"]),
        Index(value = ["rights_number", "cloud_track_id"]),
    ],
)
/**
 * service_id has a default of 0 in the schema, so a row written without that column reads back
 * with serviceId 0.
 */
data class ForwardLockVideoEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,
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
    @ColumnInfo(name = "album_artist_name")
    override val albumArtistName: String,
    @ColumnInfo(name = "album_reading")
    override val albumReading: String,
    @ColumnInfo(name = "album_sort_key")
    override val albumSortKey: String,
    @ColumnInfo(name = "duration")
    override val duration: Long,
    @ColumnInfo(name = "video_content_uri")
    override val videoContentUri: String,
    @ColumnInfo(name = "thumbnail_url")
    override val thumbnailUrl: String,
    @ColumnInfo(name = "file_size")
    override val fileSize: Long,
    @ColumnInfo(name = "track_number")
    override val trackNumber: Int,
    @ColumnInfo(name = "disc_number")
    override val discNumber: Int,
    @ColumnInfo(name = "service_id", defaultValue = "0")
    val serviceId: Long,
    @ColumnInfo(name = "update_date")
    val updateDate: Long,
) : ForwardLockMusicInfo {
    // The companion object is empty, but it lets extension functions be declared on
    // ForwardLockVideoEntity.Companion.
    companion object
}
