package app.network

import app.mapper.ApiUrl
import app.preferences.FrontEnv

/**
 * API サーバの URL
 */
object ServerUrls {

    /**
     * The base URL for Retrofit: scheme and host of the server that [frontEnv] selects.
     */
    fun baseUrl(frontEnv: FrontEnv): String = ApiUrl.buildUrlOrEmptyPath(frontEnv)
}
