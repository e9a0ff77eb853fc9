/*
 * Collects the survey view model's completed flow into a PakStartGuideSurveyEventHandler. start
 * suspends for as long as that collection runs.
 */
package app.ui.callbacks

import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.ui.fragment.PakStartGuideFragment

class PakStartGuideSurveyStarter(
    private val surveyViewModel: SurveyBottomSheetScreenViewModel,
    private val fragment: PakStartGuideFragment,
) {

    suspend fun start() {
        surveyViewModel.completed.collect(
            PakStartGuideSurveyEventHandler(fragment),
        )
    }
}
