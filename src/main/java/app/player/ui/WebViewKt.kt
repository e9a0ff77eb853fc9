/*
 * Hosts an Android WebView, built by WebViewFactory from the url and the given client, inside a
 * composable that scrolls vertically under the caller's ScrollState.
 */
package app.player.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import android.webkit.WebViewClient

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(
  modifier: Modifier,
  url: String,
  scrollState: ScrollState,
  onUpdate: WebViewClient
) {
  // Size is set before scrolling, so the scrolling viewport fills the available space.
  val modifierFull = modifier.fillMaxSize().verticalScroll(scrollState)
  AndroidView(factory = app.player.ui.WebViewFactory(onUpdate, url), modifier = modifierFull)
}
