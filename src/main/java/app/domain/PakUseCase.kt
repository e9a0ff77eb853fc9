/*
 * Turns remote and locally stored pak rights data into the app's pak models. Every remote call
 * goes through LocalDataStore and returns a Result. A success value is cast to the matching
 * PakRightsResponse type and rebuilt field by field, with nulls replaced by empty text, 0 or -1.
 * An error is passed on with its exception unchanged. Album detail reads the stored sound quality
 * to pick each track's play time, bitrate and file size. The observe methods combine several
 * repository flows into a single flow, reading each source by its position.
 */
package app.domain

import app.mapper.groupContentsByRightsId
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.DownloadedPakInfo
import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicWithPakView
import jp.zenraren.android.player.data.db.entity.ForwardLockVideoWithPakView
import app.preferences.SoundQuality
import app.repository.SessionStateRepository
import app.repository.LocalDataStore
import app.repository.PreferenceStorage
import app.sortkey.PakUtils
import app.sortkey.TokenUtils
import domain.delegate.PakOperationsImpl
import jp.zenraren.android.player.data.api.response.PakRightsResponse
import jp.zenraren.android.player.model.AuthenticationPak
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.PakRightsAlbumDetailImpl
import jp.zenraren.android.player.model.PakRightsAlbumImpl
import jp.zenraren.android.player.model.PakRightsAlbumList
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class PakUseCase(
    val pakRepository: LocalDataStore,
    val settingsRepository: PreferenceStorage,
    val sessionStateRepository: SessionStateRepository,
) {
    /**
     * Built once at construction, wrapping the same LocalDataStore that the methods below call
     * directly.
     */
    internal val pakRepositoryAdapter = PakOperationsImpl(pakRepository)

    val pageSize = 25

    suspend fun fetchChallengeNonce(serialCode: String, userId: String): Result<String> {
        // The serial code's bytes go through PakUtils.encodeBytes and are then URL-encoded as
        // UTF-8, so reserved characters are escaped before they reach a request.
        val encodedSerialCode = URLEncoder.encode(PakUtils.encodeBytes(serialCode.encodeToByteArray()), StandardCharsets.UTF_8.toString())
        // The user ID is encoded the same way as the serial code, so both arguments reach the
        // repository in one form.
        val encodedUid = URLEncoder.encode(PakUtils.encodeBytes(userId.encodeToByteArray()), StandardCharsets.UTF_8.toString())
        // The success value is cast to ChallengeResponse, so any other type throws
        // ClassCastException. A null nonce becomes an empty string rather than an error.
        return when (val result = pakRepository.findPair(encodedSerialCode, encodedUid) as Result<*>) {
            is Result.Success -> Result.Success((result.value as PakRightsResponse.ChallengeResponse).nonce ?: "")
            is Result.Error -> Result.Error(result.exception)
        }
    }

    suspend fun authenticate(serialCode: String, userId: String, nonce: String): Result<AuthenticationPak> {
        val encodedSerialCode = URLEncoder.encode(PakUtils.encodeBytes(serialCode.encodeToByteArray()), StandardCharsets.UTF_8.toString())
        val encodedUid = URLEncoder.encode(PakUtils.encodeBytes(userId.encodeToByteArray()), StandardCharsets.UTF_8.toString())
        // The token is built from the raw, unencoded serial code, user ID and nonce, joined in
        // that order. Changing the order or using the encoded values would change the token.
        val token = TokenUtils.createToken("$serialCode$userId$nonce")
        return when (val result = pakRepository.saveWithIds(encodedSerialCode, encodedUid, token) as Result<*>) {
            is Result.Success -> {
                // If the success value is not an AuthenticateResponse, the cast throws instead of
                // returning Result.Error.
                val response = result.value as PakRightsResponse.AuthenticateResponse
                // Missing product IDs become -1 and missing text becomes "". isDeviceAuthenticated
                // and authenticationCount are set to fixed values whatever the response says.
                // isNewAuth is true only for an explicit true, so null counts as false.
                Result.Success(AuthenticationPak(
                    pakProduct = RightsPakProduct(
                        pakId = response.product?.pakId ?: -1,
                        pakName = response.product?.pakName ?: "",
                        pakNameKana = response.product?.pakNameKana ?: "",
                        pakImageUrl = response.product?.pakImageUrl ?: "",
                        pakArtistId = response.product?.pakArtistId ?: -1,
                        pakArtistName = response.product?.pakArtistName ?: "",
                        pakArtistNameKana = response.product?.pakArtistNameKana ?: "",
                        isDeviceAuthenticated = false,
                        authenticationCount = -1,
                    ),
                    isNewAuth = response.isNewAuth == true,
                    surveyUrl = response.surveyUrl ?: "",
                ))
            }
            is Result.Error -> Result.Error(result.exception)
        }
    }

    suspend fun fetchAlbumList(pakId: String, pak: PakProduct): Result<PakRightsAlbumList> {
        // A repository error is returned as is. Parsing and casting happen only on success.
        return when (val result = pakRepository.findByKey(pakId) as Result<*>) {
            is Result.Success -> {
                val response = result.value as PakRightsResponse.PakAlbumListResponse
                // Parsed only after a successful response. A non-numeric pakId throws
                // NumberFormatException here.
                val pakIdValue = pakId.toLong()
                // The list's manageType comes from the first album, or 0 when the list is empty.
                // Each album gets an empty rightsNum, and salesDate is filled from releaseYear.
                Result.Success(
                    PakRightsAlbumList(
                        pakId = response.pakId ?: 0,
                        pakName = response.pakName ?: "",
                        manageType = response.albums.firstOrNull()?.manageType ?: 0,
                        albumList = response.albums.mapTo(ArrayList()) { album ->
                            PakRightsAlbumImpl(
                                artistId = album.artistId?.toLong() ?: 0L,
                                albumId = album.albumId?.toLong() ?: 0L,
                                rightsNum = "",
                                durationMs = (album.albumTotalPlayTime?.toLong() ?: 0L) * 1000L,
                                discCount = album.discCount ?: 0,
                                trackCount = album.trackCount ?: 0,
                                productType = album.productTypeNameEn ?: "",
                                productTypeKana = album.productTypeNameKana ?: "",
                                rightsOccursDate = album.rightsOccursDate ?: 0L,
                                salesDate = album.releaseYear ?: 0L,
                                albumTitle = album.albumName ?: "",
                                albumReading = album.albumNameKana ?: "",
                                artistName = album.albumArtistName ?: "",
                                imageUrl = album.albumImageUrl ?: "",
                                pakId = pakIdValue,
                                manageType = album.manageType?.toLong() ?: 0L,
                                pakProduct = pak as RightsPakProduct,
                            )
                        },
                    )
                )
            }
            is Result.Error -> Result.Error(result.exception)
        }
    }

    /**
     * Builds one album header and one model per content entry, then groups the content models. An
     * unknown or null content type throws IllegalStateException out of this call rather than being
     * returned as Result.Error.
     */
    suspend fun fetchAlbumDetail(pakId: String, albumId: String, manageType: Int, albumInfo: RightsPakProduct): Result<PakRightsAlbumDetailImpl> {
        return when (val result = pakRepository.updateWithCount(pakId, albumId, manageType) as Result<*>) {
            is Result.Success -> {
                val responseAlias = result.value as PakRightsResponse.PakAlbumDetailResponse

                val pakIdValue = pakId.toLong()
                // The stored quality is read once per call, so every track in this album uses the
                // same setting.
                val soundQuality = (settingsRepository.getStoredQualityLevel().value as SoundQuality)
                val rightsOccursDate = responseAlias.rightsOccursDate ?: 0L
                val albumIdValue = responseAlias.albumId?.toLong() ?: 0L
                val discCount = responseAlias.discCount ?: 0
                val trackCount = responseAlias.trackCount ?: 0
                val artistId = responseAlias.artistId?.toLong() ?: 0L
                val rightsNum = responseAlias.rightsNum ?: ""
                // Play time arrives in seconds and is stored in milliseconds. For example, 245
                // becomes 245000, and null becomes 0.
                val totalPlayTime = (responseAlias.albumTotalPlayTime?.toLong() ?: 0L) * 1000L
                // The album's product type names come from the first content entry. With no
                // contents they are null and become "" when the album is built.
                val productTypeNameEn = responseAlias.contents.firstOrNull()?.productTypeNameEn
                val productTypeNameKana = responseAlias.contents.firstOrNull()?.productTypeNameKana
                val releaseYear = responseAlias.releaseYear ?: 0L
                val albumName = responseAlias.albumName ?: ""
                val albumNameKana = responseAlias.albumNameKana ?: ""
                val albumArtistName = responseAlias.albumArtistName ?: ""
                val albumImageUrl = responseAlias.albumImageUrl ?: ""
                val albumManageType = responseAlias.manageType?.toLong() ?: 0L
                // Arguments are positional and must follow the constructor's parameter order.
                // Later track models copy their album fields from this object instead of from the
                // response.
                val album = PakRightsAlbumImpl(artistId, albumIdValue, rightsNum, totalPlayTime, discCount, trackCount, productTypeNameEn ?: "", productTypeNameKana ?: "", rightsOccursDate, releaseYear, albumName, albumNameKana, albumArtistName, albumImageUrl, pakIdValue, albumManageType, albumInfo)

                val mappedTracks = mutableListOf<Any>()
                // Content order is kept. Entries are only grouped afterwards.
                for (content in responseAlias.contents) {
                    val track = when {
                        // The type match is exact and case-sensitive, so "Picture" falls through
                        // to the else branch and throws.
                        content.productTypeNameEn == "picture" -> {
                            // Falls back to the track image when no thumbnail is given
                            val thumbnailUrl = if (content.thumbnailUrl.isNullOrEmpty())
                                (content.trackImageUrl ?: "")
                            else
                                content.thumbnailUrl
                            // A null artist ID is turned into the text "null" by toString.
                            // isSavableToDevice defaults to true when absent.
                            PakRightsImageImpl(
                                content.trackId?.toLong() ?: 0L,
                                album.rightsNum,
                                album.albumId,
                                album.albumName,
                                album.albumReading,
                                album.productType,
                                album.productTypeKana,
                                content.trackName ?: "",
                                content.trackNameKana ?: "",
                                content.artistName ?: "",
                                content.artistNameKana ?: "",
                                content.trackNo ?: 0,
                                content.discNo ?: 0,
                                content.photoFileSize?.toLong() ?: 0L,
                                content.trackImageUrl ?: "",
                                album.pakId,
                                album.manageType,
                                album.pakProduct,
                                "",
                                content.artistId.toString(),
                                "",
                                "",
                                album.imageUrl,
                                content.rightsOccursDate ?: 0L,
                                Image.ImageType.JPEG,
                                thumbnailUrl,
                                content.isSavableToDevice ?: true,
                            )
                        }
                        // The quality text is split on commas and trimmed, so "low, high" becomes
                        // ["low", "high"]. With no quality text the list is empty.
                        content.productTypeNameEn == "video" ->
                            PakRightsVideoImpl(
                                content.trackId?.toLong() ?: 0L,
                                album.rightsNum,
                                content.artistId?.toLong() ?: 0L,
                                album.albumId,
                                content.productTypeNameKana ?: "",
                                content.productTypeNameKana ?: "",
                                "",
                                content.trackName ?: "",
                                content.trackNameKana ?: "",
                                content.artistName ?: "",
                                content.artistNameKana ?: "",
                                content.trackImageUrl ?: "",
                                content.videoPlayTime?.toLong() ?: 0L,
                                content.trackNo ?: 0,
                                content.discNo ?: 0,
                                album.albumName,
                                album.albumReading,
                                album.artistName,
                                content.videoFileSize?.toLong() ?: 0L,
                                "",
                                album.pakId,
                                album.manageType,
                                album.pakProduct,
                                content.quality?.split(",")?.map { it.trim() } ?: listOf(),
                            )
                        // Only these two exact type names count as music. Any other value reaches
                        // the else branch.
                        content.productTypeNameEn == "single" || content.productTypeNameEn == "hiresSingle" -> {
                            // The match on "hires" ignores case, so "hiresSingle" is hi-res and
                            // "single" is not, unless the kana name equals ハイレゾ.
                            val isHires = content.productTypeNameEn?.contains("hires", true) == true || content.productTypeNameKana?.equals("ハイレゾ") == true
                            // A hi-res track always uses the hi-res file size. Otherwise the
                            // stored quality chooses between the low and high sizes.
                            val fileSize = if (isHires)
                                content.hiresFileSize?.toLong() ?: 0L
                            else if (soundQuality == SoundQuality.QUALITY_NORMAL)
                                content.lowFileSize?.toLong() ?: 0L
                            else
                                content.highFileSize?.toLong() ?: 0L
                            // Play time depends only on the stored quality, not on hi-res. A
                            // hi-res track under QUALITY_NORMAL still takes lowPlayTime.
                            val playTime = if (soundQuality == SoundQuality.QUALITY_NORMAL)
                                content.lowPlayTime?.toLong() ?: 0L
                            else
                                content.highPlayTime?.toLong() ?: 0L
                            // Listed bitrate matching the selected quality, 128 when none matches
                            val currentBitrate = content.quality?.let { PakUtils.parseQualities(it) }?.firstOrNull { it.contains(soundQuality.bitrate.toString()) }?.toLong() ?: 128L

                            // The first parsed quality entry that contains the quality's bitrate
                            // as a substring is converted with toLong. If the entries were "128"
                            // and "320" and the bitrate is 320, currentBitrate is 320. With no
                            // match it stays 128.
                            PakRightsMusicImpl(
                                content.trackId?.toLong() ?: 0L,
                                album.rightsNum,
                                content.artistId?.toLong() ?: 0L,
                                album.albumId,
                                content.productTypeNameKana ?: "",
                                content.productTypeNameKana ?: "",
                                isHires,
                                content.trackName ?: "",
                                content.trackNameKana ?: "",
                                content.artistName ?: "",
                                content.artistNameKana ?: "",
                                album.albumName,
                                album.albumReading,
                                album.artistName,
                                content.trackImageUrl ?: "",
                                content.trackNo ?: 0,
                                content.discNo ?: 0,
                                playTime,
                                currentBitrate,
                                fileSize,
                                "",
                                album.pakId,
                                album.manageType,
                                album.pakProduct,
                                content.quality?.split(",")?.map { it.trim() } ?: listOf(),
                            )
                        }
                        else ->
                            throw IllegalStateException("Unknown productTypeNameEn: ${content.productTypeNameEn}")
                    }
                    mappedTracks.add(track)
                }
                // The grouped result is read as a map. Its keys are sorted in ascending order, and
                // each key is paired with its list, or an empty list when the lookup gives null.
                val groupedTracks = mappedTracks.filterNotNull().groupContentsByRightsId()
                Result.Success(PakRightsAlbumDetailImpl(
                        album = album,
                        mixedContentsListGroupByDiscNo = groupedTracks.keys.sorted().map { it to (groupedTracks[it] ?: emptyList()) }))
            }
            is Result.Error -> Result.Error(result.exception)
        }
    }

    /**
     * The ID is passed as text, and status goes before mediaType. The result is true whenever the
     * repository returns anything non-null.
     */
    suspend fun hasLocalPakVideo(id: Long, mediaType: Long, status: Long): Boolean {
        return pakRepository.deleteRange(id.toString(), status, mediaType) != null
    }

    /**
     * Same contract as the video check: ID as text, then status, then mediaType, and true whenever
     * the call returns non-null.
     */
    suspend fun hasLocalPakMusic(id: Long, mediaType: Long, status: Long): Boolean {
        return pakRepository.countRange(id.toString(), status, mediaType) != null
    }

    /**
     * Same contract again, this time through saveWithRange, and true whenever the call returns
     * non-null.
     */
    suspend fun hasLocalPakImage(id: Long, mediaType: Long, status: Long): Boolean {
        return pakRepository.saveWithRange(id.toString(), status, mediaType) != null
    }

    suspend fun observePakList(): Flow<Any?> {
        // The generic cast is unchecked because of type erasure. A wrong element type only fails
        // later, when items are read.
        @Suppress("UNCHECKED_CAST")
        val source = pakRepository.observeAll() as Flow<Result<List<DownloadedPakEntity>>>
        return LocalPakProductFlow(source)
    }

    suspend fun combineRightsFlowsForPak(pakId: Long, serialCode: String): Flow<Any?> {
        // The first three flows are keyed by both pakId and serialCode. Their results are read as
        // music, video and image, in that order.
        val byTimeFlow = pakRepository.observeByTime(pakId, serialCode)
        val byRangeFlow = pakRepository.observeByRange(pakId, serialCode)
        val rangeFlow = pakRepository.observeRange(pakId, serialCode)
        // The fourth flow still gates emission. combine waits until all four flows have emitted
        // once, then re-emits whenever any of them emits.
        val singleFlow = pakRepository.observeOne(serialCode)
         // The argument order fixes where each of the four sources sits. Three sources are keyed
         // by pakId and serial code, and the last by serial code alone, which the detail does not read.
         @Suppress("UNCHECKED_CAST")
         return combine(byTimeFlow, byRangeFlow, rangeFlow, singleFlow) { music, video, image, _ ->
             localAlbumDetail(
                 music as Result<List<ForwardLockMusicWithPakView?>>,
                 video as Result<List<ForwardLockVideoWithPakView?>>,
                 image as Result<List<ForwardLockImageWithPakView>>,
             )
         }
    }

    /**
     * The ID is converted to text once for each of the four repository calls. combine stays silent
     * until every flow has emitted at least once.
     */
    suspend fun combineRightsFlows(pakId: Long): Flow<Any?> {
        val byNameFlow = pakRepository.observeByName(pakId.toString())
        val byIdFlow = pakRepository.observeById(pakId.toString())
        val byKeyFlow = pakRepository.observeByKey(pakId.toString())
        // This fourth source is cast to Result<DownloadedPakInfo>, and a new
        // InvokeLocalAlbumCoroutine is created for each combined emission.
        val singleFlow = pakRepository.observeOne(pakId.toString())
         // All four sources here are keyed by pakId as a string. Their order fixes their
         // position for InvokeLocalAlbumCoroutine.
         @Suppress("UNCHECKED_CAST")
         return combine(byNameFlow, byIdFlow, byKeyFlow, singleFlow) { music, video, image, pak ->
             InvokeLocalAlbumCoroutine()(
                 music as Result<List<ForwardLockMusicWithPakView>>,
                 video as Result<List<ForwardLockVideoWithPakView>>,
                 image as Result<List<ForwardLockImageWithPakView>>,
                 pak as Result<DownloadedPakInfo>,
             )
         }
    }
}
