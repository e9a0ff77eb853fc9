/*
 * Tracks image downloads from two sources, the filters held as murketFlow and pakFlow, and sends
 * new or cancelling requests to them. Each state stream of both sources is merged and reduced to
 * the RightsImage it carries, and the ContentsFlows getters hand out these merged flows. Requests
 * are routed by isPdf alone: PDFs go to the pak filter and other images to the murket filter,
 * whatever their implementation class. The set methods run their loops in coroutines on
 * Dispatchers.Default under job.
 */
package app.download

import app.domain.ScopeFactory
import app.rights.RightsAction
import app.rights.RightsItem
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.PakRightsImageImpl
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SystemDownloadImageController(
    private val murketFlow: ImageDownloadFilter,
    private val pakFlow: ImagePdfDownloadFilter,
) : ContentsFlows<RightsImage>, CoroutineScope {

    private val job = ScopeFactory.newScope()

    /** Each SystemDownload of either source is unwrapped to its RightsImage. */
    private fun Flow<SystemDownload>.images(): Flow<RightsImage> = flow {
        // Only Image and ImagePdf downloads carry an image; any other SystemDownload passes
        // through without emitting.
        collect { download ->
            when (download) {
                is SystemDownload.Image -> emit(download.downloadRequest.itemImage)
                is SystemDownload.ImagePdf -> emit(download.downloadRequest.itemImage)
                else -> {}
            }
        }
    }

    private val queuedFlow: Flow<RightsImage> = merge(murketFlow.pendingDownloads, pakFlow.pendingDownloads).images()
    private val startedFlow: Flow<RightsImage> = merge(murketFlow.downloadingFlow, pakFlow.downloadingFlow).images()
    /**
     * Each started download is paired with the progress read from its routed filter at the moment
     * that emission passes through.
     */
    private val progressFlow: Flow<Pair<RightsImage, Float>> = startedFlow.map { it to getDownloadProgress(it) }
    private val completedFlow: Flow<RightsImage> = merge(murketFlow.completedDownloads, pakFlow.completedDownloads).images()
    /**
     * Retrying downloads are reported together with failed ones.
     */
    private val failedFlow: Flow<RightsImage> = merge(
        murketFlow.failedDownloads, pakFlow.failedDownloads,
        murketFlow.retryingDownloads, pakFlow.retryingDownloads,
    ).images()
    private val pausedFlow: Flow<RightsImage> = merge(murketFlow.pausedDownloads, pakFlow.pausedDownloads).images()
    private val deletedFlow: Flow<RightsImage> = merge(murketFlow.deletedDownloads, pakFlow.deletedDownloads).images()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + job

    override fun downloadingContentsFlow(): Flow<RightsImage> = startedFlow
    override fun downloadProgressFlow(): Flow<Pair<RightsImage, Float>> = progressFlow
    override fun completedContentsFlow(): Flow<RightsImage> = completedFlow
    override fun queuedContentsFlow(): Flow<RightsImage> = queuedFlow
    override fun failedContentsFlow(): Flow<RightsImage> = failedFlow
    override fun deletedContentsFlow(): Flow<RightsImage> = deletedFlow
    override fun pausedContentsFlow(): Flow<RightsImage> = pausedFlow

    override fun setQueuedContents(contentsList: List<RightsImage>) {
        // Each item whose download is active gets a CancelImage request on the filter chosen by
        // its isPdf flag; inactive items are skipped.
        launch {
            for (contents in contentsList) {
                if (isDownloadActive(contents)) {
                    val cancellationRequest = RightsAction.CancelImage(contents)

                    if (contents.isPdf) {
                        // PDFs are handled by the pak source whatever their implementation type.
                        pakFlow.controller.send(cancellationRequest)
                    } else {
                        murketFlow.controller.send(cancellationRequest)
                    }
                }
            }
        }
    }

    override fun setDownloadingContents(contentsList: List<RightsImage>) {
        launch {
            for (contents in contentsList) {
                checkAndSendRequest(contents)
            }
        }
    }

    /**
     * Contents that are already stored or already active are skipped, so repeated calls do not
     * send a second request. Example: a PDF MurketRightsImageImpl becomes MurketImagePdf and,
     * being a PDF, goes to the pak controller, while a non-PDF PakRightsImageImpl becomes PakImage
     * and goes to the murket controller. Any other implementation type throws
     * IllegalArgumentException, which stops the remaining items of the loop launched by
     * setDownloadingContents.
     */
    suspend fun checkAndSendRequest(contents: RightsImage) {
        if (queryDownloadStatus(contents)) return
        if (isDownloadActive(contents)) return
        val newRequest =
            if (contents.isPdf) {
                when (contents) {
                    is MurketRightsImageImpl -> RightsItem.MurketImagePdf(contents)
                    is PakRightsImageImpl -> RightsItem.PakImagePdf(contents, contents.pakProduct)
                    else -> throw IllegalArgumentException("Unknown RightsItem Type")
                }
            } else {
                when (contents) {
                    is MurketRightsImageImpl -> RightsItem.MurketImage(contents)
                    is PakRightsImageImpl -> RightsItem.PakImage(contents, contents.pakProduct)
                    else -> throw IllegalArgumentException("Unknown RightsItem Type")
                }
            }

        if (contents.isPdf) {
            pakFlow.controller.send(newRequest)
        } else {
            murketFlow.controller.send(newRequest)
        }
    }

    /**
     * Routed the same way as requests, to the pak filter for PDFs and the murket filter otherwise,
     * and looked up by track id and rights number.
     */
    fun getDownloadProgress(contents: RightsImage): Float {
        return if (contents.isPdf) {
            pakFlow.getDownloadProgress(contents.trackId, contents.rightsNum)
        } else {
            murketFlow.getDownloadProgress(contents.trackId, contents.rightsNum)
        }
    }

    // True when the contents are already stored
    suspend fun queryDownloadStatus(contents: RightsImage): Boolean {
        val trackId = contents.trackId
        val isMurket = contents is MurketRightsImageImpl
        val murketId = (contents as? MurketRightsImageImpl)?.orderNumber
        val albumId = contents.albumId
        val pakId = (contents as? PakRightsImageImpl)?.pakId ?: 0L
        // PDFs are checked in the pak rights repository by track id and order number, before the
        // pak id is looked at.
        if (contents.isPdf) {
            return pakFlow.rightsRepository.hasLocalDocument(trackId, murketId ?: "")
        }
        // A positive pakId exists only for PakRightsImageImpl, whose local image is checked in the
        // settings repository by pak, track and album id. A murket image, or a pak image with
        // pakId 0 or less, is checked through the murket rights repository with the isMurket flag.
        return if (pakId > 0L) {
            murketFlow.settingsRepository.hasLocalPakImage(pakId, trackId, albumId)
        } else {
            murketFlow.rightsRepository.hasDownloadableDocument(trackId.toString(), murketId ?: "", isMurket)
        }
    }

    /**
     * Uses the same isPdf routing as checkAndSendRequest, so the active check asks the same filter
     * that the request would be sent to.
     */
    fun isDownloadActive(contents: RightsImage): Boolean {
        return if (contents.isPdf) pakFlow.isDownloadActive(contents.trackId, contents.rightsNum)
        else murketFlow.isDownloadActive(contents.trackId, contents.rightsNum)
    }
}
