/*
 * Inflates the app's navigation graphs with a NavController built on a plain FragmentActivity,
 * then checks them against what the code expects. The checks cover graph ids, start destinations,
 * deep-link arguments, global actions and the bottom navigation menu. Nothing is navigated: deep
 * links are only matched against a graph, and actions are only looked up, so no fragment is ever
 * created.
 */
package jp.zenraren.android.player.screens

import android.net.Uri
import android.view.MenuInflater
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import jp.zenraren.android.player.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationGraphsTest {
    private lateinit var navController: NavController
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        navController = NavController(activity).apply {
            // R.id.nav_host_fragment is only the container id this navigator would add fragments
            // to; since no test navigates, that view need not exist in this activity.
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, R.id.nav_host_fragment))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
    }

    /**
     * navInflater resolves each destination's navigator by name from navigatorProvider, so inflate
     * works only after setUp has added the fragment and dialog navigators.
     */
    private fun inflate(id: Int): NavGraph = navController.navInflater.inflate(id)

    /**
     * Gives null when no deep link in the graph matches; the tests unwrap with !!, so a missing
     * link fails with a NullPointerException instead of an assertion message.
     */
    private fun match(graph: NavGraph, uri: String) =
        graph.matchDeepLink(NavDeepLinkRequest.Builder.fromUri(Uri.parse(uri)).build())

    @Test
    fun theMainGraphGoesByItsThreeNamesAndStartsOnTheLibraryTab() {
        // All three graph resources must inflate to a graph whose id is R.id.nav_main and whose
        // start is the library tab.
        for (id in listOf(R.navigation.nav_main, R.navigation.main_nav_graph, R.navigation.di2_nav)) {
            val graph = inflate(id)
            assertEquals(R.id.nav_main, graph.id)
            assertEquals(R.id.library_dest, graph.startDestinationId)
        }
    }

    @Test
    fun libraryDeepLinksReachTheirScreensWithTheirArguments() {
        val graph = inflate(R.navigation.nav_main)

        // A query value can fill an argument of another name: the link's artistName parameter
        // arrives as the filterArtistName argument.
        val albums = match(graph, "zenraren://library/album?artistName=Miku")!!
        assertEquals(R.id.albumListFragment, albums.destination.id)
        assertEquals("Miku", albums.matchingArgs!!.getString("filterArtistName"))

        // The artist is appended through Uri.Builder, so it is encoded the way any path segment
        // would be.
        val artist = match(graph, Uri.parse("zenraren://library/artist").buildUpon().appendPath("Ado").build().toString())!!
        assertEquals(R.id.navigation_library_artist, artist.destination.id)
        assertEquals("Ado", artist.matchingArgs!!.getString("artistName"))

        val videoAlbum = match(graph, "zenraren://library/video/album?albumTitle=Live&artistName=Ado")!!
        assertEquals(R.id.navigation_library_album, videoAlbum.destination.id)
        assertEquals("Live", videoAlbum.matchingArgs!!.getString("albumTitle"))

        // The path segment 42 is parsed into a long argument, which is why getLong gives 42L here.
        val locked = match(graph, "zenraren://library/forward_lock_music/album/42")!!
        assertEquals(R.id.navigation_library_album, locked.destination.id)
        assertEquals(42L, locked.matchingArgs!!.getLong("cloudAlbumId"))

        val playlist = match(graph, "zenraren://library/my_playlist/7?contentsType=MUSIC")!!
        assertEquals(R.id.playlistFragment, playlist.destination.id)
        assertEquals(7L, playlist.matchingArgs!!.getLong("myPlaylistId"))
        assertEquals("MUSIC", playlist.matchingArgs!!.getString("contentsType"))

        // Shares the my_playlist prefix with the link above; the destination check proves this URI
        // reaches the edit screen, not playlistFragment.
        val edit = match(graph, "zenraren://library/my_playlist/edit?myPlaylistId=3&contentsType=VIDEO")!!
        assertEquals(R.id.editMyPlaylistFragment, edit.destination.id)
        assertEquals(3L, edit.matchingArgs!!.getLong("myPlaylistId"))
    }

    @Test
    fun downloadAndWebDeepLinksReachTheirScreens() {
        val graph = inflate(R.navigation.nav_main)

        val pak = match(graph, "zenraren://download/pak?serialCode=ABC&uid=u1")!!
        assertEquals(R.id.downloadPakListFragment, pak.destination.id)
        assertEquals("ABC", pak.matchingArgs!!.getString("serialCode"))

        // The query key allDownloading fills the argument isAllDownloading, and its text true
        // arrives as a boolean.
        val recochoku = match(graph, "zenraren://download/recochoku?allDownloading=true")!!
        assertEquals(R.id.recochokuFragment, recochoku.destination.id)
        assertEquals(true, recochoku.matchingArgs!!.getBoolean("isAllDownloading"))

        // The url value is percent-encoded in the link and arrives decoded, so it is compared with
        // the plain https string.
        val web = match(graph, "zenraren://web?url=https%3A%2F%2Fexample.test%2Fa&canBack=false")!!
        assertEquals(R.id.webActivity, web.destination.id)
        assertEquals("https://example.test/a", web.matchingArgs!!.getString("url"))
        assertEquals(false, web.matchingArgs!!.getBoolean("canBack"))

        // The scheme is the app's, but no link declares this host, so matching must give null.
        assertNull(match(graph, "zenraren://nowhere"))
    }

    @Test
    fun globalActionsOfTheDirectionsLeadToTheirSheets() {
        val graph = inflate(R.navigation.nav_main)
        // Pairs each global action with the destination it must lead to. The loop also checks that
        // each destination is a node findNode can reach from this graph.
        val expected = mapOf(
            R.id.action_global_contentsCtxBottomSheetDialogFragment to R.id.contentsCtxBottomSheetDialogFragment,
            R.id.action_global_albumCtxBottomSheetDialogFragment to R.id.albumCtxBottomSheetDialogFragment,
            R.id.action_global_playerCtxBottomSheetDialogFragment to R.id.playerCtxBottomSheetDialogFragment,
            R.id.action_global_searchFragment to R.id.searchFragment,
            R.id.action_global_titleOnlyDialogFragment to R.id.titleOnlyDialogFragment,
        )
        for ((action, destination) in expected) {
            assertEquals(destination, graph.getAction(action)!!.destinationId)
            assertNotNull(graph.findNode(destination))
        }
    }

    @Test
    fun playerAndWebGraphsStartOnTheirScreens() {
        assertEquals(R.id.playerFragment, inflate(R.navigation.navigation_player_music).startDestinationId)
        val video = inflate(R.navigation.navigation_player_video)
        assertEquals(R.id.videoPlayerFragment, video.startDestinationId)
        // The lyrics action is looked up from the video player destination, not from the graph
        // root.
        assertEquals(
            R.id.lyricsFragment,
            video.findNode(R.id.videoPlayerFragment)!!.getAction(R.id.action_video_player_fragment_to_lyrics_fragment)!!.destinationId,
        )
        val web = inflate(R.navigation.navigation_web)
        assertEquals(R.id.webFragment, web.startDestinationId)
        // The default value of the navigationIconRes argument is compared as a drawable resource
        // id.
        assertEquals(R.drawable.ic_menu_back, web.findNode(R.id.webFragment)!!.arguments["navigationIconRes"]!!.defaultValue)
    }

    @Test
    fun eachBottomNavigationTabIsATopDestinationOfTheMainGraph() {
        // The PopupMenu only supplies a Menu to inflate the bottom navigation items into; no
        // navigation view is needed.
        val menu = PopupMenu(activity, android.view.View(activity)).menu
        MenuInflater(activity).inflate(R.menu.main_bottom_navigation, menu)
        val graph = inflate(R.navigation.nav_main)
        val tabs = (0 until menu.size()).map { menu.getItem(it).itemId }
        // The tab order must be download, library, settings. Each tab id must also be a
        // destination whose parent is the main graph itself, not a nested graph.
        assertEquals(listOf(R.id.download_dest, R.id.library_dest, R.id.settings_dest), tabs)
        for (tab in tabs) {
            assertEquals(graph, graph.findNode(tab)!!.parent)
        }
    }
}
