/*
 * Room entity for the local_artist table, one row per artist identified by msArtistId, holding the
 * artist's name, reading, sort key and update date. Equality covers every stored value except the
 * generated _id, so rows are compared by content.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * At most one row may hold a given ms_artist_id; sort_key is indexed for ordering and lookup by
 * artist sort key.
 */
@Entity(
    tableName = "local_artist",
    indices = [
        Index(value = ["ms_artist_id"], unique = true),
        Index(value = ["sort_key"])
    ]
)
class LocalArtistEntity(
    @ColumnInfo(name = "_id")
    @PrimaryKey(
        autoGenerate = true
    )
    val id: Long,

    @ColumnInfo(name = "ms_artist_id")
    val msArtistId: Long,

    @ColumnInfo(name = "artist_name")
    val artistName: String,

    @ColumnInfo(name = "artist_reading")
    val artistReading: String,

    @ColumnInfo(name = "sort_key")
    val artistSortKey: String,

    @ColumnInfo(name = "update_date")
    val updateDate: Long,
) {
    // The auto-generated row id takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LocalArtistEntity
        if (msArtistId != other.msArtistId) return false
        if (artistName != other.artistName) return false
        if (artistReading != other.artistReading) return false
        if (artistSortKey != other.artistSortKey) return false
        return updateDate == other.updateDate
    }

    /**
     * Leaves out msArtistId, which equals does compare; equal artists still hash equal, but two
     * artists differing only in msArtistId always collide.
     */
    override fun hashCode(): Int {
        var result = artistName.hashCode()
        result = 31 * result + artistReading.hashCode()
        result = 31 * result + artistSortKey.hashCode()
        result = 31 * result + updateDate.hashCode()
        return result
    }

    /**
     * Prints id too, so it can differ between instances that equals treats as the same.
     */
    override fun toString(): String =
        "LocalArtistEntityImpl(id=$id, msArtistId=$msArtistId, artistName=$artistName, artistReading=$artistReading, " +
            "artistSortKey=$artistSortKey, updateDate=$updateDate)"
}
