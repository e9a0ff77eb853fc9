package jp.zenraren.android.player.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import androidx.fragment.app.Fragment
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.DownloadTopFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Taps [view] as a finger does: a press and a lift at its centre, sent to its window's root, so
 * that the view drawn on top there takes it. Fails unless [view] is shown with a size and its
 * centre lies inside the window.
 */
fun tapShown(view: View) {
    val root = view.rootView
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    assertTrue("$view is not shown with a size inside the window: ${view.width}x${view.height} at ${at.toList()} in ${root.width}x${root.height}",
        view.isShown && view.width > 0 && view.height > 0 && x >= 0 && y >= 0 && x < root.width && y < root.height)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time + 10, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The views under [root] that show [text], depth first. */
fun viewsWithText(root: View, text: String): List<TextView> =
    if (root is TextView && root.text.toString() == text) listOf(root)
    else if (root is ViewGroup) (0 until root.childCount).flatMap { viewsWithText(root.getChildAt(it), text) }
    else emptyList()

/** The back (navigation) button that [toolbar] draws at its start. */
fun backButtonOf(toolbar: ViewGroup): ImageButton =
    (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single()

/** Fails unless [lower] starts at or below [upper]'s bottom edge in their window. */
fun assertBelow(upper: View, lower: View) {
    val top = IntArray(2).also(upper::getLocationInWindow)[1] + upper.height
    val at = IntArray(2).also(lower::getLocationInWindow)[1]
    assertTrue("$lower (top $at) is not below $upper (bottom $top)", at >= top)
}

/** Fails unless [a] and [b] are drawn with a size in their window, without overlapping. */
fun assertApart(a: View, b: View) {
    fun rect(view: View) = IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
    assertTrue("$a and $b are not drawn apart with a size: ${rect(a)} ${rect(b)}",
        !rect(a).isEmpty && !rect(b).isEmpty && !Rect.intersects(rect(a), rect(b)))
}

/** Runs the main looper, its clock moving, until [done] (30 s at most: a loaded machine is slow); gives whether it is. */
fun runUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    return done()
}

/** Taps MainActivity's download tab in its bottom navigation, then the tab's row titled [title] (a Compose list), and gives the screen it opens. */
fun openDownloadRow(main: MainActivity, compose: ComposeTestRule, title: String): Fragment {
    val host = main.navHost
    tapShown(main.requireViewById<View>(R.id.download_dest))
    runUntil { host.childFragmentManager.primaryNavigationFragment is DownloadTopFragment }
    compose.waitForIdle()
    compose.onNodeWithText(title).assertIsDisplayed().performClick()
    runUntil { host.childFragmentManager.primaryNavigationFragment.let { it != null && it !is DownloadTopFragment && it.view != null } }
    return host.childFragmentManager.primaryNavigationFragment!!
}

/** The data bindings of type [B] under [root], depth first. */
inline fun <reified B : ViewDataBinding> bindingsUnder(root: View): List<B> = bindingsUnder(root, B::class.java)

fun <B : ViewDataBinding> bindingsUnder(root: View, type: Class<B>): List<B> =
    listOfNotNull(DataBindingUtil.getBinding<ViewDataBinding>(root)?.takeIf(type::isInstance)?.let(type::cast)) +
        if (root is ViewGroup) (0 until root.childCount).flatMap { bindingsUnder(root.getChildAt(it), type) } else emptyList()

/** The main frame's GET of [url], as a WebView hands it to its client when a page asks to load it. */
fun mainFrameRequest(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * Fails unless [root], drawn, holds a readable text inside [bounds] (window pixels): its most
 * drawn colour is taken as the background, and the colour farthest in luminance from it, the
 * text's, must stand at a contrast ratio of 3 or more to it.
 */
fun assertReadable(root: View, bounds: Rect, what: String) {
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    val pixels = (bounds.top until bounds.bottom).flatMap { y -> (bounds.left until bounds.right).map { x -> bitmap.getPixel(x, y) } }
    fun luminance(color: Int) = Color.luminance(color).toDouble()
    val background = pixels.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
    val text = pixels.maxByOrNull { Math.abs(luminance(it) - luminance(background)) }!!
    val ratio = (maxOf(luminance(text), luminance(background)) + 0.05) / (minOf(luminance(text), luminance(background)) + 0.05)
    assertTrue("$what: text ${Integer.toHexString(text)} on ${Integer.toHexString(background)}, contrast $ratio", ratio >= 3)
}
