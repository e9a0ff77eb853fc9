/*
 * Adds up four counts of missing jackets from the settings model's album-art use case and posts
 * the sum as a one-shot Event on the dialog events. The counts run in order, so an IOException in
 * any of them skips the later ones and the event, and is only logged.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.SettingsViewModel
import java.io.IOException
import logging.Logger

class CountLoadableJacketCoroutine(
    private val model: SettingsViewModel
) {
    suspend fun run() {
        val doDownloadAllJackets = model.loadAlbumArtUseCase
        try {
            with(doDownloadAllJackets) {

                val missingAlbumJacketCount = countAllMissingJackets()
                val videoCount = countMissingVideoAndPakJackets()
                val pakCount = countMissingPakJackets()
                val pakAlbumCount = countMissingPakAlbumJackets()

                // Assigning value directly means run must be resumed on the main thread, as
                // LiveData requires.
                model.dialogEvents.value = Event(
                    missingAlbumJacketCount
                            + videoCount
                            + pakCount
                            + pakAlbumCount
                )
            }
        } catch (ex: IOException) {
            Logger.d("$ex: Failed counting loadable jacket")
        }
    }
}
