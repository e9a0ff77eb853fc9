/*
 * Moshi request bodies are nested as data classes in an otherwise empty holder class, and each
 * maps one property to a JSON key.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class RecochokuRequest {
    data class EncryptIdRequest (
        @Json(name = "id")
        val id: String
    )
    /**
     * Unlike the id in EncryptIdRequest, encryptedMail is nullable.
     */
    data class RecochokuDecodeMailAddress(
        @Json(name = "encrypted_mail")
        val encryptedMail: String?
    )

    data class RecochokuAlbumDetailRequest (
        @Json(name = "rights_number")
        val rightsNumber: String?
    )
}
