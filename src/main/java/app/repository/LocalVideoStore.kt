/*
 * Contract for local video storage. It inserts media-store and forward-lock entities, updates or
 * deletes one video by local id, and reads videos either once through suspend calls or
 * continuously as Flow streams.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.LocalVideoEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoEntity
import kotlinx.coroutines.flow.Flow

interface LocalVideoStore {
    suspend fun insertMediaStoreVideos(videos: List<LocalVideoEntity>)
    suspend fun insertForwardLockVideos(videos: List<ForwardLockVideoEntity>)
    /**
     * Takes the new path, the title and a nullable thumbnail path for the video with the given
     * localId.
     */
    suspend fun updateVideoInfo(
        localId: Long,
        path: String,
        title: String,
        thumbnailPath: String?,
    )
    suspend fun deleteVideo(localId: Long)
    fun observeVideosByPath(path: String): Flow<List<LocalVideoEntity>>
    fun observeForwardLockVideos(): Flow<List<ForwardLockVideoEntity>>
    fun observeLocalVideos(): Flow<List<LocalVideoEntity>>
    suspend fun getLocalVideos(): List<LocalVideoEntity>
    suspend fun getLocalVideo(localId: Long): LocalVideoEntity?
    suspend fun findVideoByPath(path: String): LocalVideoEntity?
}
