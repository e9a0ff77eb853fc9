package jp.zenraren.android.player.data.api.request

import json.JsonName

class MurketRequest {
    /**
     * Carries storeId as a number under store_id, not as a string.
     */
    data class MurketAlbumDetailRequest(
        @JsonName(name = "store_id") val storeId: Int,
        @JsonName(name = "video_spec_class") val videoSpecClass: String
    )
}
