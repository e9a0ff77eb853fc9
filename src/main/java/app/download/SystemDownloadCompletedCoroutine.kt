/*
 * Finishes a system download once its file is ready. First, depending on the request type, it
 * starts a background job that either fetches a download status or downloads a pak, builds its art
 * URL and stores it. Next it exports the file on the IO dispatcher, with the request's download id
 * held in the manager's completedDownloadIds while the export runs. The export result picks a
 * final SystemDownload that is reported through the manager, and run returns only after the
 * background job finishes.
 */
package app.download

import android.content.Context
import android.net.Uri
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import app.di3.InjectingApplication
import app.log.AuthCompanion
import logging.Logger
import app.rights.RightsItem
import app.rights.mapper.downloadId
import app.rights.mapper.toContents
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.SystemDownload
import jp.zenraren.android.player.model.rightsNum2
import jp.zenraren.android.player.model.trackId2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * albumId, not an id taken from systemDownload, is the contents id of both final download states
 * built in run.
 */
class SystemDownloadCompletedCoroutine(
    private val systemDownload: SystemDownload,
    private val manager: SystemDownloadManager,
    private val context: Context,
    private val rootPath: String,
    private val fileName: String,
    private val title: String,
    private val albumId: Long,
) {

    /**
     * The scope has to stay active until run ends, because the background job is started in it
     * with async and is only awaited at the end.
     */
    suspend fun run(scope: CoroutineScope) {
        val contents = systemDownload.downloadRequest

        // Each branch starts at once, so its job runs alongside the export below; any other
        // request type gets no job and leaves this null.
        val deferredStatusUpdate = when (contents) {
            is RightsItem.RecochokuStatus -> scope.async {
                manager.storeDownloadUseCase.settingsRepository.fetchDownloadStatus(contents.statusUpdateUrl)
            }

            is RightsItem.MusicStoreStatus -> scope.async {
                manager.musicStoreDownloadUseCase.onlineContentSource.fetchDownloadStatus(contents.statusUpdateUrl)
            }

            is RightsItem.ZenraRenStatus -> scope.async {
                manager.zenraRenDownloadUseCase.playerService.fetchZenraRenDownload(contents.statusUpdateUrl)
            }

            is RightsItem.PakProductOwner -> scope.async {
                val albumContents = contents.toContents()
                val product = contents.pakProduct
                val pakResult = manager.pakDownloadUseCase(albumContents, true)
                // A failed pak download is only logged; the art URL and the database replacement
                // below still run.
                if (pakResult is Result.Error) {
                    Logger.d("Error at PK-203: ${pakResult.error}")
                }

                // The cast throws if the application context is not an InjectingApplication.
                val artUrl = manager.createPakArtUseCase.createImageUrl(
                    manager.applicationContext as InjectingApplication,
                    product.pakFields().pakId.toString(),
                    product.pakFields().pakImageUrl,
                )

                val updatedProduct = updatePakProduct(product, artUrl)
                val albumContents2 = contents.toContents()

                // Stored pak data is replaced with one entity and one cross reference, both built
                // from the product that carries the new art URL.
                manager.pakUseCase.pakRepository.replaceAll(
                    listOf(toDownloadedPakEntity(updatedProduct)),
                    listOf(toPakRightsCrossRef(updatedProduct, albumContents2)),
                )
            }

            else -> null
        }

        val downloadId = contents.downloadId()
        // The id is kept in completedDownloadIds only while the export runs and is removed once
        // the export returns.
        manager.completedDownloadIds.add(downloadId)

        val result = withContext(Dispatchers.IO) {
            manager.downloadFileExportUseCase.export(
                context = context,
                downloadDirectory = rootPath,
                displayName = fileName,
                originalDisplayName = title,
                request = systemDownload,
            )
        }

        manager.completedDownloadIds.remove(downloadId)

        when (result) {
            is Result.Success -> {
                // A successful export must hold a Uri in data, or this cast throws.
                val uri = result.data as Uri
                // Built with state argument 4. It is passed to onFileExported before
                // handleDownloadChanged reports it.
                val finalDownload = manager.buildSystemDownload(
                    albumId,
                    systemDownload.downloadRequest,
                    systemDownload.name,
                    4,
                )
                manager.onFileExported(uri, finalDownload)
                manager.handleDownloadChanged(finalDownload)
            }

            is Result.Error -> {
                // The failure state uses argument 5 and is reported before the error log is tried.
                val errorDownload = manager.buildSystemDownload(
                    albumId,
                    systemDownload.downloadRequest,
                    systemDownload.name,
                    5,
                )
                manager.handleDownloadChanged(errorDownload)
                // Errors from building or sending the log entry are caught and written to Logger,
                // so run still reaches the final await.
                try {
                    // Anonymous object only serves to look up the enclosing method's name for the log entry.
                    val methodName =
                        object : Any() {}.javaClass.enclosingMethod?.name
                    AuthCompanion(
                        AuthCompanion.LogEntryBuilder(AuthCompanion.LogLevel.ERROR).apply {
                            tag = "V0"
                            method = methodName
                            message = "DownloadError. Failed to export file."
                            detail = "Download State:${errorDownload.state}, downloadRequest:${errorDownload.downloadRequest}"
                            error = result.error
                        }
                    ).send()
                } catch (t: Exception) {
                    Logger.e(t)
                }
            }
        }

        // Waiting here keeps run from returning before the background job ends; an exception
        // thrown inside that job comes out of this call.
        deferredStatusUpdate?.await()
    }

    /**
     * Both branches copy the product with only pakImageUrl changed, so it keeps its concrete type.
     */
    private fun updatePakProduct(product: PakProduct, newArtUrl: String): PakProduct =
        when (product) {
            is LocalPakProduct -> product.copy(pakImageUrl = newArtUrl)
            is RightsPakProduct -> product.copy(pakImageUrl = newArtUrl)
        }

    /**
     * Fields are read through pakFields, so a LocalPakProduct maps the same way. Ids become
     * strings, and the last argument is the current time in milliseconds.
     */
    private fun toDownloadedPakEntity(product: PakProduct): DownloadedPakEntity = product.pakFields().run {
        DownloadedPakEntity(
            0L,
            pakId.toString(),
            pakName,
            pakNameKana,
            pakArtistId.toString(),
            pakArtistName,
            pakArtistNameKana,
            "",
            "",
            pakImageUrl,
            System.currentTimeMillis(),
        )
    }

    /** The product's fields as a RightsPakProduct carries them. */
    private fun PakProduct.pakFields(): RightsPakProduct = when (this) {
        is RightsPakProduct -> this
        is LocalPakProduct -> RightsPakProduct(pakId, pakName, pakNameKana, pakImageUrl, pakArtistId, pakArtistName, pakArtistNameKana, false, 0)
    }

    /**
     * Pairs the contents' trackId2 and rightsNum2 with the pak id as a string.
     */
    private fun toPakRightsCrossRef(product: PakProduct, contents: Contents): PakRightsCrossRef =
        PakRightsCrossRef(
            contents.trackId2,
            product.pakFields().pakId.toString(),
            contents.rightsNum2,
        )
}
