/*
 * Lets a caller await a download link result and adjust delay.
 */
package app.repository

import jp.zenraren.android.player.model.Result

internal interface PollingSource {
    suspend fun await(): Result<DownloadLinkEntity>

    var delay: Long
}
