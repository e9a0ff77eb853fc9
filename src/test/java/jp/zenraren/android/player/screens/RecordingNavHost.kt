package jp.zenraren.android.player.screens

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import jp.zenraren.android.player.R

/**
 * Stands for an activity's nav host with the app's main graph (or [graph]): a view with [hostId] in [activity]
 * whose NavController records, in [visited], each destination the app navigates to instead of
 * showing it.
 */
fun recordingNavHost(activity: Activity, hostId: Int, visited: MutableList<Int>, graph: Int = R.navigation.nav_main): NavController {
    class RecordingNavigator(val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
            visited += destination.id
            return destination
        }
        override fun popBackStack() = true
    }
    val controller = NavController(activity).apply {
        navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment"))
        navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog"))
        setGraph(graph)
    }
    val host = FrameLayout(activity).apply { id = hostId }
    activity.addContentView(host, ViewGroup.LayoutParams(1, 1))
    Navigation.setViewNavController(host, controller)
    visited.clear()
    return controller
}
