package app.repository

import app.history.dao.PakValidationCacheDao
import app.history.dao.PakViewDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.api.response.PakRightsResponse
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * PAK の権利と認証の状態。サーバー (remoteDataSource)、端末に落とした PAK (localDataSource) と
 * PAK ごとの検証結果のキャッシュ (preferencesStore) から答える。
 */
internal class PakRightsRepositoryImpl(
    val remoteDataSource: PakRightsRemoteDataSource,
    val localDataSource: PakViewDao,
    val preferencesStore: PakValidationCacheDao,
    val flowHandler: FlowHandler,
    private val dispatcher: CoroutineDispatcher
) : LocalDataStore {

    /**
     * PAK がまだこの端末で使えるか。サーバーに問い合わせ、答えをキャッシュに残して返す。
     */
    suspend fun validate(pakId: String): Result<Boolean> =
        withContext(dispatcher) { PakValidator(this@PakRightsRepositoryImpl, pakId)() }

    /**
     * Wraps each list a view emits in Success while the flow handler lets lists flow; a failing
     * query comes out as an Error.
     */
    private fun <T> Flow<List<T>>.asResult(): Flow<Result<List<T>>> =
        combineTransform(this, flowHandler.readyFlow) { list, ready -> PakForwardLockMusicFilter()(this, list, ready) }
            .catch { emit(Result.Error(it)) }

    private fun pakNotFound() = IllegalStateException("Pak not found")

    // ---- server: authentication, the rights list, album list and detail, images

    /** The challenge nonce for an encoded serial code and user id. */
    override suspend fun findPair(key1: String, key2: String): Any? =
        remoteDataSource.authenticateChallenge(key1, key2)

    /** Authenticates the encoded serial code and user id with the hashed nonce. */
    override suspend fun saveWithIds(key1: String, key2: String, key3: String): Any? =
        remoteDataSource.authenticate(key1, key2, key3)

    /** The albums of the PAK [key]. */
    override suspend fun findByKey(key: String): Any? = remoteDataSource.fetchRightsAlbumList(key)

    override suspend fun fetchFirstSurvey(): Result<PakRightsResponse.IsFirstSurveyResponse> =
        remoteDataSource.fetchQuestionnaireUrl()

    /** The detail of album [s] of the PAK [key] under its manage type. */
    override suspend fun updateWithCount(key: String, s: String, data: Int): Any? =
        remoteDataSource.fetchRightsAlbumDetail(key, s, data)

    /** One page of the user's PAK rights: the products of the page. */
    override suspend fun fetchPage(first: Int, second: Int): Any? =
        when (val page = remoteDataSource.getPakRightsList(first, second)) {
            is Result.Success -> Result.Success(page.data.rightsList)
            is Result.Error -> page
        }

    /** Whether the PAK [key] is still valid on this device (server, then the validation cache). */
    override suspend fun updateField(key: String): Any? = validate(key)

    override suspend fun getPakAlbumImageUrl(pakId: String, albumId: String, manageType: Long): Result<String> =
        remoteDataSource.getPakAlbumImageUrl(pakId, albumId, manageType)

    override suspend fun getPakProductImageUrl(pakId: String): Result<String> =
        remoteDataSource.getPakProductImageUrl(pakId)

    // ---- the downloaded PAKs on this device

    /** The downloaded PAKs, as they change. */
    override fun observeAll(): Flow<*> = localDataSource.observeDownloadedPaks().asResult()

    /** The downloaded PAK [name]; an Error when it is not (or no longer) on the device. */
    override fun observeOne(name: String): Flow<*> =
        combineTransform(localDataSource.observePakById(name), flowHandler.readyFlow) { pak, ready ->
            if (pak != null) ObservableDownloadedPakFlow()(this, pak, ready) else DownloadedPakNotFoundEmitter()(this, pakNotFound())
        }.catch { DownloadedPakNotFoundEmitter()(this, it) }

    /** The downloaded music of the PAK [name]. */
    override fun observeByName(name: String): Flow<*> =
        localDataSource.observeAllMusic().map { list -> list.filter { it.pakId == name } }.asResult()

    /** The downloaded videos of the PAK [id]. */
    override fun observeById(id: String): Flow<*> =
        localDataSource.observeAllVideos().map { list -> list.filter { it.pakId == id } }.asResult()

    /** The downloaded images of the PAK [key]. */
    override fun observeByKey(key: String): Flow<*> =
        localDataSource.observeAllImages().map { list -> list.filter { it.pakId == key } }.asResult()

    /** The downloaded music of album [timestamp] of the PAK [key]. */
    override fun observeByTime(timestamp: Long, key: String): Flow<*> =
        localDataSource.observeMusicByAlbum(timestamp, key).asResult()

    /** The downloaded videos of album [timestamp] of the PAK [key]. */
    override fun observeByRange(timestamp: Long, key: String): Flow<*> =
        localDataSource.findVideoByAlbum(timestamp, key).asResult()

    /** The downloaded images of album [timestamp] of the PAK [key]. */
    override fun observeRange(timestamp: Long, key: String): Flow<*> =
        localDataSource.observeImagesByAlbum(timestamp, key).asResult()

    /** The downloaded video [end] of album [start] of the PAK [key], null when it is not on the device. */
    override suspend fun deleteRange(key: String, start: Long, end: Long): Any? =
        withContext(dispatcher) { localDataSource.findVideoInPak(key, start, end) }

    /** The downloaded music [end] of album [start] of the PAK [key], null when it is not on the device. */
    override suspend fun countRange(key: String, start: Long, end: Long): Any? =
        withContext(dispatcher) { localDataSource.findMusicInPak(key, start, end) }

    /** The downloaded image [downTime] of album [cut] of the PAK [beginning], null when it is not on the device. */
    override suspend fun saveWithRange(beginning: String, cut: Long, downTime: Long): Any? =
        withContext(dispatcher) { localDataSource.findImageInPak(beginning, cut, downTime) }

    /** The downloaded PAKs. */
    override suspend fun getAll(): Any? = getDownloadedPaks()

    /** Writes the PAKs [clear] and their rights [items], updating the rows that stand. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun replaceAll(clear: List<*>, items: List<*>): Any? = withContext(dispatcher) {
        localDataSource.replacePaks(clear as List<DownloadedPakEntity>, items as List<PakRightsCrossRef>)
    }

    override suspend fun countMusic(): Int = withContext(dispatcher) { localDataSource.countMusicPaks() }

    override suspend fun countVideo(): Int = withContext(dispatcher) { localDataSource.countVideoPaks() }

    override suspend fun countImage(): Int = withContext(dispatcher) { localDataSource.countImagePaks() }

    override suspend fun findLocalPakMusic(pakId: String, albumId: Long, trackId: Long): LocalPakMusicImpl? =
        withContext(dispatcher) { localDataSource.findMusicInPak(pakId, albumId, trackId)?.let { RightsMapper.toLocalForwardLockMusic(it) as? LocalPakMusicImpl } }

    override suspend fun findLocalPakImage(pakId: String, albumId: Long, trackId: Long): LocalPakImageImpl? =
        withContext(dispatcher) { RightsMapper.toLocalPakImage(localDataSource.findImageInPak(pakId, albumId, trackId)) }

    override suspend fun findLocalPakVideo(pakId: String, albumId: Long, trackId: Long): Video? =
        withContext(dispatcher) { localDataSource.findVideoInPak(pakId, albumId, trackId)?.let { RightsMapper.toLocalForwardLockVideo(it) } }

    override suspend fun getMusicAlbumImages(): List<String> =
        withContext(dispatcher) { localDataSource.getMusicAlbumImages() }

    override suspend fun getVideoThumbnailUrls(): List<String> =
        withContext(dispatcher) { localDataSource.getVideoThumbnailUrls() }

    override suspend fun getPakImageUrls(): List<String> =
        withContext(dispatcher) { localDataSource.getPakImageUrls() }

    override suspend fun getMusicAlbums(): List<ForwardLockMusicWithPakView> =
        withContext(dispatcher) { localDataSource.getMusicAlbums() }

    override suspend fun getVideoAlbums(): List<ForwardLockVideoWithPakView> =
        withContext(dispatcher) { localDataSource.getVideoAlbums() }

    override suspend fun getDownloadedPaks(): List<DownloadedPakEntity> =
        withContext(dispatcher) { localDataSource.getAllDownloadedPaks() }

    // ---- members of the store that no caller of the PAK repository uses: the PAK store has no
    // such operation, so they refuse rather than answer.

    private fun unsupported(): Nothing = throw UnsupportedOperationException("not a PAK store operation")

    override suspend fun saveSession(): Any? = unsupported()
    override suspend fun deleteByKey(key: String): Any? = unsupported()
    override suspend fun insert(): Any? = unsupported()
    override suspend fun updateByKey(key: String): Any? = unsupported()
    override suspend fun saveItem(): Any? = unsupported()
    override suspend fun deleteItem(): Any? = unsupported()
    override suspend fun saveBatch(): Any? = unsupported()
    override suspend fun updateItem(id: Long, key1: String, key2: String): Any? = unsupported()
    override suspend fun updateItemEntity(): Any? = unsupported()
    override suspend fun remove(): Any? = unsupported()
    override suspend fun delete(): Any? = unsupported()
    override suspend fun insertOrReplace(): Any? = unsupported()
}
