package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import jp.zenraren.android.player.data.api.response.PakRightsResponse
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.flow.Flow

/**
 * Results are untyped: suspend methods return Any? and observe methods return Flow<*>, so every
 * caller must cast to the type it expects.
 */
interface LocalDataStore {
    suspend fun saveSession(): Any?

    fun observeAll(): Flow<*>

    fun observeByName(name: String): Flow<*>

    fun observeById(id: String): Flow<*>

    suspend fun deleteByKey(key: String): Any?

    fun observeByKey(key: String): Flow<*>

    suspend fun insert(): Any?

    suspend fun getAll(): Any?

    suspend fun replaceAll(clear: List<*>, items: List<*>): Any?

    suspend fun findPair(key1: String, key2: String): Any?

    suspend fun updateByKey(key: String): Any?

    suspend fun saveItem(): Any?

    suspend fun saveWithIds(key1: String, key2: String, key3: String): Any?

    suspend fun deleteItem(): Any?

    suspend fun findByKey(key: String): Any?

    suspend fun saveBatch(): Any?

    suspend fun updateItem(id: Long, key1: String, key2: String): Any?

    suspend fun updateItemEntity(): Any?

    suspend fun updateField(key: String): Any?

    suspend fun remove(): Any?

    suspend fun delete(): Any?

    fun observeByRange(timestamp: Long, key: String): Flow<*>

    fun observeOne(name: String): Flow<*>

    suspend fun insertOrReplace(): Any?

    suspend fun updateWithCount(key: String, s: String, data: Int): Any?

    suspend fun countRange(key: String, start: Long, end: Long): Any?

    suspend fun deleteRange(key: String, start: Long, end: Long): Any?

    fun observeByTime(timestamp: Long, key: String): Flow<*>

    /**
     * observeByRange, observeByTime and observeRange share one signature, so the compiler won't
     * flag a call to the wrong one.
     */
    fun observeRange(timestamp: Long, key: String): Flow<*>

    suspend fun saveWithRange(beginning: String, cut: Long, downTime: Long): Any?

    suspend fun fetchPage(first: Int, second: Int): Any?

    /** How many PAK music, videos and images are on the device. */
    suspend fun countMusic(): Int

    suspend fun countVideo(): Int

    suspend fun countImage(): Int

    /** The image paths stored for the albums of the PAK music. */
    suspend fun getMusicAlbumImages(): List<String>

    /** The thumbnail paths stored for the PAK videos. */
    suspend fun getVideoThumbnailUrls(): List<String>

    /** The image paths stored for the downloaded PAKs. */
    suspend fun getPakImageUrls(): List<String>

    /** One PAK music of each album, for its album image. */
    suspend fun getMusicAlbums(): List<ForwardLockMusicWithPakView>

    /** One PAK video of each album, for its thumbnail. */
    suspend fun getVideoAlbums(): List<ForwardLockVideoWithPakView>

    /** The downloaded PAKs. */
    suspend fun getDownloadedPaks(): List<DownloadedPakEntity>

    /** The image URL of an album of the PAK [pakId], asked of the server under its manage type. */
    suspend fun getPakAlbumImageUrl(pakId: String, albumId: String, manageType: Long): Result<String>

    /** The image URL of the PAK [pakId], asked of the server. */
    suspend fun getPakProductImageUrl(pakId: String): Result<String>

    /** Whether the user is new to PAK, with the survey to show them first. */
    suspend fun fetchFirstSurvey(): Result<PakRightsResponse.IsFirstSurveyResponse>

    /** The downloaded track of a PAK album, or null while it is not on the device. */
    suspend fun findLocalPakMusic(pakId: String, albumId: Long, trackId: Long): LocalPakMusicImpl?

    /** The downloaded photo of a PAK album, or null while it is not on the device. */
    suspend fun findLocalPakImage(pakId: String, albumId: Long, trackId: Long): LocalPakImageImpl?

    /** The downloaded video of a PAK album, or null while it is not on the device. */
    suspend fun findLocalPakVideo(pakId: String, albumId: Long, trackId: Long): Video?

    suspend fun findLocalVideo(pakId: String, videoAlbumId: Long, videoTrackId: Long): Video? =
        findLocalPakVideo(pakId, videoAlbumId, videoTrackId)
}
