/*
 * Builds https URLs for one of three fixed web hosts: each object supplies host, and the shared
 * buildUrl joins it with a caller path.
 */
package service.config

import android.net.Uri

sealed class UrlBuilder {
    object DevWebHost: UrlBuilder() {
        override val host: String
            get() = "dev-playerweb.develop.example"
    }
    object StgZenraRenHost: UrlBuilder() {
        override val host: String
            get() = "stg2.webplayer.example"
    }
    object ZenraRenHost: UrlBuilder() {
        override val host: String
            get() = "webplayer.example"
    }

    fun buildUrl(path: String): String {
        val uriBuilder = Uri.Builder()
            .scheme("https")
            .authority(host)
            .appendEncodedPath(path)
        return uriBuilder.build().toString()
    }

    abstract val host: String
}
