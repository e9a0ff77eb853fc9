/*
 * Turns a rights item into contents and starts its download through the manager's use case. An
 * error result is only logged.
 */
package app.download

import app.rights.mapper.toContents
import logging.Logger
import app.rights.RightsItem
import jp.zenraren.android.player.model.Result

internal class DownloadReceiveHandler(
    private val contents: RightsItem,
    private val manager: SystemDownloadManager,
) {
    suspend fun run() {
        // The item must be a RightsItem.PakProductOwner; any other subtype makes this cast throw
        // ClassCastException.
        val productContents = (contents as RightsItem.PakProductOwner).toContents()
        val result = manager.pakDownloadUseCase(productContents, false)
        if (result is Result.Error) {
            Logger.error("Error at PK-203: ${result.error}")
        }
    }
}
