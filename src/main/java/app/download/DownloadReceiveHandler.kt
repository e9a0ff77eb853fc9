package app.download

import app.converter.RightsContentsConverter
import logging.Logger2
import app.rights.RightsItem
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Result

internal class DownloadReceiveHandler(
    private val contents: Contents,
    private val manager: SystemDownloadManager,
) {
    suspend fun run() {
        // This cast throws ClassCastException unless contents is a RightsItem.PakProductOwner.
        val productContents = RightsContentsConverter.convert(contents as RightsItem.PakProductOwner)
        val result = manager.pakDownloadUseCase.invokeDownloadContentsUrl(productContents, false)
        // A failed result is only logged. run() neither throws nor retries.
        if (result is Result.Error) {
            Logger2.error("Error at PK-203: ${result.error}")
        }
    }
}
