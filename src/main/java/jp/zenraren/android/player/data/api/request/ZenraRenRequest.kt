/*
 * Moshi request bodies for the rights-code and album-detail calls, and both require non-null
 * values.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class ZenraRenRequest {
    /**
     * rightsCode is a var, so it can be reassigned after construction.
     */
    data class ZenraRenCodeRequest (
        @Json(name = "rights_code")
        var rightsCode: String
    )

    data class ZenraRenAlbumDetailRequest (
        @Json(name = "rights_number")
        val rightsNumber: String
    )
}
