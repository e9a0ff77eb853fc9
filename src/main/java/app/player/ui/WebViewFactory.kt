package app.player.ui

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Factory function for a WebView that loads a given URL.
 */
class WebViewFactory(
    private val client: WebViewClient,
    private val url: String,
) :
    (Context) -> WebView {
    /**
     * Each call builds a new WebView. The client is set before loadUrl, so the first load already
     * uses it.
     */
    override fun invoke(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        webViewClient = client
        loadUrl(this@WebViewFactory.url)
    }
}
