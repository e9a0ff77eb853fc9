package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * forward_lock_local_music テーブルに保存する楽曲のエンティティ。
 */
@Entity(
    tableName = "forward_lock_local_music",
    indices = [Index("cloud_track_id"), Index(value = ["rights_number", "cloud_track_id"])],
)
/**
 * With autoGenerate, an instance built with id 0 is inserted as a new row, and SQLite assigns its
 * _id. added_date defaults to 0 in the schema, so a row stored without that column reads back as
 * 0.
 */
data class ForwardLockMusicEntityImpl(
    // 楽曲を識別するデータベース内の固有番号。
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,

    @ColumnInfo(name = "service_id")
    val serviceId: Long,

    @ColumnInfo(name = "cloud_track_id")
    override val cloudTrackId: Long,

    @ColumnInfo(name = "rights_number")
    override val rightsNumber: String,

    // 楽曲名。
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

    // 楽曲の再生時間。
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

    @ColumnInfo(name = "album_image")
    override val albumImage: String,

    @ColumnInfo(name = "album_artist_name")
    override val albumArtistName: String,

    // Content uri of this track.
    @ColumnInfo(name = "content_uri")
    override val contentUri: String,

    @ColumnInfo(name = "bitrate")
    override val bitrate: Long,

    @ColumnInfo(name = "is_hires")
    override val isHires: Boolean,

    @ColumnInfo(name = "is_ringtone")
    override val isRingtone: Boolean,

    @ColumnInfo(name = "update_date")
    val updateDate: Long,

    @ColumnInfo(name = "added_date", defaultValue = "0")
    override val addedDate: Long,
) : Track
