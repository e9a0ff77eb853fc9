package jp.zenraren.android.player.ui.fragment

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.sortkey.SettingsKeyRule
import app.viewmodel.SettingsItem2
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.navHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings tab, the develop settings and the account list, in MainActivity with the app's own component. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @get:Rule val settingsKey = SettingsKeyRule()
    private lateinit var online: OnlineApp
    private lateinit var host: NavHostFragment
    private val nav: NavController get() = host.navController

    @Before
    fun setUp() {
        online = OnlineApp()
        host = online.open(MainActivity::class.java).navHost
    }

    @After
    fun tearDown() = online.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <F : Fragment> show(destination: Int): F {
        nav.navigate(destination)
        idle()
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.primaryNavigationFragment as F
    }

    @Test
    fun theSettingsTabShowsARowPerItemTypeAndTheEqualizerRowOpensTheSystemsEffectPanel() {
        val settings = show<SettingsFragment>(R.id.settings_dest)
        val list = settings.requireView().requireViewById<RecyclerView>(R.id.recyclerview)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20_000)
        assertEquals(SettingsItem2.SettingsItemType.values().size, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(SettingsItem2.SettingsItemType.EQUALIZER.ordinal)!!.itemView.performClick()
        idle()
        val panel = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL", panel.action)
    }

    @Test
    fun theDevelopSettingsOpenWithTheirInjectedFactoriesAndListTheirRows() {
        val develop = show<DevelopSettingsFragment>(R.id.developSettingsFragment)
        assertTrue(develop.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        val list = develop.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(list.adapter!!.itemCount > 0)
    }

    @Test
    fun anAuLogoutOnTheAccountListClearsTheVtktAndSendsTheLogoutEvent() {
        val account = AccountListFragment()
        host.childFragmentManager.beginTransaction().add(account, "account").commitNow()
        val viewModel = account.accountListViewModel
        viewModel.loginUseCase.saveVtkt("xyz")
        viewModel.logoutAtMusicStore()
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.logoutEventView.value == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        assertEquals("", viewModel.loginUseCase.loginMusicStoreRepository.savedVtkt().orEmpty())
        assertTrue(viewModel.logoutEventView.value != null)
    }
}
