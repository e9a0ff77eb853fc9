/*
 * Room row that counts plays of one item, keyed by media store id, cloud track id and pak id
 * together, with its content type and update time. Equality, hashing and text are written by hand
 * over all six fields.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import jp.zenraren.android.player.model.ContentsType

/**
 * pak_id has a schema default, so rows added without it still fill the composite key column.
 */
@Entity(tableName = "playback_history", primaryKeys = ["ms_media_id", "cloud_track_id", "pak_id"], indices = [Index(value = ["update_date"])])
class PlaybackHistoryEntity(@ColumnInfo(name = "ms_media_id") val msMediaId: Long, @ColumnInfo(name = "cloud_track_id") val cloudTrackId: String, @ColumnInfo(name = "pak_id", defaultValue = "") val pakId: String, @ColumnInfo(name = "playback_count") val playbackCount: Int, @ColumnInfo(name = "contents_type") val contentsType: ContentsType, @ColumnInfo(name = "update_date") val updateDate: Long) {

    // Equality requires the exact same class, not a subclass.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this::class.java) return false
        other as PlaybackHistoryEntity
        // Every field counts, not only the key, so two rows for the same item with different
        // counts or dates are unequal.
        return (this.msMediaId == other.msMediaId && this.cloudTrackId == other.cloudTrackId && this.pakId == other.pakId && this.playbackCount == other.playbackCount && this.contentsType == other.contentsType && this.updateDate == other.updateDate)
    }

    /**
     * Combines the same six fields as equals, in the same order, with multiplier 31, so equal
     * objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = msMediaId.hashCode()
        result = 31 * result + cloudTrackId.hashCode()
        result = 31 * result + pakId.hashCode()
        result = 31 * result + playbackCount
        result = 31 * result + contentsType.hashCode()
        result = 31 * result + updateDate.hashCode()
        return result
    }

    /**
     * Lists all six fields in constructor order.
     */
    override fun toString(): String {
        return "PlaybackHistoryEntity(msMediaId=$msMediaId, cloudTrackId=$cloudTrackId, pakId=$pakId, playbackCount=$playbackCount, contentsType=$contentsType, updateDate=$updateDate)"
    }
}
