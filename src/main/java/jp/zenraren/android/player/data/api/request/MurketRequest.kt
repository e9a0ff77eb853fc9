/*
 * Defines the Moshi-mapped JSON body for a Murket album detail request, where only the video spec
 * class may be null.
 */
package jp.zenraren.android.player.data.api.request

import com.squareup.moshi.Json

class MurketRequest {
    data class MurketAlbumDetailRequest(
        @Json(name = "store_id") val storeId: Int,
        @Json(name = "video_spec_class") val videoSpecClass: String?
    )
}
