package app.download

import app.domain.ScopeFactory
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.SystemDownload
import app.rights.RightsAction
import app.rights.RightsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Each item goes to exactly one handler by isRingtone: true uses localSource, false uses
 * cloudSource. Every method below applies this same split, so change them together.
 */
class SystemDownloadMusicController @Inject constructor(
    private val cloudSource: MusicDownloadHandler,
    private val localSource: RingtoneDownloadHandler
) : ContentsFlows<RightsMusic>, CoroutineScope {

    private val job = ScopeFactory.newScope()

    /**
     * Work started with launch runs on Dispatchers.Default under job, so cancelling job stops any
     * queuing still in progress.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    /**
     * Events from both handlers are interleaved with no ordering between them. Each SystemDownload
     * is unwrapped to its RightsMusic; downloads of other kinds are skipped.
     */
    private fun Flow<SystemDownload>.musics(): Flow<RightsMusic> =
        transform<SystemDownload, RightsMusic> { download ->
            when (download) {
                is SystemDownload.Music -> emit(download.downloadRequest.itemMusic)
                is SystemDownload.Ringtone -> emit(download.downloadRequest.itemMusic)
                else -> {}
            }
        }

    private val queuedFlow = merge(cloudSource.pendingDownloads, localSource.pendingDownloads).musics()
    private val downloadingFlow = merge(cloudSource.downloadingFlow, localSource.downloadingFlow).musics()
    private val progressFlow = downloadingFlow.map { it to getDownloadProgress(it) }
    // Fetched (7), then exported and recorded (4).
    private val completedFlow = merge(
        cloudSource.completedDownloads, localSource.completedDownloads,
        cloudSource.waitingDownloads, localSource.waitingDownloads,
    ).musics()
    private val failedFlow = merge(
        cloudSource.failedDownloads, localSource.failedDownloads,
        cloudSource.retryingDownloads, localSource.retryingDownloads,
    ).musics()
    private val pausedFlow = merge(cloudSource.pausedDownloads, localSource.pausedDownloads).musics()
    private val deletedFlow = merge(cloudSource.deletedDownloads, localSource.deletedDownloads).musics()

    // キュー中
    override fun queuedContentsFlow() = queuedFlow

    override fun downloadProgressFlow() = progressFlow

    // 完了
    override fun completedContentsFlow() = completedFlow

    // 失敗
    override fun failedContentsFlow() = failedFlow

    // 中断
    override fun pausedContentsFlow() = pausedFlow

    // ダウンロード中
    override fun downloadingContentsFlow() = downloadingFlow

    /**
     * Returns at once; the cancels happen later in the launched coroutine. Items rejected by
     * isDownloadable are skipped, and an empty list cancels nothing.
     */
    override fun setQueuedContents(contentsList: List<RightsMusic>) {
        launch {
            contentsList.forEach { contents ->
                if (!isDownloadable(contents)) return@forEach

                // Ringtones are cancelled on localSource, all others on cloudSource.
                val request = RightsAction.CancelMusic(contents)
                if (contents.isRingtone) {
                    localSource.controller.send(request)
                } else {
                    cloudSource.controller.send(request)
                }
            }
        }
    }

    override fun deletedContentsFlow() = deletedFlow

    override fun setDownloadingContents(contentsList: List<RightsMusic>) {
        launch {
            contentsList.forEach {
                checkAndSendRequestDownloadAction(it)
            }
        }
    }

    fun isDownloadable(contents: RightsMusic): Boolean = when {
        contents.isRingtone -> localSource.isDownloadActive(
            contents.trackId,
            contents.rightsNum
        )
        else -> cloudSource.isDownloadActive(contents.trackId, contents.rightsNum)
    }

    /**
     * Returns without queuing when checkDownloadStatus is true. A RightsMusic subtype not listed
     * below throws IllegalArgumentException.
     */
    suspend fun checkAndSendRequestDownloadAction(contents: RightsMusic) {
        /**
         * ステータス確認の結果がtrueなら送らない
         */
        if (checkDownloadStatus(contents)) return
        if(isDownloadable(contents)) return

        /**
         * download requestが送られていないもの
         */
        val request = when (contents) {
            is MurketRightsMusicImpl -> {
                RightsItem.MurketMusic(contents)
            }
            is RecochokuRightsMusicImpl -> {
                // Forward lock is tested before ringtone, so an item flagged as both gets the
                // forward-lock request.
                when {
                    contents.isForwardLocked -> {
                        RightsItem.RecochokuForwardLockMusic(contents)
                    }
                    contents.isRingtone -> {
                        RightsItem.RecochokuRingtone(contents)
                    }
                    else -> {
                        RightsItem.RecochokuMusic(contents)
                    }
                }
            }
            is MusicStoreRightsMusicImpl -> {
                // Same order as for Recochoku: forward lock wins over ringtone.
                when {
                    contents.isForwardLocked -> {
                        RightsItem.MusicStoreForwardLockMusic(contents)
                    }
                    contents.isRingtone -> {
                        RightsItem.MusicStoreRingtone(contents)
                    }
                    else -> {
                        RightsItem.MusicStoreMusic(contents)
                    }
                }
            }
            is ZenraRenRightsMusicImpl -> {
                RightsItem.ZenraRenMusic(contents)
            }
            is PakRightsMusicImpl -> {
                // Pak requests also carry pakProduct alongside the item.
                RightsItem.PakMusic(
                    contents,
                    contents.pakProduct
                )
            }
            else -> throw IllegalArgumentException("Unknown SystemDownloadRequest Type")
        }
        if (contents.isRingtone) {
            // ローカルストレージへのダウンロード
            localSource.controller.send(request)
        } else {
            // クラウドストレージへのダウンロード
            cloudSource.controller.send(request)
        }
    }

    /**
     * Progress is looked up by trackId and rightsNum in the handler picked by
     * isRingtone.
     */
    fun getDownloadProgress(contents: RightsMusic) = when {
        contents.isRingtone -> localSource.getDownloadProgress(
            contents.trackId,
            contents.rightsNum
        )
        else -> cloudSource.getDownloadProgress(contents.trackId, contents.rightsNum)
    }

    /**
     * ダウンロードステータスの確認
     *
     * Pakの楽曲はpakIdとalbumIdで、それ以外はtrackIdとrightsNumで確認する
     *
     * @return trueならダウンロードリクエストは送らない
     */
    suspend fun checkDownloadStatus(contents: RightsMusic): Boolean {
        val trackId = contents.trackId
        val rightsNum = contents.rightsNum
        val isMurket = (contents is MurketRightsMusicImpl).let { it }
        // Only Murket items have an order number; it is null for every other type when passed to
        // downloadMusic.
        val orderNumber = when (contents) {
            is MurketRightsMusicImpl -> contents.orderNumber
            else -> null
        }
        val pakId = when (contents) {
            is PakRightsMusicImpl -> contents.pakId
            else -> null
        }
        val albumId = when (contents) {
            is PakRightsMusicImpl -> contents.albumId
            else -> null
        }

        return when {
            contents.isRingtone -> when {
                // The file-spec check needs both pakId and albumId, and only Pak items set them.
                // If either is null, the check falls back to downloadMusic.
                pakId != null && albumId != null -> {
                    // pakId is widened to Long here, while downloadMusic below receives trackId as a
                    // String.
                    localSource.settingsRepository.hasLocalPakMusic(pakId.toLong(), trackId, albumId)
                }
                else -> {
                    localSource.downloadRepository.downloadMusic(trackId.toString(), rightsNum, orderNumber, isMurket) is Result.Success
                }
            }
            else -> {
                when {
                    pakId != null && albumId != null -> {
                        cloudSource.settingsRepository.hasLocalPakMusic(pakId.toLong(), trackId, albumId)
                    }
                    else -> {
                        cloudSource.downloadRepository.downloadMusic(trackId.toString(), rightsNum, orderNumber, isMurket) is Result.Success
                    }
                }
            }
        }
    }
}
