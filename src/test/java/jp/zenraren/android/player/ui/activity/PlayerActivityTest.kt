/*
 * Tests drive PlayerActivity through Robolectric controllers made by start(), which records each
 * in activities so that tearDown can pause, stop and destroy them. A test that needs the player
 * service binds it in process with bindPlayerServiceInProcess and keeps it in service before
 * calling start(). start() reads that field, so if the service is not bound first, binding to
 * PlayerService is declared unbindable. Screen checks read the nav host's current destination.
 * Menu tests open the player's menu sheet through navigation, tap its rows by adapter position,
 * then read either the started intent's deep link or the nav back stack.
 */
package jp.zenraren.android.player.ui.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import app.databinding.RecyclerBinding
import app.di3.PlayerCtxDirections
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.ui.dialog.PlayerCtxBottomSheetDialogFragment
import jp.zenraren.android.player.ui.viewmodel.ContentsTransferViewModel
import jp.zenraren.android.player.ui.fragment.localTrack
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * PlayerActivity started as the app starts it, under the app's own component. The device is in
 * night mode already, which the player asks for, so the activity is not made again on start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "night")
class PlayerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val settingsKey = SettingsKeyRule()

    /** Activities the test started; each is closed after it, so that none keeps running into the next test. */
    private val activities = mutableListOf<ActivityController<*>>()
    /**
     * Stays null unless a test binds the service; start() reads it, and tearDown destroys it when
     * set.
     */
    private var service: ServiceController<PlayerService>? = null

    @After
    fun tearDown() {
        // Steps each controller back down its lifecycle in the order the activities were started,
        // ending every activity before the service goes.
        activities.forEach { it.pause().stop().destroy() }
        service?.destroy()
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so its nav host has
     * chosen a screen by the time this returns.
     */
    private fun start(contentsType: String): ActivityController<PlayerActivity> {
        // Unless a test runs the player service, the player screens stay unbound.
        if (service == null) shadowOf(app).declareComponentUnbindable(ComponentName(app, PlayerService::class.java))
        return Robolectric.buildActivity(
            PlayerActivity::class.java,
            Intent(app, PlayerActivity::class.java).putExtra("contentsType", contentsType),
        ).setup().also(activities::add)
    }

    /**
     * The !! fails if the nav graph has not reached a destination, which would mean the activity
     * never picked a screen.
     */
    private fun shownScreen(activity: PlayerActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination!!.id

    @Test
    fun aVideoOpensTheVideoPlayerAndStoppingMarksThePlayerInTheBackground() {
        val controller = start("video")
        val activity = controller.get()
        val model = ViewModelProvider(activity)[PlayerActivityViewModel::class.java]

        assertEquals(R.id.videoPlayerFragment, shownScreen(activity))
        assertEquals(false, model.isBackground.value)

        // The controller demands lifecycle order: pause before stop, and start before resume on
        // the way back.
        controller.pause().stop()
        assertEquals(true, model.isBackground.value)

        controller.start().resume()
        assertEquals(false, model.isBackground.value)
    }

    @Test
    fun aChosenVideoOpensTheVideoPlayerOnTheRunningServicesPlayer() {
        // The service is bound before any activity is built, so PlayerActivity's bind finds its
        // binder; tearDown destroys it through the field.
        service = bindPlayerServiceInProcess(app)
        // A screen that lists videos starts the player as a tap on one does.
        val chooser = Robolectric.buildActivity(FragmentActivity::class.java).setup().also(activities::add).get()
        // Registering on the registry with a key and no lifecycle owner is allowed after setup,
        // whereas registerForActivityResult on a started activity throws.
        val launcher = chooser.activityResultRegistry.register("player", ActivityResultContracts.StartActivityForResult()) { }
        PlayerActivity.startVideo(chooser, launcher)
        // This is the intent that startVideo launched; if nothing was started it is null and the
        // player activity below gets no extras.
        val intent = shadowOf(chooser).nextStartedActivity

        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also(activities::add).get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val videoPlayer = host.childFragmentManager.primaryNavigationFragment as VideoPlayerFragment
        // Polls for up to 30 s of wall time, moving the main looper's clock 10 ms per pass, until
        // the fragment attaches a player. On timeout the asserts below fail.
        val end = System.currentTimeMillis() + 30_000
        while (videoPlayer.binding.playerView.player == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }

        assertEquals(R.id.videoPlayerFragment, shownScreen(activity))
        // assertSame checks identity: the view shows the running service's own ExoPlayer, not a
        // copy or a second player.
        assertSame(service!!.get().player.exoPlayer, videoPlayer.binding.playerView.player)
    }

    @Test
    fun musicOpensTheMusicPlayerKeptUpright() {
        val activity = start("music").get()

        assertEquals(R.id.playerFragment, shownScreen(activity))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    /** The player's menu sheet over the music player, opened as its settings button does for [track]. */
    private fun openMenu(track: Contents): PlayerCtxBottomSheetDialogFragment {
        // The sheet binds to the running service for its equalizer and unbinds as it closes.
        service = bindPlayerServiceInProcess(app)
        val host = start("music").get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The direction carries fixed arguments alongside [track]; the rows the tests tap act on
        // that track.
        host.navController.navigate(PlayerCtxDirections.actionGlobalPlayerCtxBottomSheetDialogFragment(1, "0_T1", track))
        // Idling lets the navigation add the dialog fragment; single() fails if there is none or
        // more than one sheet.
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.fragments.filterIsInstance<PlayerCtxBottomSheetDialogFragment>().single()
    }

    /** Taps the sheet's row at [position] and gives the activity it starts. */
    private fun tapRow(sheet: PlayerCtxBottomSheetDialogFragment, position: Int): Intent {
        // getBinding's !! fails if the sheet's view was not inflated through data binding.
        val list = DataBindingUtil.getBinding<RecyclerBinding>(sheet.requireView())!!.recyclerView
        // Idling lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition gives
        // null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An empty Intent stands in when the tap started nothing, so a caller reading component
        // fails on its !!.
        return shadowOf(app).nextStartedActivity ?: Intent()
    }

    /** The destination and arguments of a deep link that NavDeepLinkBuilder put in [intent]. */
    private fun deepLink(intent: Intent) = intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.last() to
        intent.getBundleExtra("android-support-nav:controller:deepLinkExtras")!!

    @Test
    fun inThePlayerTheMenusArtistAndAlbumRowsOpenTheLibraryInMainActivity() {
        val sheet = openMenu(localTrack(1))

        val artist = tapRow(sheet, 1)
        assertEquals(MainActivity::class.java.name, artist.component!!.className)
        // The last id in the deep link's list is the screen it ends on; earlier ids build the back
        // stack above it.
        assertEquals(R.id.navigation_library_artist, deepLink(artist).first)
        // The expected artist name and album id are the values that localTrack(1) carries.
        assertEquals("Band", deepLink(artist).second.getString("artistName"))

        val album = tapRow(sheet, 2)
        assertEquals(MainActivity::class.java.name, album.component!!.className)
        assertEquals(R.id.navigation_library_album, deepLink(album).first)
        assertEquals(3L, deepLink(album).second.getLong("msAlbumId"))
    }

    @Test
    fun inThePlayerTheMenusPlaylistRowHandsTheTrackToThePlaylistChooserOverThePlayer() {
        val sheet = openMenu(localTrack(1))
        val activity = sheet.requireActivity()
        val navController = sheet.findNavController()

        // The returned intent is ignored: this row navigates inside the player's own graph instead
        // of starting an activity.
        tapRow(sheet, 3)

        // The view model is scoped to the activity, so the sheet that wrote it and the chooser
        // that reads it share one instance.
        val transfer = ViewModelProvider(activity)[ContentsTransferViewModel::class.java]
        assertEquals(listOf(localTrack(1)), transfer.contents.value)
        assertEquals(R.id.myPlaylistBottomSheetDialogFragment, navController.currentDestination!!.id)
        assertEquals("music", navController.currentBackStackEntry!!.arguments!!.getString("contentsType"))
        // The player sits directly beneath the chooser, so the menu sheet is no longer on the back
        // stack.
        assertEquals(R.id.playerFragment, navController.previousBackStackEntry!!.destination.id)
    }

    @Test
    fun inThePlayerTheMenusMediaInfoRowOpensTheTracksMediaInfoOverThePlayer() {
        val sheet = openMenu(localTrack(1))
        val navController = sheet.findNavController()

        tapRow(sheet, 4)

        assertEquals(R.id.mediaInfoDialogFragment, navController.currentDestination!!.id)
        assertEquals(localTrack(1), navController.currentBackStackEntry!!.arguments!!.getParcelable<Contents>("mediaInfo"))
        // As with the chooser, the menu sheet has left the back stack and the media info dialog
        // lies directly over the player.
        assertEquals(R.id.playerFragment, navController.previousBackStackEntry!!.destination.id)
    }
}
