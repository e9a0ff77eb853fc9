package app.download

import android.content.Context
import android.net.Uri
import app.telravik.DownloadedPakEntity
import app.telravik.PakRightsCrossRef
import app.log.AuthCompanion
import logging.Logger2
import app.rights.RightsItem
import app.rights.mapper.downloadId
import app.rights.mapper.toContents
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.SystemDownload
import jp.zenraren.android.player.model.contentsId
import jp.zenraren.android.player.model.rightsNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Finishes one system download: starts a status update for the request type, exports the file,
 * reports the final state, then waits for that update.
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

    suspend fun run(scope: CoroutineScope) {
        val contents = systemDownload.downloadRequest

        // The update runs in scope.async alongside the export and is only awaited at the end.
        // Request types without a branch start nothing and give null.
        val deferredStatusUpdate = when (contents) {
            is RightsItem.StoreStatus -> scope.async {
                manager.storeDownloadUseCase.settingsRepository.updateStatus(contents.id)
            }

            is RightsItem.MusicStoreStatus -> scope.async {
                manager.musicStoreDownloadUseCase.primary.updateStatus(contents.id)
            }

            is RightsItem.ZenraRenStatus -> scope.async {
                manager.zenraRenDownloadUseCase.playerService.updateStatus(contents.id)
            }

            is RightsItem.PakProductOwner -> scope.async {
                val albumContents = contents.toContents()
                val product = contents.pakProduct
                // A failed file download is only logged. The art URL and the pak records are still
                // written.
                val pakResult = manager.fileDownloadUseCase.execute(albumContents, true)
                if (pakResult is Result.Error) {
                    Logger2.d("Error at PK-203: ${pakResult.error}")
                }

                val artUrl = manager.createPakArtUseCase.createImageUrl(
                    manager.applicationContext,
                    product.pakId.toString(),
                    product.pakImageUrl,
                )

                val updatedProduct = updatePakProduct(product, artUrl)
                val albumContents2 = contents.toContents()

                // Both lists hold exactly one element, and both are built from the same updated
                // product.
                manager.pakUseCase.pakRepository.insert(
                    listOf(toDownloadedPakEntity(updatedProduct)),
                    listOf(toPakRightsCrossRef(updatedProduct, albumContents2)),
                )
            }

            else -> null
        }

        // The id stays in completedDownloadIds only while the export runs.
        val downloadId = contents.downloadId()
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
                // Success data is taken to be a Uri. Anything else throws ClassCastException here.
                val uri = result.data as Uri
                // State 4 is used on success and 5 on failure below.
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
                val errorDownload = manager.buildSystemDownload(
                    albumId,
                    systemDownload.downloadRequest,
                    systemDownload.name,
                    5,
                )
                manager.handleDownloadChanged(errorDownload)
                // Any exception while sending the error log is caught and logged, so it never
                // replaces the export outcome already reported.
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
                    Logger2.e(t)
                }
            }
        }

        // await rethrows a failure from the status update, but only after the export outcome has
        // been reported.
        deferredStatusUpdate?.await()
    }

    /**
     * Copies the product with only pakImageUrl replaced. The when has no else, so a new PakProduct
     * subtype needs its own branch.
     */
    private fun updatePakProduct(product: PakProduct, newArtUrl: String): PakProduct =
        when (product) {
            is LocalPakProduct -> {
                LocalPakProduct(
                    pakId = product.pakId,
                    pakType = product.pakType,
                    pakName = product.pakName,
                    pakNameKana = product.pakNameKana,
                    pakImageUrl = newArtUrl,
                    pakArtistName = product.pakArtistName,
                    pakArtistNameKana = product.pakArtistNameKana,
                )
            }

            is RightsPakProduct -> {
                RightsPakProduct(
                    pakId = product.pakId,
                    pakName = product.pakName,
                    pakNameKana = product.pakNameKana,
                    pakImageUrl = newArtUrl,
                    pakType = product.pakType,
                    pakArtistName = product.pakArtistName,
                    pakArtistNameKana = product.pakArtistNameKana,
                    rightsId = product.rightsId,
                    rightsInfo = product.rightsInfo,
                )
            }
        }

    /**
     * pakId and pakType are stored as strings. The timestamp is the insert time in epoch
     * milliseconds.
     */
    private fun toDownloadedPakEntity(product: PakProduct): DownloadedPakEntity =
        DownloadedPakEntity(
            0L,
            product.pakId.toString(),
            product.pakName,
            product.pakNameKana,
            product.pakType.toString(),
            product.pakArtistName,
            product.pakArtistNameKana,
            "",
            "",
            product.pakImageUrl,
            System.currentTimeMillis(),
        )

    /**
     * Links the contents id and rights number to the pak id, stored as a string.
     */
    private fun toPakRightsCrossRef(product: PakProduct, contents: Contents): PakRightsCrossRef =
        PakRightsCrossRef(
            contents.contentsId(),
            product.pakId.toString(),
            contents.rightsNumber(),
        )
}
