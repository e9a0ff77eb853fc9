package app.download

import app.domain.ScopeFactory
import app.rights.ImageRights
import app.rights.RightsItem
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Merges the status events of both sources and keeps only image contents. It routes each request
 * by whether the contents are a PDF.
 */
class SystemDownloadImageController(
    private val murketFlow: ImageDownloadFilter,
    private val pakFlow: ImagePdfDownloadFilter,
) : ContentsFlows<RightsImage>, CoroutineScope {

    private val job = ScopeFactory.newScope()
    private fun images(murket: Flow<SystemDownload.Image>, pdf: Flow<SystemDownload.ImagePdf>): Flow<RightsImage> =
        merge(murket.map { it.downloadRequest.itemImage }, pdf.map { it.downloadRequest.itemImage })
    private val queuedFlow = images(murketFlow.pendingDownloads, pakFlow.pendingDownloads)
    private val startedFlow = images(murketFlow.downloadingFlow, pakFlow.downloadingFlow)
    // DownloadManager reports no progress events: a running download's share is read when it changes.
    private val progressFlow: Flow<Pair<RightsImage, Float>> = startedFlow.map { it to getDownloadProgress(it) }
    private val completedFlow = images(murketFlow.completedDownloads, pakFlow.completedDownloads)
    private val failedFlow = images(murketFlow.failedDownloads, pakFlow.failedDownloads)
    private val cancelledFlow = images(murketFlow.cancelledDownloads, pakFlow.cancelledDownloads)
    private val pausedFlow = images(murketFlow.pausedDownloads, pakFlow.pausedDownloads)

    /**
     * Every launch shares one job and runs on Default. Cancelling that job stops all pending
     * request loops.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    override fun downloadingContentsFlow(): Flow<RightsImage> = startedFlow
    override fun downloadProgressFlow(): Flow<Pair<RightsImage, Float>> = progressFlow
    override fun completedContentsFlow(): Flow<RightsImage> = completedFlow
    override fun queuedContentsFlow(): Flow<RightsImage> = queuedFlow
    override fun failedContentsFlow(): Flow<RightsImage> = failedFlow
    override fun deletedContentsFlow(): Flow<RightsImage> = cancelledFlow
    override fun pausedContentsFlow(): Flow<RightsImage> = pausedFlow

    /**
     * A cancel request goes out only for contents whose download is active. Inactive items in the
     * list are skipped silently.
     */
    override fun setQueuedContents(list: List<RightsImage>) {
        launch {
            for (contents in list) {
                if (isDownloadActive(contents)) {
                    val cancellationRequest =
                        if (contents.isPdf) ImageRights.Pdf(contents)
                        else ImageRights.Image(contents)

                    if (contents.isPdf) {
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

    override fun setDownloadingContents(list: List<RightsImage>) {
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
            if (contents.isPdf) {
                when (contents) {
                    is MurketRightsImageImpl -> RightsItem.MurketImagePdf(contents)
                    is PakRightsImageImpl -> RightsItem.PakImagePdf(contents, contents.pakProduct)
                    else -> return
                }
            } else {
                when (contents) {
                    is MurketRightsImageImpl -> RightsItem.MurketImage(contents)
                    is PakRightsImageImpl -> RightsItem.PakImage(contents, contents.pakProduct)
                    else -> return
                }
            }

        // Murket PDFs go to the pak source as well, matching the routing of cancel requests.
        if (contents.isPdf) {
            pakFlow.actions.trySend(newRequest)
        } else {
            murketFlow.actions.trySend(newRequest)
        }
    }

    fun getDownloadProgress(contents: RightsImage): Float {
        return if (contents.isPdf) {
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
        val albumId = contents.albumId
        // Contents that are not Pak get 0, which selects the image lookup below.
        val pakId = (contents as? PakRightsImageImpl)?.pakId ?: 0L
        if (contents.isPdf) {
            // A PDF is stored as a document under its track id and order number.
            return pakFlow.rightsRepository.hasLocalDocument(trackId, contents.orderNumber)
        }
        // A positive pakId is checked against the pak images by pak, track and album id.
        // Otherwise the check uses the track id as a string.
        return if (pakId > 0L) {
            murketFlow.settingsRepository.hasLocalPakImage(pakId, trackId, albumId)
        } else {
            murketFlow.rightsRepository.hasDownloadableDocument(trackId.toString(), contents.orderNumber, isMurket)
        }
    }

    fun isDownloadActive(contents: RightsImage): Boolean {
        return if (contents.isPdf) pakFlow.isDownloadActive(contents.trackId, contents.rightsNum)
        else murketFlow.isDownloadActive(contents.trackId, contents.rightsNum)
    }
}
