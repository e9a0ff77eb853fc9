/*
 * Holds an optional pak product, a new-authentication flag and a survey URL.
 */
package jp.zenraren.android.player.model

data class AuthenticationPak(
    val pakProduct: RightsPakProduct?,
    val isNewAuth: Boolean,
    val surveyUrl: String,
)
