/*
 * Maps the login reply into data classes: an optional token plus one optional auth block per music
 * service, each read from its own JSON key. Every block implements ServiceAuth with a nullable
 * login, and all blocks except Murket also implement AuthSession, so callers can read session keys
 * without knowing the service.
 */
package jp.zenraren.android.player.data.api.response

import com.squareup.moshi.Json

object LoginResponse {

    /**
     * Every field defaults to null, so a key missing from the JSON leaves that value null.
     */
    data class LoginAuthResponse(

        val token: String? = null,

        @Json(name = "reco_auth")
        val recochokuAuth: Recochoku? = null,

        @Json(name = "murket_auth")
        val murketAuth: Murket? = null,

        @Json(name = "dmusic_auth")
        val dMusicAuth: DMusic? = null,

        @Json(name = "musicstore_auth")
        val musicStoreAuth: MusicStore? = null

    ) : HttpResponse

    sealed interface ServiceAuth {

        val login: Long?
    }

    /**
     * Murket does not implement this, so code needing a session key must check for AuthSession,
     * not ServiceAuth.
     */
    interface AuthSession {

        val sessionKey: String?
    }

    data class Murket (
        override val login: Long? = null
    ) : ServiceAuth

    data class DMusic (
        @Json(name = "session_key")
        override val sessionKey: String? = null,

        override val login: Long? = null,

        @Json(name = "acctid")
        val acctId: String? = null
        ) : ServiceAuth, AuthSession

    data class Recochoku (
        @Json(name = "session_key")
        override val sessionKey: String? = null,

        override val login: Long? = null,

        val crid: String? = null,

        @Json(name = "mail")
        val mailAddress: String? = null
        ) : ServiceAuth, AuthSession

    data class MusicStore (
        @Json(name = "lid")
        val lid: String? = null,

        @Json(name = "aid")
        val aid: String? = null,

        @Json(name = "session_key")
        override val sessionKey: String? = null,

        override val login: Long? = null
    ) :ServiceAuth, AuthSession

}
