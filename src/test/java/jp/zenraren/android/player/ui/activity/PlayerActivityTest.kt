package jp.zenraren.android.player.ui.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.viewmodel.PlayerActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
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

    @Before
    fun setUp() {
        // No player service runs here: the player screens stay unbound.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, PlayerService::class.java))
    }

    private fun start(contentsType: String) = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(app, PlayerActivity::class.java).putExtra("contentsType", contentsType),
    ).setup()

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

        controller.pause().stop()
        assertEquals(true, model.isBackground.value)

        controller.start().resume()
        assertEquals(false, model.isBackground.value)
    }

    @Test
    fun musicOpensTheMusicPlayerKeptUpright() {
        val activity = start("music").get()

        assertEquals(R.id.playerFragment, shownScreen(activity))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
