/*
 * Finishes a Facebook login inside a WebView. A failed result shows a short toast, while a
 * successful one posts the social id and email to the club site's after-authorize login page. The
 * host comes from the fragment's Facebook use case, which supplies both the app environment and
 * the selected front environment.
 */
package app.ui.callbacks

import android.net.Uri
import android.webkit.WebView
import android.widget.Toast
import service.config.ClubHost
import app.preferences.BuildChannel
import jp.zenraren.android.player.data.api.response.FacebookUserDataResponse
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.fragment.WebFragment
import logging.Logger

class WebLoginHandler(
    val webView: WebView,
    val fragment: WebFragment
) : (Result<FacebookUserDataResponse>) -> Unit {
    override fun invoke(result: Result<FacebookUserDataResponse>) {
        // Results that are neither Error nor Success do nothing.
        if (result is Result.Error) {
            Toast.makeText(webView.context, "ログインに失敗しました", Toast.LENGTH_SHORT).show()
        } else if (result is Result.Success) {
            val data = result.data
            Logger.debug("social id and email address by Facebook Sdk -> social_id: ${data.socialId}, email: ${data.email}")
            // The form body is the two fields joined by &.
            val params = "social_id=${data.socialId}&email=${data.email}"
            val useCase = fragment.facebookUseCase
            val build = useCase.settingsStore.getFrontEnvironment()
            val appEnvironment = useCase.appEnvironment

            // Production builds always use the production host; otherwise the host follows the front environment
            val host2 = if (appEnvironment.isProduct()) {
                ClubHost.ProdClubHost
            } else {
                // Any channel not listed here falls back to the dev host.
                when (build) {
                    BuildChannel.DEVELOP_API_1 -> ClubHost.DevClubHost
                    BuildChannel.DEVELOP -> ClubHost.DevClubHost
                    BuildChannel.STAGE -> ClubHost.StgClubHost
                    BuildChannel.PRODUCT -> ClubHost.ProdClubHost
                    else -> ClubHost.DevClubHost
                }
            }

            val uri = Uri.Builder()
                .scheme("https")
                .authority(host2.host)
                .appendEncodedPath("ext/afterAuthorize/active/login")
                .build()
            // postUrl loads the URL with an HTTP POST and sends params as the request body.
            webView.postUrl(uri.toString(), params.toByteArray())
        }
    }
}
