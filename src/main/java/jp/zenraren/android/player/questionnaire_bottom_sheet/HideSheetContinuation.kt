package jp.zenraren.android.player.questionnaire_bottom_sheet

/**
 * Hides the survey sheet from a coroutine already running in the sheet model's scope.
 */
@Suppress("FunctionName")
suspend fun HideSheetContinuation(model: SurveyBottomSheetScreenViewModel) {
    model.hide()
}
