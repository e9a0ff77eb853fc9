/*
 * Navigates the download top fragment by deep link whenever the view model's questionnaire URL
 * flow emits, but only while the view is at least started: null is ignored, an empty string opens
 * the PAK screen and any other value becomes the surveyUrl query parameter of the start guide
 * link.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import android.net.Uri
import app.viewmodel.DownloadTopViewModel
import jp.zenraren.android.player.ui.fragment.DownloadTopFragment

/**
 * ビューのライフサイクルがSTARTED以上の間、アンケートURLを監視して画面遷移する
 */
class DownloadTopEventsCollector(
    private val fragment: DownloadTopFragment,
    private val viewModel: DownloadTopViewModel,
) {
    suspend fun collectEvents() {
        // Collection is cancelled on STOP and restarted on START, and this call returns only when
        // the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // PAK Start Guide画面への遷移イベントを監視
            viewModel.questionnaireUrlFlow.collect { url ->
                if (url != null) {
                    if (url.isEmpty()) {
                        // URLが空の場合はPAK画面へ
                        val uri = Uri.parse("zenraren://download/pak").buildUpon().build()
                        fragment.findNavController().navigate(uri)
                    } else {
                        // URLがある場合はPAK Start Guide画面へ
                        val uri = Uri.parse("zenraren://download/pak/start_guide").buildUpon()
                            .appendQueryParameter("surveyUrl", url)
                            .build()
                        fragment.findNavController().navigate(uri)
                    }
                }
            }
        }
    }
}
