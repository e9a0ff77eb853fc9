package jp.zenraren.android.player.ui.activity

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.media.MediaBrowserServiceCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServerStub
import app.databinding.TabPagerBinding
import app.preferences.AppPreferences
import app.repository.PreferenceStorageImpl
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import app.ui.callbacks.ZenraRenFragmentArgs
import java.time.Duration
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.goOnline
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.dialog.TermsAgreedDialogFragment
import jp.zenraren.android.player.ui.dialog.TutorialDialogFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** The start as Android runs it: the launcher's LaunchActivity, its splash, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val settingsKey = SettingsKeyRule()
    private lateinit var server: ApiServerStub

    @Before
    fun setUp() {
        server = ApiServerStub().start()
        goOnline(app)
        shadowOf(app).grantPermissions(*StoragePermissions.requiredPermissions.toTypedArray())
        service = bindPlayerServiceInProcess(app)
    }

    /** Activities the test started; each is closed after it, so that none keeps running into the next test. */
    private val activities = mutableListOf<ActivityController<*>>()
    private lateinit var service: ServiceController<PlayerService>

    @After
    fun tearDown() {
        activities.forEach { it.pause().stop().destroy() }
        service.destroy()
        server.stop()
    }

    /** What the splash showed over itself, in order: the terms dialog's message, "tutorial". */
    private val shown = mutableListOf<String>()

    /** The user taps [view] once it is drawn with a size; false while it is not. */
    private fun tap(view: View) = (view.isShown && view.width > 0 && view.height > 0).also { if (it) view.performClick() }

    /**
     * Launches LaunchActivity with [intent] and runs the splash until it starts MainActivity (or for
     * [seconds]); the user taps the terms dialog's [answer] button and closes the tutorial.
     */
    private fun launch(intent: Intent, answer: Int = DialogInterface.BUTTON_POSITIVE, seconds: Long = 10): Pair<LaunchActivity, Intent?> {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().also(activities::add).get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val started = mutableListOf<Intent>()
        val end = System.currentTimeMillis() + seconds * 1000
        while (started.none { it.component?.className == MainActivity::class.java.name } && System.currentTimeMillis() < end) {
            // The splash waits at least 500 ms on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            when (val dialog = host.childFragmentManager.fragments.lastOrNull { (it as? DialogFragment)?.dialog?.isShowing == true }) {
                is TermsAgreedDialogFragment -> (dialog.requireDialog() as AlertDialog).let {
                    if (tap(it.getButton(answer))) shown += it.findViewById<TextView>(R.id.message)!!.text.toString()
                }
                is TutorialDialogFragment ->
                    if (tap(DataBindingUtil.getBinding<TabPagerBinding>(dialog.requireView())!!.emptyText)) shown += "tutorial"
            }
            val next = shadowOf(activity).nextStartedActivity ?: continue
            started += next
            if (next.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
                // The user grants what the splash asks for; the system answers as its permission screen does.
                val names = next.getStringArrayExtra(PERMISSION_NAMES)!!
                shadowOf(app).grantPermissions(*names)
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, Intent()
                    .putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, IntArray(names.size)))
            }
        }
        val main = started.firstOrNull { it.component?.className == MainActivity::class.java.name }
        if (answer == DialogInterface.BUTTON_POSITIVE) assertNotNull("started: $started, API requests: ${server.requests}", main)
        return activity to main
    }

    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    private val settings get() = PreferenceStorageImpl(AppPreferences(app))

    @Test
    fun aFirstRunAsksForTheTermsAndShowsTheTutorialThenTheLibraryAndASecondRunShowsNeither() {
        val (activity, started) = launch(launcher)
        assertEquals(listOf(app.getString(R.string.player_dialogs_terms_of_use_message), "tutorial"), shown)
        assertTrue(activity.isFinishing)
        assertTrue("the version check reached the API stand-in", server.requests.any { "version" in it })
        // Agreeing is stored, and the tutorial shows once.
        assertTrue(settings.isStoredReady())
        assertFalse(settings.isOfflineMode())
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().also(activities::add).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.library_dest, main.navHost.navController.currentDestination?.id)

        val (_, again) = launch(launcher)
        assertEquals(2, shown.size)
        assertEquals(MainActivity::class.java.name, again?.component?.className)
    }

    @Test
    fun decliningTheTermsClosesTheAppWithoutStoringThem() {
        val (activity, started) = launch(launcher, DialogInterface.BUTTON_NEGATIVE, seconds = 3)
        assertEquals(1, shown.size)
        assertNull(started)
        assertTrue(activity.isFinishing)
        assertFalse(settings.isStoredReady())
    }

    @Test
    fun aDataLinkOpensMainActivityOnTheRegisterScreenWithItsCode() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("zenraren://${app.getString(R.string.data_link_key)}?code=ABC"))
        val (_, started) = launch(link)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().also(activities::add).get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.registerFragment, host.navController.currentDestination?.id)
        val register = host.childFragmentManager.primaryNavigationFragment as ZenraRenFragment
        assertEquals("ABC", ZenraRenFragmentArgs.fromBundle(register.requireArguments()).zenrarenCode)
    }

    @Test
    fun mainActivityOpenedWithAZenrarenLinkShowsTheLinksScreen() {
        val link = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse("zenraren://library/my_playlist?contentsType=video"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().also(activities::add).get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.my_playlist_dest, host.navController.currentDestination?.id)
        assertEquals("video", host.navController.currentBackStackEntry?.arguments?.getString("contentsType"))
    }
}

/**
 * The player service as Android binds it in this process: each bind gets what [PlayerService.onBind]
 * answers for its intent (the local binder for RUN, the media browser's binder for the browser), and
 * its media session is relayed as Android's session service does ([relayMediaSession]).
 */
fun bindPlayerServiceInProcess(app: Application): ServiceController<PlayerService> {
    val component = ComponentName(app, PlayerService::class.java)
    // Created without idling the looper: the binds that its creation posts find their binders.
    val controller = Robolectric.buildService(PlayerService::class.java)
    val service = controller.get().apply { onCreate() }
    relayMediaSession(service.player.mediaSession)
    for (action in listOf("jp.zenraren.android.player.RUN", MediaBrowserServiceCompat.SERVICE_INTERFACE)) {
        val intent = Intent(action).setComponent(component)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
    }
    return controller
}
