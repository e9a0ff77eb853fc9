package app.download

import app.domain.ScopeFactory
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.PakRightsMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.SystemDownload
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/**
 * Each item goes to exactly one handler by isOfflineAvailable(): true uses localSource, false uses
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
     * is unwrapped to its RightsMusic, and the when must cover every SystemDownload subtype.
     */
    private val canDownloadFlow = merge(cloudSource.canDownload, localSource.canDownload)
        .transform<SystemDownload, RightsMusic> { download ->
            when (download) {
                is SystemDownload.Music -> emit(download.downloadRequest.itemMusic)
                is SystemDownload.Ringtone -> emit(download.downloadRequest.itemMusic)
            }
        }
    private val downloadingFlow = merge(cloudSource.downloading, localSource.downloading)
    private val progressFlow = merge(cloudSource.progress, localSource.progress)
    private val cancelFlow = merge(cloudSource.cancel, localSource.cancel)
    private val completedFlow = merge(cloudSource.completed, localSource.completed)
    private val pendingFlow = merge(cloudSource.pending, localSource.pending)
    private val requestFlow = merge(cloudSource.request, localSource.request)
    private val errorFlow = merge(cloudSource.error, localSource.error)

    // キュー中
    override fun queuedContentsFlow() = downloadingFlow

    override fun downloadProgressFlow() = progressFlow

    // 完了
    override fun completedContentsFlow() = cancelFlow

    // 失敗
    override fun failedContentsFlow() = canDownloadFlow

    // 中断
    override fun pausedContentsFlow() = completedFlow

    // ダウンロード中
    override fun downloadingContentsFlow() = pendingFlow

    /**
     * Returns at once; the offers happen later in the launched coroutine. Items rejected by
     * isDownloadable are skipped, and an empty list queues nothing.
     */
    override fun setQueuedContents(contentsList: List<RightsMusic>) {
        launch {
            contentsList.forEach { contents ->
                if (!isDownloadable(contents)) return@forEach

                // The request type and the target queue use the same test. Offline items get a
                // Ringtone request on localSource, all others a Music request on cloudSource.
                val request = when {
                    contents.isOfflineAvailable() -> SystemDownloadRequest.Ringtone(contents)
                    else -> SystemDownloadRequest.Music(contents)
                }
                if (contents.isOfflineAvailable()) {
                    localSource.requestQueue.offer(request)
                } else {
                    cloudSource.requestQueue.offer(request)
                }
            }
        }
    }

    override fun deletedContentsFlow() = requestFlow

    override fun setDownloadingContents(contentsList: List<RightsMusic>) {
        launch {
            contentsList.forEach {
                checkAndSendRequestDownloadAction(it)
            }
        }
    }

    fun isDownloadable(contents: RightsMusic) = when {
        contents.isOfflineAvailable() -> localSource.isDownloadable(
            contents.trackId,
            contents.rightsNum
        )
        else -> cloudSource.isDownloadable(contents.trackId, contents.rightsNum)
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
                SystemDownloadRequest.MurketMusic(contents)
            }
            is RecochokuRightsMusicImpl -> {
                // Forward lock is tested before ringtone, so an item flagged as both gets the
                // forward-lock request.
                when {
                    contents.isForwardLocked -> {
                        SystemDownloadRequest.RecochokuTelraVikMusic(contents)
                    }
                    contents.isRingtone -> {
                        SystemDownloadRequest.RecochokuRingtone(contents)
                    }
                    else -> {
                        SystemDownloadRequest.RecochokuMusic(contents)
                    }
                }
            }
            is MusicStoreRightsMusicImpl -> {
                // Same order as for Recochoku: forward lock wins over ringtone.
                when {
                    contents.isForwardLocked -> {
                        SystemDownloadRequest.MusicStoreTelraVikMusic(contents)
                    }
                    contents.isRingtone -> {
                        SystemDownloadRequest.MusicStoreRingtone(contents)
                    }
                    else -> {
                        SystemDownloadRequest.MusicStoreMusic(contents)
                    }
                }
            }
            is ZenraRenRightsMusicImpl -> {
                SystemDownloadRequest.ZenraRenMusic(contents)
            }
            is PakRightsMusicImpl -> {
                // Pak requests also carry pakProduct alongside the item.
                SystemDownloadRequest.PakMusic(
                    contents,
                    contents.pakProduct
                )
            }
            else -> throw IllegalArgumentException("Unknown SystemDownloadRequest Type")
        }
        if (contents.isOfflineAvailable()) {
            // ローカルストレージへのダウンロード
            localSource.requestQueue.offer(request)
        } else {
            // クラウドストレージへのダウンロード
            cloudSource.requestQueue.offer(request)
        }
    }

    /**
     * Progress is looked up by trackId and rightsNum in the handler picked by
     * isOfflineAvailable().
     */
    fun getDownloadProgress(contents: RightsMusic) = when {
        contents.isOfflineAvailable() -> localSource.getDownloadProgress(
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
        // checkStatus.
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
            contents.isOfflineAvailable() -> when {
                // The file-spec check needs both pakId and albumId, and only Pak items set them.
                // If either is null, the check falls back to checkStatus.
                pakId != null && albumId != null -> {
                    // pakId is widened to Long here, while checkStatus below receives trackId as a
                    // String.
                    localSource.settingsRepo.checkFileSpec(pakId.toLong(), trackId, albumId)
                }
                else -> {
                    localSource.downloadRepo.checkStatus(trackId.toString(), rightsNum, orderNumber, isMurket)
                }
            }
            else -> {
                when {
                    pakId != null && albumId != null -> {
                        cloudSource.settingsRepo.checkFileSpec(pakId.toLong(), trackId, albumId)
                    }
                    else -> {
                        cloudSource.downloadRepo.checkStatus(trackId.toString(), rightsNum, orderNumber, isMurket)
                    }
                }
            }
        }
    }
}
