package app.ui.callbacks

import jp.zenraren.android.player.questionnaire_bottom_sheet.SurveyBottomSheetScreenViewModel
import jp.zenraren.android.player.ui.fragment.IxveLioFragment

class IxveLioSurveyStarter(
    private val surveyViewModel: SurveyBottomSheetScreenViewModel,
    private val fragment: IxveLioFragment,
) {

    suspend fun start() {
        // A fresh handler is made per collection. It holds only the fragment, so no state carries
        // across restarts.
        surveyViewModel.completed.collect(
            IxveLioSurveyEventHandler(fragment),
        )
    }
}
