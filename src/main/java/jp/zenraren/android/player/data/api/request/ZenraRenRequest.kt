package jp.zenraren.android.player.data.api.request

import json.JsonName

class ZenraRenRequest {
    /**
     * Unlike the other request fields here, rightsCode is var and can change after construction.
     */
    data class ZenraRenCodeRequest (
        @JsonName(name = "rights_code")
        var rightsCode: String
    )

    data class ZenraRenAlbumDetailRequest (
        @JsonName(name = "rights_number")
        val rightsNumber: String
    )
}
