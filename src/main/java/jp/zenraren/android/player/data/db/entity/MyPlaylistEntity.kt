package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import jp.zenraren.android.player.model.ContentsType

/**
 * The index starts with contents_type and then playlist_index and update_date. It supports
 * filtering playlists by content type and ordering them by position, then by update time.
 */
@Entity(
    tableName = "my_playlist",
    indices = [Index(value = ["contents_type", "playlist_index", "update_date"])]
)

data class MyPlaylistEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long,
    @ColumnInfo(name = "my_playlist_name")
    val myPlaylistName: String,
    @ColumnInfo(name = "contents_type")
    val contentsType: ContentsType,
    @ColumnInfo(name = "sort_key")
    val myPlaylistSortKey: String,
    @ColumnInfo(name = "update_date")
    val updateDate: Long,
    @ColumnInfo(name = "playlist_index", defaultValue = "0")
    val playlistIndex: Int
) {
    // The row id is not part of equality
    override fun equals(other: Any?): Boolean {
        // Checking javaClass rather than using is keeps equality symmetric, since only objects of
        // exactly this class can be equal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MyPlaylistEntity
        if (myPlaylistName != other.myPlaylistName) return false
        if (myPlaylistSortKey != other.myPlaylistSortKey) return false
        if (contentsType != other.contentsType) return false
        if (updateDate != other.updateDate) return false
        // The properties compared here are the ones hashCode combines. Adding a property to one of
        // the two methods without the other breaks the rule that equal objects hash alike.
        return playlistIndex == other.playlistIndex
    }

    override fun hashCode(): Int {
        var result = myPlaylistName.hashCode()
        result = 31 * result + myPlaylistSortKey.hashCode()
        result = 31 * result + contentsType.hashCode()
        result = 31 * result + updateDate.hashCode()
        // playlistIndex is already an Int, so it is added as it is, without calling hashCode.
        result = 31 * result + playlistIndex
        return result
    }
}
