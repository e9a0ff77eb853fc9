package jp.zenraren.android.player.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManager
import apiserver.ApiServerStub
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start, not a test: `mvn test -Dtest=StartProgram`. Robolectric creates the
 * application as Android would, then launches the activity that the launcher would start, and
 * writes what its screen shows (target/start/screen.txt, the view tree) and a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val out = File("target/start").apply { mkdirs() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val report = StringBuilder("application: ${app.javaClass.name}\n")
        val component = (app as? GeneratedComponentManager<*>)?.generatedComponent()
        report.append("application component: ${component?.javaClass?.name ?: "none"}\n")
        // The app's API server can't be had: its stand-in runs on this machine for the start.
        val apiServer = ApiServerStub().start()
        report.append("API server stand-in: ${apiServer.baseUrl}\n")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .addCategory(Intent.CATEGORY_LAUNCHER)
        report.append("launcher activity: ${intent.component!!.className}\n")
        try {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            val started = Shadows.shadowOf(activity).nextStartedActivity
            if (started != null) report.append("it started: ${started.component?.className}\n")
            val root = activity.window.decorView
            report.append("view tree:\n")
            dump(root, 1, report)
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Throwable) {
            report.append("the launcher activity did not start: $e\n")
        }
        apiServer.stop()
        File(out, "screen.txt").writeText(report.toString())
        print(report)
    }

    private fun dump(view: View, depth: Int, report: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        report.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) runCatching { report.append(" #").append(view.resources.getResourceEntryName(view.id)) }
        if (view is TextView && view.text.isNotEmpty()) report.append(" \"").append(view.text).append('"')
        report.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, report)
    }
}
