package jp.zenraren.android.player.data.api.request

import json.JsonName

class MusicStoreRequest {
    /**
     * Each body here has a single field, keyed by its JsonName.
     */
    data class MusicStoreAlbumDetailRequest(
        @JsonName(name = "rights_number") val rightsNumber: String
    )

    data class MusicStoreVtktRequest(
        @JsonName(name = "vtkt") val vtkt: String
    )
}
