/*
 * Carries the available app version as a nullable string.
 */
package jp.zenraren.android.player.data.api.response

data class VersionCheckResponse(
    val availableAppVersion: String? = null
) : HttpResponse
