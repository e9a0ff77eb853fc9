/*
 * Shares touch handling with its parent: a touch down asks the parent not to intercept, and
 * reaching a scroll edge lets the parent intercept again so it can take over scrolling.
 */
package jp.zenraren.android.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {
  init {
    isNestedScrollingEnabled = true
  }

  override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
    if (clampedX || clampedY) {
      parent.requestDisallowInterceptTouchEvent(false)
    }
    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      parent.requestDisallowInterceptTouchEvent(true)
    }
    return super.onTouchEvent(event)
  }
}
