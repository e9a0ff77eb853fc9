/*
 * Groups the Moshi-mapped JSON bodies for music store calls.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class MusicStoreRequest {
    /**
     * Carries only the rights number.
     */
    data class MusicStoreAlbumDetailRequest(
        @Json(name = "rights_number") val rightsNumber: String
    )

    /**
     * Carries a single string under the key vtkt.
     */
    data class MusicStoreVtktRequest(
        @Json(name = "vtkt") val vtkt: String
    )
}
