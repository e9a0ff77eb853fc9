/*
 * Links playlists to their items in my_playlist_item. Each row places one piece of content at one
 * position of one playlist.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import jp.zenraren.android.player.model.ContentsType

/**
 * The primary key spans all five columns, so the same content may appear at several positions and
 * in several playlists. pak_id has a default of an empty string, so the key never holds NULL. The
 * composite index serves lookups by track and pak together.
 */
@Entity(
    tableName = "my_playlist_item",
    primaryKeys = ["my_playlist_id", "item_index", "ms_media_id", "cloud_track_id", "pak_id"],
    indices = [
        Index("my_playlist_id"),
        Index("item_index"),
        Index("ms_media_id"),
        Index("cloud_track_id", "pak_id"),
    ],
)
data class MyPlaylistItemEntity(
    @ColumnInfo(name = "my_playlist_id")
    val myPlaylistId: Long,
    @ColumnInfo(name = "ms_media_id")
    val msMediaId: Long,
    @ColumnInfo(name = "cloud_track_id")
    val cloudTrackId: Long,
    @ColumnInfo(name = "pak_id", defaultValue = "")
    val pakId: String,
    @ColumnInfo(name = "item_index")
    val itemIndex: Int,
    @ColumnInfo(name = "contents_type")
    val contentsType: ContentsType,
    @ColumnInfo(name = "update_date")
    val updateDate: Long,
)
