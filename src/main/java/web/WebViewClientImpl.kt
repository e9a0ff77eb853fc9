package web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.zenraren.android.player.model.AppEnvironment

/**
 * The web screen's WebViewClient: hands each page event to its [listeners] (the web fragment).
 * A URL is loaded in the WebView unless a listener takes it over. An HTTP error on one of the
 * app's own pages asks the listeners for a version check.
 */
class WebViewClientImpl(
    val isExternalLogin: Boolean,
    val appEnvironment: AppEnvironment,
) : WebViewClient() {

    interface WebViewClientListener {
        fun onVersionCheckRequested()
        fun onPageStarted()
        fun onReceivedError(view: WebView, description: String)
        fun onPageFinished(view: WebView?)
        fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
    }

    val listeners = mutableListOf<WebViewClientListener>()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listeners.toList().forEach { it.onPageStarted() }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only the page's own load counts; a failed image or script leaves the page shown.
        if (request.isForMainFrame) {
            listeners.toList().forEach { it.onReceivedError(view, error.description.toString()) }
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        // The app's own pages answer an error status when the app is too old for them, so the
        // listeners check the app version; an external login page's errors are not the app's.
        if (request.isForMainFrame && !isExternalLogin) {
            listeners.toList().forEach { it.onVersionCheckRequested() }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listeners.toList().forEach { it.onPageFinished(view) }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return listeners.toList().any { it.shouldOverrideUrlLoading(view, url) }
    }
}
