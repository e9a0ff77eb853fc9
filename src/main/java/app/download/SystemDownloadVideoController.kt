/*
 * Converts the download manager's per-state SystemDownload.Video flows into RightsVideo flows,
 * each built once at construction so every getter call returns the same flow. The two setters
 * launch on this class's own IO scope and return before any action is sent. A download request
 * goes out only after both the local-file check and the active-download check fail.
 */
package app.download

import app.domain.ScopeFactory
import app.rights.RightsAction
import app.rights.RightsItem
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.MusicStoreRightsVideoImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import jp.zenraren.android.player.model.RightsVideo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Exposes one flow per video download state and turns cancel and download requests into actions
 * sent to the download manager (dependencies.controller).
 */
class SystemDownloadVideoController(
    val dependencies: VideoDownloadFilter
) : ContentsFlows<RightsVideo>, CoroutineScope {

    /**
     * Parent of every coroutine the setters launch, so their work is not tied to the caller's
     * scope.
     */
    private val coroutineJob: Job = ScopeFactory.newScope()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineJob

    /** Each SystemDownload is unwrapped to its RightsVideo. */
    private fun Flow<SystemDownload.Video>.videos(): Flow<RightsVideo> = map { it.downloadRequest.itemVideo }

    private val queuedFlow = dependencies.pendingDownloads.videos()

    private val downloadingFlow = dependencies.downloadingFlow.videos()

    /**
     * Progress is looked up by trackId and rightsNum once per downloading emission and is not
     * refreshed between emissions.
     */
    private val progressFlow = downloadingFlow.map { it to dependencies.getDownloadProgress(it.trackId, it.rightsNum) }

    private val completedFlow = dependencies.completedDownloads.videos()

    /**
     * Retrying downloads are reported as failed, interleaved with the failed ones in arrival
     * order.
     */
    private val failedFlow = merge(dependencies.failedDownloads, dependencies.retryingDownloads).videos()

    private val pausedFlow = dependencies.pausedDownloads.videos()

    private val deletedFlow = dependencies.deletedDownloads.videos()

    override fun queuedContentsFlow() = queuedFlow

    override fun downloadProgressFlow() = progressFlow

    override fun completedContentsFlow() = completedFlow

    override fun failedContentsFlow() = failedFlow

    override fun pausedContentsFlow() = pausedFlow

    override fun downloadingContentsFlow() = downloadingFlow

    override fun deletedContentsFlow() = deletedFlow

    fun isCancelable(contents: RightsVideo): Boolean {
        return dependencies.isDownloadActive(contents.trackId, contents.rightsNum)
    }

    /**
     * Sends CancelVideo only for listed videos whose download is still active; the others send
     * nothing.
     */
    override fun setQueuedContents(contentsList: List<RightsVideo>) {
        launch {
            contentsList.forEach {
                if (isCancelable(it)) {
                    dependencies.controller.send(RightsAction.CancelVideo(it))
                }
            }
        }
    }

    /**
     * Videos are checked one after another in a single coroutine.
     */
    override fun setDownloadingContents(contentsList: List<RightsVideo>) {
        launch {
            contentsList.forEach { checkAndSendRequestDownloadAction(it) }
        }
    }

    suspend fun checkAndSendRequestDownloadAction(contents: RightsVideo) {
        val downloadable = enqueueDownload(contents)

        // Example: a video that is neither local nor active gets a request, while a local or
        // already active one returns here.
        if (downloadable || isCancelable(contents)) {
            return
        }

        // A RightsVideo subtype not listed below throws IllegalArgumentException.
        val action = when (contents) {
            is MurketRightsVideoImpl -> RightsItem.MurketVideo(contents)
            is RecochokuRightsVideoImpl -> RightsItem.RecochokuVideo(contents)
            is MusicStoreRightsVideoImpl -> {
                // MusicStore videos split on isForwardLocked into two item types.
                if (contents.isForwardLocked) {
                    RightsItem.MusicStoreForwardLockVideo(contents)
                } else {
                    RightsItem.MusicStoreVideo(contents)
                }
            }
            is ZenraRenRightsVideoImpl -> RightsItem.ZenraRenVideo(contents)
            is PakRightsVideoImpl -> RightsItem.PakVideo(contents, contents.pakProduct)
            else -> throw IllegalArgumentException("Unknown RightsItem Type")
        }

        dependencies.controller.send(action)
    }

    /**
     * Reports whether the video is already stored locally and queues nothing itself.
     */
    suspend fun enqueueDownload(contents: RightsVideo): Boolean {
        val trackId = contents.trackId
        val murketModel = contents as? MurketRightsVideoImpl
        val rightsNum = contents.rightsNum
        val orderNumber = murketModel?.orderNumber
        val pakId = (contents as? PakRightsVideoImpl)?.pakId
        val albumId = (contents as? PakRightsVideoImpl)?.albumId

        // Only a Pak video with both pakId and albumId uses the settings check; any other video,
        // including a Pak video missing either id, is looked up by trackId as a string and
        // rightsNum.
        return if (pakId != null && albumId != null) {
            dependencies.settingUseCase.hasLocalPakVideo(pakId, trackId, albumId)
        } else {
            // Any Result other than Success counts as not stored locally.
            dependencies.videoUseCase.fetchLocalVideo(trackId.toString(), rightsNum) is Result.Success
        }
    }
}
