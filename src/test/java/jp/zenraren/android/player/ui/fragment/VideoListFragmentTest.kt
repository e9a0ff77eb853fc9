/*
 * Tests the video list screen in two ways: through the whole app, by opening MainActivity with
 * OnlineApp and following the library tab's video row, and in isolation, by showing
 * VideoListFragment through LibraryScreens. The fixtures insert videos with sort keys b, a and c,
 * so the expected order is V2, V1, V3. Each full-app test registers its database and app in
 * closing, and tearDown runs those closers in reverse order. LibraryScreens is created lazily and
 * is closed only when a test actually used it.
 */
package jp.zenraren.android.player.ui.fragment

import android.app.Application
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.domain.FakeMediaStore
import jp.zenraren.android.player.ui.activity.PlayerActivity
import org.robolectric.Shadows.shadowOf
import androidx.core.os.bundleOf
import app.databinding.LocalVideoItemBinding
import androidx.databinding.DataBindingUtil
import app.databinding.MusicListContentBinding
import app.domain.localVideoRow
import app.player.ui.composeHostRules
import app.repository.downloadPak6
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** zenraren://library/video: the library's videos by their sort key, an artist's alone, and their playback. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the library tab lays out its video row.
@Config(qualifiers = "h2000dp")
class VideoListFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    private val composeRule = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = composeHostRules(composeRule)
    /**
     * Lazy so that the full-app tests never create LibraryScreens; tearDown checks isInitialized
     * so it does not create the screens just to close them.
     */
    private val screensMade = lazy { LibraryScreens() }
    private val screens by screensMade
    private val closing = mutableListOf<() -> Unit>()

    @After
    fun tearDown() {
        // Reversed so the last thing opened closes first: OnlineApp, registered after the
        // database, shuts down before the database is closed.
        closing.asReversed().forEach { it() }
        if (screensMade.isInitialized()) screens.close()
    }

    private fun uri(id: Long) = "content://media/external/video/media/$id"

    /**
     * Inserts ids 1, 2 and 3 with sort keys b, a and c. Ordering by key gives ids 2, 1, 3, which
     * the asserts expect as titles V2, V1, V3. Only id 3 has artist Other.
     */
    private fun insertVideos(db: jp.zenraren.android.player.data.db.AppDatabase) = io {
        db.localVideoDao2().insertLocalVideos(
            listOf(localVideoRow(1, sortKey = "b"), localVideoRow(2, sortKey = "a"), localVideoRow(3, sortKey = "c", artist = "Other"))
        )
    }

    private fun showVideos(artist: String? = null): View {
        insertVideos(screens.db)
        // Without an artist, filterArtistName is still put into the bundle, with a null value.
        return screens.show(VideoListFragment(), R.id.videoListFragment, bundleOf("filterArtistName" to artist)).requireView()
    }

    private fun rows(view: View) = screens.bindings<LocalVideoItemBinding>(view)

    /**
     * Waits until exactly count rows are bound, then reads each row's title text in row order.
     */
    private fun titles(view: View, count: Int): List<String> {
        screens.idle { rows(view).size == count }
        return rows(view).map { it.titleView.text.toString() }
    }

    /** From MainActivity's library tab, its video row's list once it shows [count] videos, its first row laid out. */
    private fun openVideoList(host: NavHostFragment, count: Int): MusicListContentBinding {
        // Throws ClassCastException if the nav host's primary fragment is not the library tab.
        val library = host.childFragmentManager.primaryNavigationFragment as LibraryFragment
        // The library row that fires the video signal (ResourceTitleViewModel.clear: option 6's title).
        tapShown(viewsWithText(library.requireView(), library.getString(R.string.resource_option6_title)).single())
        // The row's taps are debounced: the main looper's clock runs until the list shows its videos.
        fun shown() = (host.childFragmentManager.primaryNavigationFragment as? VideoListFragment)?.videoListViewModel?.videoList?.value
        runUntil { shown()?.size == count }
        return openedVideoList(host)
    }

    /** The list the host shows, once its first row is laid out. */
    private fun openedVideoList(host: NavHostFragment): MusicListContentBinding {
        fun binding() = (host.childFragmentManager.primaryNavigationFragment as? VideoListFragment)?.view?.let { DataBindingUtil.getBinding<MusicListContentBinding>(it) }
        runUntil { binding()?.let(::firstRow) != null }
        return binding()!!
    }

    /**
     * Scans the list's children in index order and returns the first one bound as
     * LocalVideoItemBinding, or null when none is bound.
     */
    private fun firstRow(binding: MusicListContentBinding) = binding.songList.let { list ->
        (0 until list.childCount).firstNotNullOfOrNull { DataBindingUtil.getBinding<LocalVideoItemBinding>(list.getChildAt(it)) }
    }

    @Test
    fun theLibraryTabsVideoRowOpensTheVideosUnderTheToolbarAndPlayAllAndShuffleHandThemToThePlayer() {
        // The database is registered before OnlineApp, so tearDown closes the app first and the
        // database last.
        val db = DbTestSupport.open().also { closing += { DbTestSupport.close(it) } }
        insertVideos(db)
        val online = OnlineApp().also { closing += it::close }
        val host = online.open(MainActivity::class.java).navHost
        val binding = openVideoList(host, 3)
        assertEquals(R.id.videoListFragment, host.navController.currentDestination?.id)
        // The view model's list follows the sort keys a, b, c, that is ids 2, 1, 3.
        assertEquals(listOf("V2", "V1", "V3"), (host.childFragmentManager.primaryNavigationFragment as VideoListFragment).videoListViewModel.videoList.value!!.map { it.title })
        assertBelow(binding.toolbarLayout.root, binding.playbackButtons.root)
        assertBelow(binding.playbackButtons.root, firstRow(binding)!!.root)
        tapShown(binding.playbackButtons.firstButton)
        runUntil { online.queue.isNotEmpty() }
        // Play all queues the list in its shown order and starts from its first entry, so the
        // queue is uri(2), uri(1), uri(3) and the current item is uri(2); the pair checks both in
        // one assert.
        assertEquals(listOf(uri(2), uri(1), uri(3)) to uri(2), online.queue to online.current)
        tapShown(binding.playbackButtons.secondButton)
        runUntil { online.service.get().player.exoPlayer.shuffleModeEnabled }
        // The queue is compared as a set because shuffling may reorder it; the check is that all
        // three videos are still queued once shuffle is on.
        assertEquals(true to setOf(uri(1), uri(2), uri(3)), online.service.get().player.exoPlayer.shuffleModeEnabled to online.queue.toSet())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aStoreVideoTappedInTheLibrarysVideoListPlaysAndThePlayersPlayPausePausesItThenPlaysIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers video id 1 in FakeMediaStore with its DATA path pointing at a WAV file made by
        // wavFile, so the player has real media to open for uri(1).
        FakeMediaStore.install()
        FakeMediaStore.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media._ID to 1L, MediaStore.Video.Media.DATA to wavFile(app, "clip.wav", 600).path)
        val db = DbTestSupport.open().also { closing += { DbTestSupport.close(it) } }
        // The row differs from localVideoRow(1) only in its cloud track id and cloud order number.
        io { db.localVideoDao2().insertLocalVideos(listOf(localVideoRow(1).copy(cloudTrackId = "V100", cloudOrderNumber = "O200"))) }
        val online = OnlineApp().also { closing += it::close }
        val main = online.open(MainActivity::class.java)
        tapShown(firstRow(openVideoList(main.navHost, 1))!!.root)
        // The activity that the row tap started is taken from nextStartedActivity, so
        // PlayerActivity opens with the same intent the main screen sent.
        val player = online.open(PlayerActivity::class.java, shadowOf(main).nextStartedActivity)
        val exoPlayer = online.service.get().player.exoPlayer
        runUntil { exoPlayer.isPlaying }
        assertEquals(uri(1), online.current)

        val playerView = player.requireViewById<View>(R.id.player_view)
        val playPause = playerView.requireViewById<View>(R.id.exo_play_pause)
        // The controls hide after a while; a tap on the video shows them.
        if (!playPause.isShown) tapShown(playerView)
        // The screenshot is drawn after the controls are made visible, so it captures them.
        drawPng(player.window.decorView, "video_player")
        tapShown(playPause)
        // The assert after each wait fails the test if the wait ends without playWhenReady having
        // changed.
        runUntil { !exoPlayer.playWhenReady }
        assertEquals(false, exoPlayer.playWhenReady)
        tapShown(playPause)
        runUntil { exoPlayer.playWhenReady }
        assertEquals(true, exoPlayer.playWhenReady)
    }

    @Test
    fun backFromASearchAPakVideosDialogOpensThePakListOnceAndBackLeadsToTheVideos() {
        val db = DbTestSupport.open().also { closing += { DbTestSupport.close(it) } }
        // downloadPak6 stores one pak video, so the list is expected to show one row.
        downloadPak6(db)
        val online = OnlineApp().also { closing += it::close }
        val main = online.open(MainActivity::class.java)
        val host = main.navHost
        // The toolbar's icon opens the search; back shows the list again, its view made anew.
        tapShown(openVideoList(host, 1).toolbarLayout.icon)
        runUntil { host.navController.currentDestination?.id == R.id.searchFragment }
        main.onBackPressedDispatcher.onBackPressed()
        // After back from search the list view is recreated, so this waits for the new view's rows
        // instead of tapping the library row again.
        val binding = openedVideoList(host)
        // The server knows no such PAK: the row's tap asks to open the PAK list.
        tapShown(firstRow(binding)!!.root)
        val openList = main.getString(R.string.url_install_new)
        runUntil { composeRule.onAllNodesWithText(openList).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText(openList).performClick()
        runUntil { host.navController.currentDestination?.id == R.id.downloadPakListFragment }
        main.onBackPressedDispatcher.onBackPressed()
        // Back from the PAK list must land on the video list, not on the search screen visited
        // earlier.
        runUntil { host.navController.currentDestination?.id == R.id.videoListFragment }
        assertEquals(R.id.videoListFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theRowsShowTheVideosByTheirSortKeyAndATapPlaysTheListFromIt() {
        val view = showVideos()
        assertEquals(listOf("V2", "V1", "V3"), titles(view, 3))
        // Row 1 is V1, id 1; tapping it plays the whole list in shown order, starting from uri(1).
        rows(view)[1].root.performClick()
        assertEquals(listOf(uri(2), uri(1), uri(3)) to uri(1), screens.uris(screens.takePlayed()))
    }

    @Test
    fun anArtistsVideoListShowsOnlyThatArtistsVideos() {
        // Only id 3 has artist Other, so exactly one row, V3, is expected.
        val view = showVideos(artist = "Other")
        assertEquals(listOf("V3"), titles(view, 1))
    }

    @Test
    fun aLongPressOnARowOpensTheVideosMenu() {
        val view = showVideos()
        titles(view, 3)
        // The long press must open exactly one destination, the contents context bottom sheet.
        rows(view)[0].root.performLongClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.contentsCtxBottomSheetDialogFragment), screens.opened)
    }

    @Test
    fun withNoVideosTheEmptyMessageShowsAndThePlayButtonsHide() {
        // No videos are inserted here, so the list starts empty.
        val view = screens.show(VideoListFragment(), R.id.videoListFragment).requireView()
        // The empty message is read from its string resource by raw id and is then searched for as
        // view text.
        val empty = view.context.getString(2131952151)
        screens.idle { screens.viewWithText(view, empty) != null }
        assertEquals(true, screens.viewWithText(view, empty) != null)
        assertEquals(View.GONE, screens.playbackButtons(view).root.visibility)
    }
}
