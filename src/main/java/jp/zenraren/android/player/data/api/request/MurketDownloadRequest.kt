package jp.zenraren.android.player.data.api.request

import json.JsonName

class MurketDownloadRequest {
    /**
     * Body for the download token call; each JSON key comes from its JsonName.
     */
    data class MurketDownloadTokenRequest(
            @JsonName(name = "rights_number") val rightsNumber: String,
            @JsonName(name = "spec_class") val specClass: String,
            @JsonName(name = "file_type") val fileType: String
    )
}
