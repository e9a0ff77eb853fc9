package jp.zenraren.android.player.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServerStub
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.api.goOnline
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app as the start leaves it: online against the API stand-in, with the player service bound in
 * this process. [open] starts its activities; [close] ends them, then the service and the server.
 */
class OnlineApp {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: ApiServerStub = ApiServerStub().start()
    val service = goOnline(app).let { bindPlayerServiceInProcess(app) }

    init {
        // The device's Android ID, which Android gives every device and Robolectric leaves out.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
    }
    private val activities = mutableListOf<ActivityController<*>>()

    /** The app's own component; its database is one instance for the process until [close]. */
    internal val component: AppComponent get() = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    /** Starts [activity] with [intent] and returns it once the main looper is idle. */
    fun <T : Activity> open(activity: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(activity, intent).setup().also(activities::add)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** The content URIs in the player service's queue, in its order. */
    val queue: List<String>
        get() = service.get().player.exoPlayer.let { player -> (0 until player.mediaItemCount).map { player.getMediaItemAt(it).localConfiguration!!.uri.toString() } }

    /** The content URI of the item the player service's player is at. */
    val current: String?
        get() = service.get().player.exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString()

    fun close() {
        activities.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        service.destroy()
        server.stop()
        // The process-wide database instance would outlive this app and its files: the next test's
        // app opens its own.
        AppDatabase.instance = null
    }
}

/** The Android ID that the start's device has. */
const val ANDROID_ID = "5f2c9a7e81d3b046"

/** MainActivity's (and PlayerActivity's) one nav host. */
val Activity.navHost: NavHostFragment
    get() = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
