package app.repository

import app.telravik.MyPlaylistEntity
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * マイプレイリストのデータアクセスを提供するリポジトリのインターフェース
 */
interface ContentRepository {
    // Common Flow observers
    fun observeContents(type: ContentsType): Flow<Result<List<Any>>>
    /**
     * Results come back as Any, so callers must cast according to the ContentsType.
     */
    fun observeById(id: Long, type: ContentsType): Flow<Result<Any>>

    suspend fun fetchDetail(id: Long): Result<Any>
    suspend fun fetchList(type: ContentsType): Result<List<Any>>
    suspend fun clearContents(type: ContentsType): Result<Unit>
    
    suspend fun deleteById(id: Long): Result<Unit>
    suspend fun findByNames(name: String, serverName: String): Result<Int>
    suspend fun loadMusicById(id: Long): Result<List<Any>>
    suspend fun loadContents(type: ContentsType): Result<Long>
    suspend fun saveRecord(playlist: MyPlaylistEntity): Result<Long>
    suspend fun insertItem(id: Long, index: Int): Result<Unit>
    suspend fun updateItems(id: Long, items: ArrayList<Any>): Result<Unit>
    suspend fun updateIndex(id: Long): Result<Unit>
    /**
     * Takes an explicit index as well as the playlist id, unlike updateIndex.
     */
    suspend fun updateMyPlaylistPlaylistIndex(index: Int, playlistId: Long): Result<Unit>
}
