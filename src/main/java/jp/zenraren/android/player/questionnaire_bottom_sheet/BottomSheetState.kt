/*
 * The states the survey sheet can be in: hidden, or showing a page URL.
 */
package jp.zenraren.android.player.questionnaire_bottom_sheet

import androidx.compose.runtime.Stable

@Stable
sealed interface BottomSheetState {
    object Hidden : BottomSheetState
    data class Show(
        val url: String
    ) : BottomSheetState
}
