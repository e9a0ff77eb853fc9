/*
 * Room entity for the local_image table, holding image media with its cloud identifiers, title and
 * artist text with readings and sort keys, a content URI, a file path and an update date. Unlike
 * the album, artist and music entities, equals and hashCode here include the generated _id. Two
 * instances with identical data but different ids are therefore not equal, and an instance built
 * before insertion differs from the row read back once an id has been assigned.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * ms_media_id is indexed but not unique, so several image rows may share one media id.
 */
@Entity(
    tableName = "local_image",
    indices = [
        Index(value = ["ms_media_id"])
    ]
)
class LocalImageEntity(
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    val id: Long,

    @ColumnInfo(name = "ms_media_id")
    val msMediaId: Long,

    @ColumnInfo(name = "cloud_track_id")
    val cloudTrackId: String,

    @ColumnInfo(name = "cloud_order_number")
    val cloudOrderNumber: String,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "title_reading")
    val titleReading: String,

    @ColumnInfo(name = "sort_key")
    val sortKey: String,

    @ColumnInfo(name = "artist_name")
    val artistName: String,

    @ColumnInfo(name = "artist_reading")
    val artistReading: String,

    @ColumnInfo(name = "artist_sort_key")
    val artistSortKey: String,

    @ColumnInfo(name = "image_content_uri")
    val imageContentUri: String,

    @ColumnInfo(name = "file_path")
    val filePath: String,

    @ColumnInfo(name = "update_date")
    val updateDate: Long,
) {
    /**
     * Compares all thirteen properties, _id included; the is check only admits LocalImageEntity,
     * which cannot be subclassed because the class is final.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalImageEntity) return false
        if (id != other.id) return false
        if (msMediaId != other.msMediaId) return false
        if (cloudTrackId != other.cloudTrackId) return false
        if (cloudOrderNumber != other.cloudOrderNumber) return false
        if (title != other.title) return false
        if (titleReading != other.titleReading) return false
        if (sortKey != other.sortKey) return false
        if (artistName != other.artistName) return false
        if (artistReading != other.artistReading) return false
        if (artistSortKey != other.artistSortKey) return false
        if (imageContentUri != other.imageContentUri) return false
        if (filePath != other.filePath) return false
        return updateDate == other.updateDate
    }

    /**
     * Folds the same thirteen properties in the same order as equals, each step taking 31 times
     * the running value plus the next hash, with Int overflow simply wrapping.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + msMediaId.hashCode()
        result = 31 * result + cloudTrackId.hashCode()
        result = 31 * result + cloudOrderNumber.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + titleReading.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + artistName.hashCode()
        result = 31 * result + artistReading.hashCode()
        result = 31 * result + artistSortKey.hashCode()
        result = 31 * result + imageContentUri.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + updateDate.hashCode()
        return result
    }

    /**
     * Lists every property, matching exactly what equals compares.
     */
    override fun toString(): String =
        "LocalImageEntityImpl(id=$id, msMediaId=$msMediaId, cloudTrackId=$cloudTrackId, " +
            "cloudOrderNumber=$cloudOrderNumber, title=$title, titleReading=$titleReading, sortKey=$sortKey, " +
            "artistName=$artistName, artistReading=$artistReading, artistSortKey=$artistSortKey, " +
            "imageContentUri=$imageContentUri, filePath=$filePath, updateDate=$updateDate)"
}
