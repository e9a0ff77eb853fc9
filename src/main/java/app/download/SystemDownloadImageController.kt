package app.download

import app.coroutine.createJob
import app.request.ImageDownloadRequest
import app.rights.ImageRights
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.RightsImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Merges the status events of both sources and keeps only image contents. It routes each request
 * by whether the contents are a PDF.
 */
class SystemDownloadImageController(
    private val murketFlow: SystemDownloadStatus,
    private val pakFlow: PakDownloadStatus,
) : ContentsFlows<RightsImage>, CoroutineScope {

    private val job = createJob()
    private val queuedFlow: Flow<RightsImage> = flow {
        // Events for non-image contents from either source are dropped here.
        merge(murketFlow.queued, pakFlow.queued).collect { if (it is RightsImage) emit(it) }
    }
    private val startedFlow: Flow<RightsImage> = flow {
        merge(murketFlow.started, pakFlow.started).collect { if (it is RightsImage) emit(it) }
    }
    private val progressFlow: Flow<Pair<RightsImage, Float>> = flow {
        merge(murketFlow.progress, pakFlow.progress).collect { (contents, progress) ->
            if (contents is RightsImage) emit(contents to progress)
        }
    }
    private val completedFlow: Flow<RightsImage> = flow {
        merge(murketFlow.completed, pakFlow.completed).collect { if (it is RightsImage) emit(it) }
    }
    private val failedFlow: Flow<RightsImage> = flow {
        merge(murketFlow.failed, pakFlow.failed).collect { if (it is RightsImage) emit(it) }
    }
    private val cancelledFlow: Flow<RightsImage> = flow {
        merge(murketFlow.cancelled, pakFlow.cancelled).collect { if (it is RightsImage) emit(it) }
    }
    private val pausedFlow: Flow<RightsImage> = flow {
        merge(murketFlow.paused, pakFlow.paused).collect { if (it is RightsImage) emit(it) }
    }
    private val deletedFlow: Flow<RightsImage> = flow {
        merge(murketFlow.deleted, pakFlow.deleted).collect { if (it is RightsImage) emit(it) }
    }

    /**
     * Every launch shares one job and runs on Default. Cancelling that job stops all pending
     * request loops.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    override fun observeStarted(): Flow<RightsImage> = startedFlow
    override fun observeProgress(): Flow<Pair<RightsImage, Float>> = progressFlow
    override fun observeCompleted(): Flow<RightsImage> = completedFlow
    override fun observeQueued(): Flow<RightsImage> = queuedFlow
    override fun observeFailed(): Flow<RightsImage> = failedFlow
    override fun observeCancelled(): Flow<RightsImage> = cancelledFlow
    override fun observePaused(): Flow<RightsImage> = pausedFlow

    /**
     * A cancel request goes out only for contents whose download is active. Inactive items in the
     * list are skipped silently.
     */
    override fun checkAndSendRequestCancelAction(list: List<RightsImage>) {
        launch {
            for (contents in list) {
                if (isDownloadActive(contents)) {
                    val cancellationRequest =
                        if (contents.isPdf()) ImageRights.Pdf(contents)
                        else ImageRights.Image(contents)

                    if (contents.isPdf()) {
                        // PDFs are handled by the pak source whatever their implementation type.
                        // trySend does not suspend, so a request the channel cannot take is not
                        // sent.
                        pakFlow.actions.trySend(cancellationRequest)
                    } else {
                        murketFlow.actions.trySend(cancellationRequest)
                    }
                }
            }
        }
    }

    override fun checkAndSendRequestDownloadAction(list: List<RightsImage>) {
        // A single coroutine handles the list in order. Each item's suspending checks finish
        // before the next item starts.
        launch {
            for (contents in list) {
                checkAndSendRequest(contents)
            }
        }
    }

    suspend fun checkAndSendRequest(contents: RightsImage) {
        // Nothing is requested when the contents are already stored or already downloading.
        if (queryDownloadStatus(contents)) return
        if (isDownloadActive(contents)) return
        val newRequest =
            if (contents.isPdf()) {
                when (contents) {
                    is MurketRightsImageImpl -> ImageDownloadRequest.MurketImagePdf(contents)
                    is PakRightsImageImpl -> ImageDownloadRequest.PakImagePdf(contents, contents.pakProduct)
                }
            } else {
                when (contents) {
                    is MurketRightsImageImpl -> ImageDownloadRequest.MurketImage(contents)
                    is PakRightsImageImpl -> ImageDownloadRequest.PakImage(contents, contents.pakProduct)
                }
            }

        // Murket PDFs go to the pak source as well, matching the routing of cancel requests.
        if (contents.isPdf()) {
            pakFlow.actions.trySend(newRequest)
        } else {
            murketFlow.actions.trySend(newRequest)
        }
    }

    fun getDownloadProgress(contents: RightsImage): Float {
        return if (contents.isPdf()) {
            // Progress is looked up by track id and rights number in the source chosen by the PDF
            // check.
            pakFlow.getDownloadProgress(contents.trackId, contents.rightsNum)
        } else {
            murketFlow.getDownloadProgress(contents.trackId, contents.rightsNum)
        }
    }

    // True when the contents are already stored
    suspend fun queryDownloadStatus(contents: RightsImage): Boolean {
        val trackId = contents.trackId
        val isMurket = contents is MurketRightsImageImpl
        val murketId = (contents as? MurketRightsImageImpl)?.murketId
        val albumId = contents.albumId
        // Contents that are not Pak get 0, which selects the rights repository below.
        val pakId = (contents as? PakRightsImageImpl)?.pakId ?: 0L
        if (contents.isPdf()) {
            // The PDF check uses the pak source's rights repository. Contents without a murketId
            // pass a fallback value.
            return pakFlow.rightsRepository.exists(trackId, murketId ?: "")
        }
        // A positive pakId is checked against the pak repository by pak, track and album id.
        // Otherwise the check uses the track id as a string.
        return if (pakId > 0L) {
            murketFlow.pakRepository.exists(pakId, trackId, albumId)
        } else {
            murketFlow.rightsRepository.exists(trackId.toString(), murketId ?: "", isMurket)
        }
    }

    fun isDownloadActive(contents: RightsImage): Boolean {
        return if (contents.isPdf()) pakFlow.isDownloadActive(contents.trackId, contents.rightsNum)
        else murketFlow.isDownloadActive(contents.trackId, contents.rightsNum)
    }
}
