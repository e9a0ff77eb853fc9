package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.zenraren.android.player.model.AppEnvironment

/**
 * Keeps the survey's http(s) pages in the sheet's web view; a link that leaves the web (the
 * survey's own close link) closes the sheet through [onClose].
 */
class SurveyWebViewClient(
    private val onClose: () -> Unit,
    val appEnvironment: AppEnvironment,
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        if (scheme == "http" || scheme == "https") return false
        onClose()
        return true
    }
}
