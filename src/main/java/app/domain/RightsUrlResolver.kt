/*
 * Turns rights-managed videos into playable copies with freshly requested content URLs, and keeps
 * a playback count for local items. resolveUrl hands each video to requestDownloadUrl, which
 * either asks the ZenraRen download repository directly or runs the two-request Pak rights
 * exchange in resolvePakUrl. It then copies the returned URL into the video. refreshZenraRenUrls
 * walks the public urlInfos map, posting to each ZenraRen status URL, and then empties it.
 * upsertPlaybackHistory reads any stored history for local music or video and writes it back with
 * the count raised by one, or starting at one.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.PlaybackHistoryEntity
import app.repository.ContentsRepository
import app.repository.PlayerRepository
import app.repository.LocalDataStore
import app.repository.ZenraRenDownloadRepository
import app.repository.PreferenceStorage
import app.repository.RightsRemoteApi
import app.sortkey.SortKeyHelper
import domain.delegate.PakOperationsImpl
import logging.Logger
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.DownloadUrlInfo
import jp.zenraren.android.player.model.LocalForwardLockVideo
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo

/**
 * Holds the repositories the resolver calls. Within this class, pakRepository is used only to
 * build pakOperations, and playerRepositoryInterface only to read playerState once.
 */
class RightsUrlResolver(
    private val zenraRenDownloadRepository: ZenraRenDownloadRepository,
    val settingsRepository: PreferenceStorage,
    private val playerRepositoryInterface: PlayerRepository,
    private val playbackHistoryRepository: ContentsRepository,
    private val pakRepository: LocalDataStore,
    private val pakDownloadRepository: RightsRemoteApi,
)
{
    private val pakOperations = PakOperationsImpl(pakRepository)
    /**
     * This map is public and mutable, and keyed by string. refreshZenraRenUrls reads only its
     * ZenraRen values and then clears every entry.
     */
    val urlInfos = mutableMapOf<String, DownloadUrlInfo>()
    private var resolving = false

    /**
     * Read once at construction, so this holds whatever object getPlayerState returned at that
     * time.
     */
    val playerState = playerRepositoryInterface.getPlayerState()

    val flacSettings = FlacSettings()

    /** Whether the playlist last started was asked to loop as a routine playlist. */
    var isRoutinePlaylistCallFinished = false

    /**
     * Only ZenraRen and Pak videos get a new URL. Any other RightsVideo comes back unchanged
     * inside Success. On error the error is returned and no copy is made.
     */
    suspend fun resolveUrl(rightsVideo: RightsVideo): Result<RightsVideo> {
        // Starts as the input, so a video that is neither ZenraRen nor Pak falls through to the
        // final Success unchanged.
        var video = rightsVideo
        if (video is ZenraRenRightsVideoImpl) {
            when (val result = requestDownloadUrl(video)) {
                is Result.Success -> {
                    // The kind of returned URL info decides which fields of the data-class copy
                    // change; the original video object is left as it was.
                    video = when (val urlInfo = result.value) {
                        is DownloadUrlInfo.ZenraRen -> {
                            // Only ZenraRen URL info carries a status update URL. Other kinds
                            // replace contentUri alone and keep the existing statusUpdateUrl.
                            video.copy(
                                contentUri = urlInfo.downloadUrl,
                                statusUpdateUrl = urlInfo.statusUpdateUrl
                            )
                        }
                        else -> video.copy(
                            contentUri = urlInfo.downloadUrl
                        )
                    }
                }
                is Result.Error -> {
                    return result
                }
            }
        } else if (video is PakRightsVideoImpl) {
            when (val result = requestDownloadUrl(video)) {
                is Result.Success -> {
                    // Whatever kind of URL info comes back, a Pak video only takes the new
                    // download URL as its content URI, through copyWithContentUri.
                    video = when (val urlInfo = result.value) {
                        is DownloadUrlInfo.Pak -> {
                            PakRightsVideoImpl.copyWithContentUri(video, urlInfo.downloadUrl)
                        }
                        else -> {
                            PakRightsVideoImpl.copyWithContentUri(video, urlInfo.downloadUrl)
                        }
                    }
                }
                is Result.Error -> {
                    return result
                }
            }
        }

        return Result.Success(video)
    }

    /**
     * A null input yields an "Undefined Contents." error, and a type other than the two handled
     * ones yields "Undefined Video.". Both come back as Result.Error values and are not thrown.
     */
    private suspend fun requestDownloadUrl(contents: RightsVideo?): Result<DownloadUrlInfo> =
        contents?.let {
            when (contents) {
                is ZenraRenRightsVideoImpl -> {
                    // ZenraRen requests always send the fixed "VIDEO" type and "128" bit rate,
                    // whatever the video.
                    zenraRenDownloadRepository.postPakDlChallenge(
                        trackId = contents.trackId,
                        contentsCode = contents.rightsNum,
                        albumId = contents.albumId,
                        pakType = "VIDEO",
                        bitRate = "128",
                    )
                }
                is PakRightsVideoImpl -> {
                    resolvePakUrl(contents)
                }
                else -> {
                    Result.Error(IllegalArgumentException("Undefined Video."))
                }
            }
        } ?: Result.Error(IllegalArgumentException("Undefined Contents."))

    /**
     * This posts to the status update URL of each stored ZenraRen entry and ignores the responses.
     * Other entries are dropped. The map is cleared only after the loop finishes, so a throw part
     * way leaves every entry in place.
     */
    suspend fun refreshZenraRenUrls() {
        urlInfos.forEach {
            val info = it.value
            if (info is DownloadUrlInfo.ZenraRen) {
                // Each post is awaited in turn, so entries are handled one after another in map
                // iteration order, and no response value is inspected.
                zenraRenDownloadRepository.fetchZenraRenDownload(info.statusUpdateUrl)
            }
        }
        urlInfos.clear()
    }

    /**
     * Runs a two-step request: a first rights request without a token, then a second with the same
     * arguments plus an action token derived from the first reply. If the first fails, its error
     * is returned and the second is never sent; otherwise the second request's result is returned
     * as is.
     */
    private suspend fun resolvePakUrl(video: PakRightsVideoImpl): Result<DownloadUrlInfo> {
        // Quality is chosen once from the video's own quality list, so both requests carry the
        // same qualityCode.
        val quality = settingsRepository.selectAudioQuality(video.qualityList)

        return when (val result = pakDownloadRepository.requestRights(
            category = "streaming",
            pakId = video.pakId,
            manageType = video.manageType,
            albumId = video.albumId,
            trackId = video.trackId,
            rightsNum = video.rightsNum,
            qualityCode = quality,
        )) {
            is Result.Success -> {
                // The first reply's value is combined with rightsNum by SortKeyHelper.build. The
                // result, held as streamUrl, is sent as actionToken rather than used as a URL
                // here.
                val streamUrl = SortKeyHelper.build(video.rightsNum, result.value)
                pakDownloadRepository.requestRightsWithToken(
                    category = "streaming",
                    pakId = video.pakId,
                    manageType = video.manageType,
                    albumId = video.albumId,
                    trackId = video.trackId,
                    rightsNum = video.rightsNum,
                    qualityCode = quality,
                    actionToken = streamUrl)
            }
            is Result.Error -> result
        }
    }

    // 再生履歴をヒストリーに残す処理
    suspend fun upsertPlaybackHistory(contents : Contents?) {
        // A stored record gives its count plus one; for example, a stored playbackCount of 4 is
        // written back as 5. Any fetch error is taken as no record, and the count starts at 1.
        // Each write stamps updateDate with the current epoch milliseconds.
        when (contents) {
            is LocalMusic -> {
                val mediaId = contents.msMediaId
                // albumReading serves both as the lookup key and as the cloudTrackId written back,
                // so the record is saved under the same value it was looked up by.
                val trackId = contents.albumReading
                // Plain LocalMusic has no pakId and uses an empty string for it, both in the
                // lookup and in the saved entity.
                val pakId = (contents as? LocalPakMusicImpl)?.pakId ?: ""
                val type = ContentsType.MUSIC
                when (val result = playbackHistoryRepository.fetchContents(
                    mediaId = mediaId,
                    albumReading = trackId,
                    pakId = pakId,
                    contentsType = type
                )) {
                    is Result.Success -> {
                        val playbackHistory = result.value
                        PlaybackHistoryEntity(
                            playbackCount = playbackHistory.playbackHistoryItem.playbackCount + 1,
                            msMediaId = mediaId,
                            updateDate = System.currentTimeMillis(),
                            cloudTrackId = trackId,
                            pakId = pakId,
                            contentsType = type
                        )
                    }
                    is Result.Error -> PlaybackHistoryEntity(
                        playbackCount = 1,
                        msMediaId = mediaId,
                        updateDate = System.currentTimeMillis(),
                        cloudTrackId = trackId,
                        pakId = pakId,
                        contentsType = type
                    )
                }
                    .also {
                        // The entity is saved through updatePlaybackHistory whichever branch built
                        // it, then logged under the PlayerLog tag.
                        playbackHistoryRepository.updatePlaybackHistory(it)
                        Logger.getLogger("PlayerLog").log("upsertPlaybackHistoryEntity playbackHistoryEntity:$it")
                    }
            }
            is LocalVideo -> {
                val mediaId = contents.msMediaId
                // Only LocalForwardLockVideo supplies a track id, turned into a string; other
                // videos use an empty string. pakId likewise comes only from LocalPakVideoImpl.
                val trackId = (contents as? LocalForwardLockVideo)?.trackId?.toString() ?: ""
                val pakId = (contents as? LocalPakVideoImpl)?.pakId ?: ""
                val type = ContentsType.VIDEO
                when (val result = playbackHistoryRepository.fetchContents(
                    mediaId = mediaId,
                    albumReading = trackId,
                    pakId = pakId,
                    contentsType = type
                )) {
                    is Result.Success -> {
                        val playbackHistory = result.value
                        PlaybackHistoryEntity(
                            playbackCount = playbackHistory.playbackHistoryItem.playbackCount + 1,
                            msMediaId = mediaId,
                            updateDate = System.currentTimeMillis(),
                            cloudTrackId = trackId,
                            pakId = pakId,
                            contentsType = type
                        )
                    }
                    is Result.Error -> {
                        // 履歴がない場合は再生回数1で登録する
                        PlaybackHistoryEntity(
                            playbackCount = 1,
                            msMediaId = mediaId,
                            updateDate = System.currentTimeMillis(),
                            cloudTrackId = trackId,
                            pakId = pakId,
                            contentsType = type
                        )
                    }
                }
                    .also {
                        // Same save-and-log step as for music, so video records differ only in
                        // their key values and ContentsType.VIDEO.
                        playbackHistoryRepository.updatePlaybackHistory(it)
                        Logger.getLogger("PlayerLog").log("upsertPlaybackHistoryEntity playbackHistoryEntity:$it")
                    }
            }
            else -> {
                // その他のコンテンツは何もしない
            }
        }
    }
}
