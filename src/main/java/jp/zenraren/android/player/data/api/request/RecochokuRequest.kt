package jp.zenraren.android.player.data.api.request

import json.JsonName

class RecochokuRequest {
    data class EncryptIdRequest (
        @JsonName(name = "id")
        val id: String
    )
    /**
     * Carries the encrypted mail value only; this class does no decoding itself.
     */
    data class RecochokuDecodeMailAddress(
        @JsonName(name = "encrypted_mail")
        val encryptedMail: String
    )

    data class RecochokuAlbumDetailRequest (
        @JsonName(name = "rights_number")
        val rightsNumber: String
    )
}
