package app.repository

import jp.zenraren.android.player.data.db.entity.CountContentsInMyPlaylist
import jp.zenraren.android.player.data.db.entity.MyPlaylistEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemEntity
import jp.zenraren.android.player.data.db.entity.MyPlaylistItemSource
import jp.zenraren.android.player.data.db.entity.PlaylistSummary
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * マイプレイリストのデータアクセスを提供するリポジトリのインターフェース
 */
interface ContentRepository {
    /** The playlists of one contents type with their item counts and thumbnails. */
    fun observeContents(type: ContentsType): Flow<Result<List<PlaylistSummary>>>

    /** One playlist with its items, the music or video items by the given type. */
    fun observeById(id: Long, type: ContentsType): Flow<Result<MyPlaylistWithItems>>

    /** The number of playlists of the type. */
    suspend fun countContents(type: ContentsType): Int

    /** For each number of contents, how many playlists of the type hold that many. */
    suspend fun fetchContentsList(type: ContentsType): List<CountContentsInMyPlaylist>

    /** The highest playlist index among the playlists of the type. */
    suspend fun loadContents(type: ContentsType): Int

    /** The playlist index of a playlist. */
    suspend fun loadMusicById(id: Long): Int

    suspend fun saveRecord(playlist: MyPlaylistEntity): Result<Long>

    /** Writes a playlist's items; fails when nothing was written. */
    suspend fun updateItems(id: Long, items: ArrayList<MyPlaylistItemEntity>): Result<List<Long>>

    /** Deletes a playlist's item at the index. */
    suspend fun moveItem(playlistId: Long, index: Int): Result<Unit>

    /** Sets a playlist's playlist index. */
    suspend fun insertItem(index: Int, playlistId: Long): Result<Unit>

    suspend fun deletePlaylist(playlistId: Long): Result<Unit>

    /** Deletes the items of a cloud track of a pak from every playlist. */
    suspend fun findByNames(cloudTrackId: String, pakId: String)

    /** Deletes the items of a MediaStore media from every playlist. */
    suspend fun updateIndex(msMediaId: Long)
}

/** A playlist with its items, music or video. */
data class MyPlaylistWithItems(
    val myPlaylist: MyPlaylistEntity,
    val items: List<MyPlaylistItemSource>,
)
