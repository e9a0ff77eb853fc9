package app.download

import app.domain.ScopeFactory
import app.repository.KindedFlow
import app.repository.MappedFlow
import app.repository.MappingFlow
import app.repository.TransformedFlow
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Exposes one flow per video download state and turns cancel and download requests into actions
 * sent through dependencies.actionSink.
 */
class SystemDownloadVideoController(
    private val dependencies: VideoDownloadFilter
) : ContentsFlows<RightsVideo>, CoroutineScope {

    private val coroutineJob: Job = ScopeFactory.newScope()

    /**
     * A new context is built on each read, but every launch shares coroutineJob, so cancelling
     * that job stops all pending sends.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineJob

    override val queuedContentsFlow = VideoRightsFlow(dependencies.videoRightsSource)

    override val downloadProgressFlow = RightsVideoFlow(dependencies.rightsVideoSource)

    override val completedContentsFlow: Flow<Pair<RightsVideo, Float>> = MappingFlow(dependencies.progressSource, 1)

    override val failedContentsFlow: Flow<RightsVideo> = KindedFlow(dependencies.downloadingSource, 1)

    override val pausedContentsFlow = PausedContentsFlow(dependencies.pausedSource)

    override val downloadingContentsFlow: Flow<RightsVideo> = ImageOnlyBindingBase(dependencies.imageBindingSource)

    override val deletedContentsFlow: Flow<RightsVideo> = MappedFlow(dependencies.deletedSource, 2)

    private val contentsStateFlow = TransformedFlow(dependencies.contentsStateSource, 2)

    fun isCancelable(contents: RightsVideo): Boolean {
        return dependencies.isCancelable(contents.trackId, contents.rightsNum)
    }

    /**
     * Runs in one IO coroutine, in list order. Items that are not cancelable are skipped with no
     * action.
     */
    override fun checkAndSendRequestCancelAction(list: List<RightsVideo>) {
        launch {
            list.forEach {
                if (isCancelable(it)) {
                    dependencies.actionSink.send(RightsAction.CancelVideo(it))
                }
            }
        }
    }

    /**
     * Items are checked one after another in a single coroutine, so each check finishes before the
     * next item starts.
     */
    override fun checkAndSendRequestDownloadAction(list: List<RightsVideo>) {
        launch {
            list.forEach { checkAndSendRequestDownloadAction(it) }
        }
    }

    /**
     * An action is sent only when the item is neither downloadable nor cancelable.
     */
    private suspend fun checkAndSendRequestDownloadAction(contents: RightsVideo) {
        // This check runs before the cancelable test, so it happens for every item, cancelable or
        // not.
        val downloadable = enqueueDownload(contents)

        if (downloadable || isCancelable(contents)) {
            return
        }

        // This `when` has no else branch, so a new RightsVideo subtype will not compile until it
        // gets a branch here.
        val action = when (contents) {
            is MurketRightsVideoImpl -> RightsItem.MurketVideo(contents)
            is RecochokuRightsVideoImpl -> RightsItem.RecochokuVideo(contents)
            is MusicStoreRightsVideoImpl -> {
                // Forward-locked store videos need their own item type, separate from the plain
                // one.
                if (contents.isForwardLocked) {
                    RightsItem.MusicStoreTelraVikVideo(contents)
                } else {
                    RightsItem.MusicStoreVideo(contents)
                }
            }
            is ZenraRenRightsVideoImpl -> RightsItem.ZenraRenVideo(contents)
            is PakRightsVideoImpl -> RightsItem.PakVideo(contents, contents.pakProduct)
        }

        dependencies.actionSink.send(action)
    }

    /**
     * Only Pak videos with both pakId and albumId use the settings check. Every other video uses
     * the repository, with trackId passed as a string.
     */
    private suspend fun enqueueDownload(contents: RightsVideo): Boolean {
        val trackId = contents.trackId
        val murketModel = contents as? MurketRightsVideoImpl
        val rightsNum = contents.rightsNum
        val orderNumber = murketModel?.orderNumber
        val pakId = (contents as? PakRightsVideoImpl)?.pakId
        val albumId = (contents as? PakRightsVideoImpl)?.albumId

        // A Pak video with either id null falls back to the repository check.
        return if (pakId != null && albumId != null) {
            dependencies.settings.isVideoDownloadable(pakId, trackId, albumId)
        } else {
            dependencies.repository.checkDownloadable(trackId.toString(), rightsNum)
        }
    }
}
