/*
 * Room entity for the local_music table: one row per track with its media id, cloud identifiers,
 * title, copied artist and album text, file facts and dates. LocalAlbumWithMusic and
 * LocalArtistWithMusic attach these rows to album and artist rows by matching ms_album_id and
 * ms_artist_id, and both of those columns are indexed here for that lookup. Equality is
 * content-based on a chosen subset of the columns.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * None of the three indices is unique, so many tracks may share an artist, an album or a sort key.
 */
@Entity(
    tableName = "local_music",
    indices = [
        Index(value = ["ms_artist_id"]),
        Index(value = ["ms_album_id"]),
        Index(value = ["sort_key"])
    ]
)
/**
 * isRingtone is kept as an Int while isHires is a Boolean, which Room stores as an integer 0 or 1;
 * the column default of 0 on added_date applies to rows inserted through SQL that leaves that
 * column out.
 */
class LocalMusicEntity(
    @ColumnInfo(name = "_id")
    @PrimaryKey(
        autoGenerate = true
    )
    val id: Long,

    @ColumnInfo(name = "ms_media_id")
    val msMediaId: Long,

    @ColumnInfo(name = "cloud_track_id")
    val cloudTrackId: String,

    @ColumnInfo(name = "cloud_order_number")
    val cloudOrderNumber: String,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "music_reading")
    val musicReading: String,

    @ColumnInfo(name = "sort_key")
    val sortKey: String,

    @ColumnInfo(name = "ms_artist_id")
    val msArtistId: Long,

    @ColumnInfo(name = "artist_name")
    val artistName: String,

    @ColumnInfo(name = "artist_reading")
    val artistReading: String,

    @ColumnInfo(name = "artist_sort_key")
    val artistSortKey: String,

    @ColumnInfo(name = "ms_album_id")
    val msAlbumId: Long,

    @ColumnInfo(name = "album_name")
    val albumName: String,

    @ColumnInfo(name = "album_artist_name")
    val albumArtistName: String,

    @ColumnInfo(name = "album_reading")
    val albumReading: String,

    @ColumnInfo(name = "album_sort_key")
    val albumSortKey: String,

    @ColumnInfo(name = "duration")
    val duration: Long,

    @ColumnInfo(name = "file_size")
    val fileSize: Long,

    @ColumnInfo(name = "music_content_uri")
    val musicContentUri: String,

    @ColumnInfo(name = "track_number")
    val trackNumber: Int,

    @ColumnInfo(name = "disc_number")
    val discNumber: Int,

    @ColumnInfo(name = "is_ringtone")
    val isRingtone: Int,

    @ColumnInfo(name = "bitrate")
    val bitrate: Long,

    @ColumnInfo(name = "is_hires")
    val isHires: Boolean,

    @ColumnInfo(name = "update_date")
    val updateDate: Long,

    @ColumnInfo(name = "added_date", defaultValue = "0")
    val addedDate: Long,
) {
    // Only a subset of the columns takes part in equality; the row id does not
    override fun equals(other: Any?): Boolean {
        // Ignores the copied artist and album text (names, readings and sort keys), isRingtone,
        // bitrate and isHires, so two rows for the same track that differ only in those still
        // compare equal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LocalMusicEntity
        if (msMediaId != other.msMediaId) return false
        if (title != other.title) return false
        if (musicReading != other.musicReading) return false
        if (sortKey != other.sortKey) return false
        if (msArtistId != other.msArtistId) return false
        if (msAlbumId != other.msAlbumId) return false
        if (duration != other.duration) return false
        if (fileSize != other.fileSize) return false
        if (cloudTrackId != other.cloudTrackId) return false
        if (cloudOrderNumber != other.cloudOrderNumber) return false
        if (musicContentUri != other.musicContentUri) return false
        if (trackNumber != other.trackNumber) return false
        if (discNumber != other.discNumber) return false
        if (updateDate != other.updateDate) return false
        return addedDate == other.addedDate
    }

    // Hashes the compared fields except cloudOrderNumber; because it hashes nothing that equals
    // ignores, equal tracks always share a hash, while tracks differing only in cloudOrderNumber
    // collide.
    override fun hashCode(): Int {
        var result = msMediaId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + musicReading.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + msArtistId.hashCode()
        result = 31 * result + msAlbumId.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + cloudTrackId.hashCode()
        result = 31 * result + musicContentUri.hashCode()
        // Int fields are added directly rather than through hashCode(), which returns the same
        // value for an Int.
        result = 31 * result + trackNumber
        result = 31 * result + discNumber
        result = 31 * result + updateDate.hashCode()
        result = 31 * result + addedDate.hashCode()
        return result
    }

    // Prints every property, including those equals ignores, so equal tracks may print
    // differently.
    override fun toString(): String =
        "LocalMusicEntityImpl(id=$id, msMediaId=$msMediaId, cloudTrackId=$cloudTrackId, " +
            "cloudOrderNumber=$cloudOrderNumber, title=$title, musicReading=$musicReading, sortKey=$sortKey, " +
            "msArtistId=$msArtistId, artistName=$artistName, artistReading=$artistReading, " +
            "artistSortKey=$artistSortKey, msAlbumId=$msAlbumId, albumName=$albumName, " +
            "albumArtistName=$albumArtistName, albumReading=$albumReading, albumSortKey=$albumSortKey, " +
            "duration=$duration, fileSize=$fileSize, musicContentUri=$musicContentUri, trackNumber=$trackNumber, " +
            "discNumber=$discNumber, isRingtone=$isRingtone, bitrate=$bitrate, isHires=$isHires, " +
            "updateDate=$updateDate, addedDate=$addedDate)"
}
