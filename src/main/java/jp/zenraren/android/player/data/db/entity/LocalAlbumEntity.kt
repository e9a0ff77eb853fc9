/*
 * Room entity for the local_album table, one row per album identified by msAlbumId, exposing its
 * fields through AlbumSummary. Identity is content-based: equals and hashCode cover every stored
 * value except the generated _id. An instance built before insertion and the same album read back
 * with its assigned id are therefore equal when their data matches, and can stand in for each
 * other in sets and maps.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows at most one row per ms_album_id; the sort_key index serves ordering and
 * lookup by album sort key.
 */
@Entity(
    tableName = "local_album",
    indices = [
        Index(value = ["ms_album_id"], unique = true),
        Index(value = ["sort_key"])
    ]
)
class LocalAlbumEntity(
    @ColumnInfo(name = "_id")
    @PrimaryKey(
        autoGenerate = true
    )
    val id: Long,

    @ColumnInfo(name = "ms_album_id")
    override val msAlbumId: Long,

    @ColumnInfo(name = "album_name")
    override val albumName: String,

    @ColumnInfo(name = "album_reading")
    override val albumReading: String,

    @ColumnInfo(name = "sort_key")
    override val albumSortKey: String,

    @ColumnInfo(name = "album_artist_name")
    override val albumArtistName: String,

    @ColumnInfo(name = "image_url")
    override val imageUrl: String,

    @ColumnInfo(name = "update_date")
    val updateDate: Long,
) : AlbumSummary {
    // The auto-generated row id takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LocalAlbumEntity
        if (msAlbumId != other.msAlbumId) return false
        if (albumName != other.albumName) return false
        if (albumReading != other.albumReading) return false
        if (albumSortKey != other.albumSortKey) return false
        if (albumArtistName != other.albumArtistName) return false
        if (imageUrl != other.imageUrl) return false
        return updateDate == other.updateDate
    }

    /**
     * Hashes exactly the seven properties equals compares, so equal albums always share a hash
     * whatever their _id.
     */
    override fun hashCode(): Int {
        var result = msAlbumId.hashCode()
        result = 31 * result + albumName.hashCode()
        result = 31 * result + albumReading.hashCode()
        result = 31 * result + albumSortKey.hashCode()
        result = 31 * result + albumArtistName.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + updateDate.hashCode()
        return result
    }

    /**
     * Includes id, unlike equals, so two albums that equals treats as the same can still print
     * differently.
     */
    override fun toString(): String =
        "LocalAlbumEntityImpl(id=$id, msAlbumId=$msAlbumId, albumName=$albumName, albumReading=$albumReading, " +
            "albumSortKey=$albumSortKey, albumArtistName=$albumArtistName, imageUrl=$imageUrl, updateDate=$updateDate)"
}
