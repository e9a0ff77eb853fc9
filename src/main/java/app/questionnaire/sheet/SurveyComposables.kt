package app.questionnaire.sheet

import androidx.compose.runtime.Composable

/**
 * Holds one shared empty body lambda, so every sheet layout passes the same instance.
 */
object SurveyComposables {

    // 모달 시트 뒤에 깔리는 본문 콘텐츠이며 아무것도 그리지 않는다.
    val contentLambda: @Composable () -> Unit = {}
}
