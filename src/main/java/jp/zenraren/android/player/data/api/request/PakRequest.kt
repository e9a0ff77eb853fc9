/*
 * Moshi request bodies for the challenge, authentication and validation calls. The JSON keys are
 * only p1 to p3, so the Kotlin property names are what tell each value apart.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class PakRequest {

    /** チャレンジのリクエスト */
    data class ChallengeRequest(
        @Json(name = "p1") val encodedSerialCode: String,
        @Json(name = "p2") val encodedUid: String
    )

    /** 認証を行うリクエスト */
    data class AuthenticateRequest(
        @Json(name = "p1") val encodedSerialCode: String,
        @Json(name = "p2") val encodedUid: String,
        @Json(name = "p3") val hashedNonce: String
    )

    /** PakIDを検証するリクエスト */
    data class ValidateRequest(
        @Json(name = "pak_id") val pakId: String
    )
}
