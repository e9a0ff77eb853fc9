/*
 * Handles the all-download switch and a list-index callback, chosen by kind. For kind 0, p1 true
 * cancels and deletes all media known to the view model and the saved download cache, resets the
 * stored state and logs the cancel. With p1 false, an explanation dialog is shown instead.
 */
package app.ui.callbacks

import androidx.navigation.fragment.findNavController
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.dialog.AllDownloadDescriptionDialogRequestImpl
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import jp.zenraren.android.player.ui.viewmodel.RecochokuViewModel
import library.pakalbumdetail.ui.RecochokuActions
import ui.compose.NullKeyFunction
import kotlinx.serialization.json.Json

/**
 * レコチョク画面の callbacks
 */
class RecochokuDownloadLambda(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) : Function1<Any?, Unit> {
    /**
     * Dispatches on kind. 0 handles the all-download switch for a RecochokuFragment with p1 as a
     * Boolean. Any other kind needs p1 as a Number.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as RecochokuFragment
                val allDownload = p1 as Boolean
                if (allDownload) {
                    // cancel downloads
                    val downloadedContent = fragment.recochokuViewModel.downloadedContents.value
                    if (downloadedContent != null) {
                        fragment.recochokuViewModel.downloadManager.cancelDownloadAndDeleteMedia(downloadedContent)
                    }
                    // end edit mode
                    fragment.recochokuViewModel.endEditing()

                    // The stored value is read twice, once to test for emptiness and once to
                    // decode it. An empty value skips the cached-list cancel entirely.
                    if (fragment.recochokuViewModel.recochokuDownloadUseCase.settingsRepository.getLastDownloadId().isNotEmpty()) {
                        val json = fragment.recochokuViewModel.recochokuDownloadUseCase.settingsRepository.getLastDownloadId()
                        // Malformed JSON makes decoding throw, and then the reset below never
                        // runs.
                        val cache = Json.decodeFromString(
                            RecochokuViewModel.RecochokuAllDownloadCache.serializer(),
                            json
                        )

                        // Each cached album's list is cancelled first, then the separate music and
                        // video lists.
                        cache.albumList.forEach { album ->
                            fragment.recochokuViewModel.downloadManager.cancelDownloadAndDeleteMedia(album.list)
                        }
                        fragment.recochokuViewModel.downloadManager.cancelDownloadAndDeleteMedia(cache.musicList)
                        fragment.recochokuViewModel.downloadManager.cancelDownloadAndDeleteMedia(cache.videoList)
                    }

                    // This reset runs whether or not a cache existed: the saved JSON is set to an
                    // empty string and paused is cleared.
                    val downloadStore = fragment.recochokuViewModel.recochokuDownloadUseCase.settingsRepository
                    downloadStore.saveJson("")
                    downloadStore.setDownloadPaused(false)

                    fragment.recochokuViewModel.firebaseAnalyticsHelper.logCancelDownload(
                        "download_mddl",
                        "全て",
                        "レコチョク"
                    )
                } else {
                    // The next-dialog action takes the view model from extra, so on this path
                    // extra must be a RecochokuViewModel.
                    val dialog =
                        AllDownloadDescriptionDialogRequestImpl(
                            toShowNextDialog = RecochokuActions(2, fragment, extra as RecochokuViewModel),
                            positiveListener = UnitAction
                        )
                    // The request is registered with the view model before the navigator shows it
                    // through the fragment's nav controller.
                    fragment.recochokuViewModel.showDialog(dialog)
                    DialogNavigator.showDialog(fragment.dialogManager, dialog, fragment.findNavController())
                }
                return
            }
            else -> {
                // Other kinds need p1 as a Number and extra as an ArrayList. An index outside that
                // list throws IndexOutOfBoundsException.
                val index = (p1 as Number).toInt()
                (extra as ArrayList<*>)[index]
                target as NullKeyFunction
            }
        }
    }
}
