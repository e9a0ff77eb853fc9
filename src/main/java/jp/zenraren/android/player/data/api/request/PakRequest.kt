package jp.zenraren.android.player.data.api.request

import json.JsonName

/**
 * Renaming a property does not change the JSON. The server sees only the JsonName keys, here p1 to
 * p3.
 */
class PakRequest {

    /** チャレンジのリクエスト */
    data class ChallengeRequest(
        @JsonName(name = "p1") val encodedSerialCode: String,
        @JsonName(name = "p2") val encodedUid: String
    )

    /** 認証を行うリクエスト */
    data class AuthenticateRequest(
        @JsonName(name = "p1") val encodedSerialCode: String,
        @JsonName(name = "p2") val encodedUid: String,
        @JsonName(name = "p3") val hashedNonce: String
    )

    /** PakIDを検証するリクエスト */
    data class ValidateRequest(
        @JsonName(name = "pak_id") val pakId: String
    )
}
