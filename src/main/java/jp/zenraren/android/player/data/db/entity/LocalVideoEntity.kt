/*
 * Stores one locally held video per row of local_video: its ms_media_id, cloud ids, title, artist
 * and album names with reading and sort keys, duration, content uri, thumbnail url, file size,
 * track and disc numbers, and update date. The class implements LocalMediaInfo, so a row read from
 * the table can be passed where that interface is expected.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The ms_media_id index is not unique, so it speeds lookups by that id but does not stop several
 * rows from sharing one. No column here has a default value, so every column must be given on each
 * insert. Unlike the forward-lock tables, this table has no service_id column.
 */
@Entity(
    tableName = "local_video",
    indices = [
        Index("ms_media_id")
    ]
)
/**
 * Because of autoGenerate, inserting with id = 0 lets Room assign the next key, while a nonzero id
 * is stored as given. cloudTrackId, cloudOrderNumber and updateDate belong only to this table and
 * are not part of LocalMediaInfo.
 */
data class LocalVideoEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,

    @ColumnInfo(name = "ms_media_id")
    override val msMediaId: Long,

    @ColumnInfo(name = "cloud_track_id")
    val cloudTrackId: String,

    @ColumnInfo(name = "cloud_order_number")
    val cloudOrderNumber: String,

    @ColumnInfo(name = "title")
    override val title: String,

    @ColumnInfo(name = "title_reading")
    override val titleReading: String,

    @ColumnInfo(name = "sort_key")
    override val sortKey: String,

    @ColumnInfo(name = "artist_name")
    override val artistName: String,

    @ColumnInfo(name = "artist_reading")
    override val artistReading: String,

    @ColumnInfo(name = "artist_sort_key")
    override val artistSortKey: String,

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

    @ColumnInfo(name = "update_date")
    val updateDate: Long

) : LocalMediaInfo
