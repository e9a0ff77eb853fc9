package scratchlibmain

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.zenraren.android.player.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows

@RunWith(RobolectricTestRunner::class)
class LibmainScratch {
    @Test
    fun library() {
        val report = StringBuilder()
        try {
            val activity = Robolectric.buildActivity(jp.zenraren.android.player.ui.activity.QrReaderActivity::class.java).setup().get()
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, jp.zenraren.android.player.ui.fragment.LibraryFragment()).commitNow()
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            dump(activity.window.decorView, 0, report)
            (activity as FragmentActivity).supportFragmentManager.fragments.forEach { f ->
                report.append("fragment ${f.javaClass.name}\n")
                f.childFragmentManager.fragments.forEach { report.append("  child ${it.javaClass.name}\n") }
            }
        } catch (e: Throwable) {
            report.append("failed: ").append(e.stackTraceToString().take(4000))
        }
        println("=====LIBMAIN\n$report=====END")
    }

    private fun dump(view: View, depth: Int, report: StringBuilder) {
        report.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) runCatching { report.append(" #").append(view.resources.getResourceEntryName(view.id)) }
        if (view is TextView && view.text.isNotEmpty()) report.append(" \"").append(view.text).append('"')
        report.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, report)
    }
}
