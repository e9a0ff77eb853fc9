/*
 * Checks how DialogNavigator.showDialog turns a CallbackDialogRequest into navigation on a
 * NavController built from the app's main navigation graph. The fragment and dialog navigators are
 * replaced so that navigating only moves the back stack. Each test reads the current destination
 * and its "dialogArgument" to see which dialog and argument class were chosen. In setUp the
 * navigators must be registered before setGraph, because inflating the graph looks up a navigator
 * for every "fragment" and "dialog" node.
 */
package app.ui.nav

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.NetworkDisabledDialogArgumentImpl
import jp.zenraren.android.player.dialog.StorageDescriptionDialogArgumentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogNavigatorTest {
    /** Takes the place of the fragment and dialog navigators: it only moves the back stack. */
    private class BackStackNavigator(private val name: String) : Navigator<NavDestination>() {
        /**
         * Gives a plain NavDestination, so the graph's fragment and dialog nodes inflate without
         * any real fragment class behind them.
         */
        override fun createDestination() = NavDestination(name)

        /**
         * Returning the destination itself lets the controller record it as the new current
         * destination.
         */
        override fun navigate(
            destination: NavDestination,
            args: Bundle?,
            navOptions: NavOptions?,
            navigatorExtras: Extras?,
        ): NavDestination = destination
    }

    private lateinit var context: Context
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        navController = NavController(context).apply {
            navigatorProvider.addNavigator("fragment", BackStackNavigator("fragment"))
            navigatorProvider.addNavigator("dialog", BackStackNavigator("dialog"))
            setGraph(R.navigation.nav_main)
        }
    }

    /**
     * Reads the Serializable stored under "dialogArgument" on the top back stack entry; the !!
     * makes the test fail if nothing was pushed or the entry has no arguments.
     */
    private fun shownArgument(): Any? =
        navController.currentBackStackEntry!!.arguments!!.getSerializable("dialogArgument")

    @Test
    fun aRequestOpensTheBaseDialogWithTheArgumentOfItsType() {
        // Request code 1 must open the base dialog with a NetworkDisabled argument; the second
        // call, made on top of that dialog, shows that code 602 picks the StorageDescription
        // argument class instead.
        DialogNavigator.showDialog(DialogEventChannels(context), CallbackDialogRequest(1, {}), navController)
        assertEquals(R.id.baseDialogFragment, navController.currentDestination!!.id)
        assertTrue(shownArgument() is NetworkDisabledDialogArgumentImpl)

        DialogNavigator.showDialog(DialogEventChannels(context), CallbackDialogRequest(602, {}), navController)
        assertTrue(shownArgument() is StorageDescriptionDialogArgumentImpl)
    }

    @Test
    fun nothingIsShownOverThePlaylistScreen() {
        // The playlist screen is pushed with the arguments it needs; the request that follows must
        // leave it as the current destination, so no dialog is opened over it.
        navController.navigate(R.id.playlistFragment, bundleOf("myPlaylistId" to 1L, "contentsType" to "music"))

        DialogNavigator.showDialog(DialogEventChannels(context), CallbackDialogRequest(1, {}), navController)

        assertEquals(R.id.playlistFragment, navController.currentDestination!!.id)
    }
}
