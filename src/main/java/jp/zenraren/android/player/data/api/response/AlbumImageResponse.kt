package jp.zenraren.android.player.data.api.response

import json.JsonName

/**
 * imageBinary defaults to null, so callers must handle a missing image.
 */
data class AlbumImageResponse (
	@JsonName(name = "base64Binary")
	val imageBinary: String? = null
): HttpResponse
