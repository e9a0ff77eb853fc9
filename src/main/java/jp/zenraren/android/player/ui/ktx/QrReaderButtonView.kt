/*
 * Hosts the Compose QR reader button inside a View layout: callers set onClick and tracksEmpty on
 * the view, and Content passes their current values to the composable under the theme.
 */
package jp.zenraren.android.player.ui.ktx

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.player.ui.ZenraRenTheme
import app.ui.qrreader.QrReaderButtonView as QrReaderButton

class QrReaderButtonView(
  context: Context,
  attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

  private object NoOpClickAction : () -> Unit {
    override fun invoke() {
    }
  }

  /**
   * Kept in Compose state so assigning onClick recomposes the button; it starts as a no-op until a
   * caller sets one.
   */
  private val onClickState: MutableState<() -> Unit> = mutableStateOf(NoOpClickAction)
  var onClick: () -> Unit
    get() = onClickState.value
    set(value) { onClickState.value = value }

  var tracksEmpty = mutableStateOf(true)

  @Composable
  override fun Content() {
    ZenraRenTheme(false) {
      QrReaderButton(
        tracksEmpty.value,
        onClick
      )
    }
  }
}
