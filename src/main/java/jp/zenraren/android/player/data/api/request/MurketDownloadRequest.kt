/*
 * Defines the Moshi-mapped JSON body for asking for a Murket download token.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class MurketDownloadRequest {
    /**
     * Each of the three strings is required and maps to a snake_case key.
     */
    data class MurketDownloadTokenRequest(
            @Json(name = "rights_number") val rightsNumber: String,
            @Json(name = "spec_class") val specClass: String,
            @Json(name = "file_type") val fileType: String
    )
}
