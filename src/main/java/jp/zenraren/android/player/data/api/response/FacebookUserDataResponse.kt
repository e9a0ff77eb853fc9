/*
 * Moshi maps the JSON keys "id" and "email", named by the companion constants, onto socialId and
 * email.
 */
package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

data class FacebookUserDataResponse(

    @Json(name = FACEBOOK_SOCIAL_ID)
    val socialId: String,

    @Json(name = FACEBOOK_EMAIL)
    val email: String
) {
    companion object {

        const val FACEBOOK_SOCIAL_ID = "id"

        const val FACEBOOK_EMAIL = "email"
    }
}
