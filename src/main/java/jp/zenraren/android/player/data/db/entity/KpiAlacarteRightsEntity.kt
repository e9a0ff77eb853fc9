/*
 * Maps one row of the kpi_alacarte_rights table, keyed by track id, and gives it value semantics
 * so rows can be compared, hashed and logged by their content rather than by object identity.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kpi_alacarte_rights")
class KpiAlacarteRightsEntity(
    @ColumnInfo(name = "track_id")
    @PrimaryKey
    val trackId: Long,
    @ColumnInfo(name = "disc_no")
    val discNo: Int,
    @ColumnInfo(name = "artist_no")
    val trackNo: Int,
    @ColumnInfo(name = "artist_id")
    val artistId: Long,
    @ColumnInfo(name = "album_id")
    val albumId: Long

) {
    /**
     * Equal only when all five properties match; trackId, the table key, is checked first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KpiAlacarteRightsEntity) return false
        if (trackId != other.trackId) return false
        if (discNo != other.discNo) return false
        if (trackNo != other.trackNo) return false
        if (artistId != other.artistId) return false
        return albumId == other.albumId
    }

    /**
     * Folds the same five properties as equals with the usual multiply-by-31 scheme, so equal rows
     * always hash equal.
     */
    override fun hashCode(): Int {
        var result = trackId.hashCode()
        result = 31 * result + discNo
        result = 31 * result + trackNo
        result = 31 * result + artistId.hashCode()
        result = 31 * result + albumId.hashCode()
        return result
    }

    override fun toString(): String =
        "KpiAlacarteRightsEntityImpl(trackId=$trackId, discNo=$discNo, trackNo=$trackNo, artistId=$artistId, albumId=$albumId)"
}
