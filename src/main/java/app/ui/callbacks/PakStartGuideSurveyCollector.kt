/*
 * Runs the survey completion listener only while the fragment's view is at least STARTED. A new
 * PakStartGuideSurveyStarter is created for each start.
 */
package app.ui.callbacks

import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class PakStartGuideSurveyCollector(
    private val surveyViewModel: SurveyBottomSheetScreenViewModel,
    private val fragment: PakStartGuideFragment,
) {

    suspend fun subscribe() {
        // Stopping the view cancels start's collection, and a restart creates a new starter, so no
        // handler outlives the view.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val collector: PakStartGuideSurveyStarter =
                PakStartGuideSurveyStarter(
                    surveyViewModel,
                    fragment,
                )
            collector.start()
            // This return ends only the current run of the block; the repeating continues with the
            // next start.
            return@repeatOnLifecycle
        }
    }
}
