/*
 * Response carrying an image as a Base64 string under the base64Binary key, which defaults to
 * null.
 */
package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

data class AlbumImageResponse (
	@Json(name = "base64Binary")
	val imageBinary: String? = null
): HttpResponse
