package jp.zenraren.android.player.start

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManager
import apiserver.ApiServerStub
import app.databinding.TabPagerBinding
import app.sortkey.StoragePermissions
import java.io.File
import java.time.Duration
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.goOnline
import jp.zenraren.android.player.ui.activity.ANDROID_ID
import jp.zenraren.android.player.ui.activity.bindPlayerServiceInProcess
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start, not a test: `mvn test -Dtest=StartProgram`. Robolectric creates the
 * application as Android would, then launches the activity that the launcher would start, follows
 * it to the activity it opens (the splash opens MainActivity; on a first run after the terms
 * agreement and the tutorial, which it answers), and writes what that screen shows
 * (target/start/screen.txt, the view tree, after the dialogs' trees) and a PNG of it.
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
            // The device is online, has its Android ID and has granted the permissions the app asks
            // for, and binds the player service in this process, as Android would.
            goOnline(app)
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
            shadowOf(app).grantPermissions(*(StoragePermissions.requiredPermissions + StoragePermissions.tiramisuPermissions).toTypedArray())
            bindPlayerServiceInProcess(app)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            var activity: Activity = Robolectric.buildActivity(type, intent).setup().get()
            // The splash stays at least 500 ms, then opens the next activity.
            var started: Intent? = null
            val end = System.currentTimeMillis() + 30_000
            while (started == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
                answerFirstRunDialog(activity as FragmentActivity, report)
                started = shadowOf(activity).nextStartedActivity
            }
            if (started != null) {
                report.append("it started: ${started.component?.className}\n")
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<out Activity>, started).setup().get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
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

    /**
     * A first run's splash shows the terms agreement and then the tutorial: the start writes what
     * each shows, agrees to the terms and closes the tutorial, as a user would.
     */
    private fun answerFirstRunDialog(activity: FragmentActivity, report: StringBuilder) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as? NavHostFragment ?: return
        val dialog = host.childFragmentManager.fragments.lastOrNull { (it as? DialogFragment)?.dialog?.isShowing == true } as DialogFragment? ?: return
        val window = dialog.requireDialog().window!!.decorView
        if (window.width == 0) return
        report.append("it showed ${dialog.javaClass.simpleName}:\n")
        dump(window, 1, report)
        ((dialog.dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: DataBindingUtil.getBinding<TabPagerBinding>(dialog.requireView())!!.emptyText).performClick()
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
