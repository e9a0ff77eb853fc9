package app.mapper

import android.net.Uri
import app.preferences.BuildChannel
import service.config.ApiServer

object ApiUrl {
  fun buildUrl(
    frontEnv: BuildChannel,
    path: String,
    queryParameters: List<Pair<String, String?>>
  ): String {
    return Uri.Builder().apply {
      scheme("https")
      // Channels other than the four listed fall back to the production server.
      authority(
        when (frontEnv) {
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
