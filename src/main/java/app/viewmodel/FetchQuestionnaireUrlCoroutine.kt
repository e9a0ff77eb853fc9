/*
 * Fetches the first-survey data and emits exactly one value to the questionnaire URL flow on each
 * call.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Result

internal suspend fun DownloadTopViewModel.fetchQuestionnaireUrl() {
    questionnaireUrlChannel.emit(
        when (val result = pakUseCase.pakRepository.fetchFirstSurvey()) {
            is Result.Success -> {
                val firstSurveyResponse = result.value
                // A new user gets the survey URL and an existing user gets an empty string, while
                // an unknown status or a failed fetch gives null.
                when (firstSurveyResponse.isNewUser) {
                    true -> firstSurveyResponse.surveyUrl
                    false -> ""
                    null -> null
                }
            }

            is Result.Error -> {
                apiErrorHandler.handleException(result.exception)
                null
            }
        }
    )
}
