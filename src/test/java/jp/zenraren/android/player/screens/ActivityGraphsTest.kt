/*
 * Inflates three navigation graphs with a NavController on a bare FragmentActivity and checks that
 * each graph starts on its own screen and holds the same two global dialog actions.
 */
package jp.zenraren.android.player.screens

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import jp.zenraren.android.player.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityGraphsTest {

    @Test
    fun theLaunchWebAndQrGraphsStartOnTheirScreensAndReachTheDialogsDialogNavigatorShows() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Inflating a graph needs a navigator for each destination type it uses, so fragment and
        // dialog navigators are added; the fragment navigator uses nav_host_fragment as its
        // container id.
        val navController = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, R.id.nav_host_fragment))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val starts = mapOf(
            R.navigation.nav_launch to R.id.splashFragment,
            R.navigation.navigation_web to R.id.webFragment,
            R.navigation.navigation_qr_reader to R.id.qrReaderFragment,
        )
        for ((graphId, start) in starts) {
            val graph = navController.navInflater.inflate(graphId)
            assertEquals(start, graph.startDestinationId)
            // Every graph must have both global actions pointing at the two dialog fragments; !!
            // fails the test when an action is missing.
            assertEquals(R.id.baseDialogFragment, graph.getAction(R.id.action_global_baseDialogFragment)!!.destinationId)
            assertEquals(R.id.titleOnlyDialogFragment, graph.getAction(R.id.action_global_titleOnlyDialogFragment)!!.destinationId)
        }
    }
}
