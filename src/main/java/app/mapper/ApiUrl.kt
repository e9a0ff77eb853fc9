package app.mapper

import android.net.Uri
import app.preferences.BuildChannel
import service.config.ApiServer

object ApiUrl {
  const val LOCAL_SERVER_PROPERTY = "zenraren.api.server"

  fun buildUrl(
    frontEnv: BuildChannel,
    path: String,
    queryParameters: List<Pair<String, String?>>
  ): String {
    // The setting LOCAL_SERVER_PROPERTY ("http://127.0.0.1:8080") points every environment at a
    // server on this machine, for runs and tests; unset, the environment's own host is used.
    val localServer = System.getProperty(LOCAL_SERVER_PROPERTY)?.let { Uri.parse(it) }
    return Uri.Builder().apply {
      scheme(localServer?.scheme ?: "https")
      // Channels other than the four listed fall back to the production server.
      encodedAuthority(
        localServer?.encodedAuthority ?: when (frontEnv) {
          BuildChannel.DEVELOP_API_1 -> ApiServer.DEVELOP_API_1
          BuildChannel.DEVELOP -> ApiServer.DEVELOP
          BuildChannel.STAGE -> ApiServer.STAGE
          BuildChannel.PRODUCT -> ApiServer.PRODUCT
          else -> ApiServer.PRODUCT
        }.domain
      )
      // The path is appended as already encoded, so callers must escape reserved characters
      // themselves.
      appendEncodedPath(path)
      queryParameters.forEach { (name, value) ->
        appendQueryParameter(name, value)
      }
    }.build().toString()
  }

  fun buildUrlOrEmptyPath(
    frontEnv: BuildChannel,
    path: String = ""
  ): String = buildUrl(frontEnv, path, emptyList())
}
