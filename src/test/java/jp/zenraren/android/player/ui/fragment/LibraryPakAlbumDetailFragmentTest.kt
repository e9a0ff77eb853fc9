/*
 * Runs the PAK album detail screen inside MainActivity under Robolectric, using the app's own
 * component and database. Each test seeds the database with downloadPak6. It then reaches the
 * screen either through a view intent (open) or through the nav host's controller from the library
 * tab (openFromLibrary). It waits on the Compose tree before checking rows, view-model state,
 * navigation destinations or the player's playlist. setUp makes a fresh OnlineApp for each test.
 * tearDown closes it and then clears the tables, because the database lives as long as the
 * process.
 */
package jp.zenraren.android.player.ui.fragment

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di3.AppComponent
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.data.db.entity.PakRightsCrossRef
import jp.zenraren.android.player.data.db.entity.ForwardLockMusicEntityImpl
import dagger.hilt.internal.GeneratedComponentManager
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.runBlocking
import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The library's PAK album (zenraren://library/pak/{pakId}/{albumId}) in MainActivity, with the app's own component and database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class LibraryPakAlbumDetailFragmentTest {
    /**
     * An empty rule launches no activity. Activities come from OnlineApp, and this rule only
     * queries and taps the Compose tree of whatever is on screen.
     */
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by open and openFromLibrary; a test that reads it before either call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var online: OnlineApp
    private lateinit var host: NavHostFragment

    @Before
    fun setUp() {
        online = OnlineApp()
    }

    /** The app component's database, which outlives a test (one instance for the process). */
    private val component get() = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    /**
     * A getter, so each use asks the provider again rather than holding an instance across tests.
     */
    private val db get() = component.appDatabaseProvider.get()

    @After
    fun tearDown() {
        online.close()
        // Without this clear, the next test would start with this test's tracks and PAK rows still
        // present, since the database outlives the test.
        io { db.clearAllTables() }
    }

    private fun track(id: Long, title: String, disc: Int, no: Int, albumId: Long, album: String, art: String) =
        ForwardLockMusicEntityImpl(0, 1, id, "R$id", title, title, title, disc, no, 1000, 10, 3, "The Lanterns", "l", "l",
            albumId, album, album, album, art, "The Lanterns", "content://fl/$id", 320, false, false, 1, 2)

    /** PAK [pakId] on the device: album 60 with two discs (out of order in the table) and album 61 beside it. */
    private fun downloadPak6(pakId: String = "6", art: String = "") {
        // The rows are inserted unsorted: 602 is (disc 2, no 1), 601 is (1, 2) and 600 is (1, 1).
        // Sorting by disc and then track must therefore give Tram Line, Dawn, Harbour. Track 610
        // belongs to album 61 and must not appear under album 60.
        val tracks = listOf(
            track(602, "Harbour", 2, 1, 60, "Night Ferry", art), track(601, "Dawn", 1, 2, 60, "Night Ferry", art),
            track(600, "Tram Line", 1, 1, 60, "Night Ferry", art), track(610, "Elsewhere", 1, 1, 61, "Other Album", art),
        )
        io {
            db.localMusicDao().insertAll(tracks)
            // One cross-ref per track links its cloudTrackId and rightsNumber to pakId, so all
            // four tracks, including album 61's, belong to the PAK.
            db.pakViewDao().replacePaks(
                listOf(DownloadedPakEntity(0, pakId, "Pak", "pak", "3", "Pak Artist", "pa", "pak", "pak", "", 1)),
                tracks.map { PakRightsCrossRef(it.cloudTrackId, pakId, it.rightsNumber) },
            )
        }
    }

    /** MainActivity opened on [link] from outside. */
    private fun open(link: String): LibraryPakAlbumDetailFragment {
        // ACTION_VIEW with the link as data makes MainActivity handle it as an outside deep link.
        host = online.open(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))).navHost
        // The cast throws ClassCastException if the link led anywhere other than the album screen.
        return host.childFragmentManager.primaryNavigationFragment as LibraryPakAlbumDetailFragment
    }

    /** MainActivity on its library tab, which opens [link] as its album rows do (the nav host's controller). */
    private fun openFromLibrary(link: String): LibraryPakAlbumDetailFragment {
        // MainActivity is first opened with no data, so the library tab is the start and stays
        // below the album on the back stack.
        host = online.open(MainActivity::class.java).navHost
        host.navController.navigate(Uri.parse(link))
        // Drains the main looper so the navigation's fragment transaction has run before
        // primaryNavigationFragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as LibraryPakAlbumDetailFragment
    }

    /**
     * Polls for up to 30 s until some node shows text; on timeout the rule throws, which fails the
     * test.
     */
    private fun waitForText(text: String) =
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theAlbumsLinkShowsItsTitleAndTracks() {
        downloadPak6()
        open("zenraren://library/pak/6/60")

        waitForText("Night Ferry")
        composeRule.onNodeWithText("Tram Line").assertExists()
        composeRule.onNodeWithText("Dawn").assertExists()
        composeRule.onNodeWithText("Harbour").assertExists()
        // Three rows of album 60 give a count of three; track 610 of album 61 is not counted.
        composeRule.onNodeWithText("3件").assertExists()
        assertEquals(R.id.navigation_pak_album, host.navController.currentDestination?.id)
    }

    @Test
    fun theAlbumHoldsOnlyItsOwnTracksOfThePakInDiscAndTrackOrder() {
        downloadPak6()
        val fragment = openFromLibrary("zenraren://library/pak/6/60")
        waitForText("Night Ferry")

        // Read only after the title is shown, when the state is expected to be Success; a Loading
        // or Error state would make this cast throw.
        val shown = (fragment.albumViewModel.uiState.value as library.pakalbumdetail.ui.LibraryPakAlbumDetailViewModel.UiState.Success).data
        assertEquals(listOf("Tram Line", "Dawn", "Harbour"), shown.contentsList.map { (it as LocalPakMusicImpl).title })
        // Sections pair a disc with its items: disc 1 holds Tram Line and Dawn (2), disc 2 holds
        // Harbour (1).
        assertEquals(listOf(1 to 2, 2 to 1), shown.sections.map { (disc, items) -> disc to items.size })
        assertEquals("6", shown.album.pakId)
        // The Other Album track shares the PAK but not the album, so no node may show it.
        composeRule.onAllNodesWithText("Elsewhere").assertCountEquals(0)
    }

    @Test
    fun aTracksOptionsOpenTheContentsSheetForThatTrack() {
        downloadPak6()
        openFromLibrary("zenraren://library/pak/6/60")
        waitForText("Dawn")

        // The rows in order: Tram Line, Dawn, Harbour; each with its options icon.
        composeRule.onAllNodesWithContentDescription(app.getString(R.string.content_options))[1].performClick()
        // The options tap navigates to the contents bottom sheet; waiting on the destination
        // avoids reading arguments too early.
        composeRule.waitUntil(30_000) { host.navController.currentDestination?.id == R.id.albumContentsCtxBottomSheetDialogFragment }

        // The sheet receives the tapped track as its "contents" argument, so it must be Dawn, the
        // second row.
        val contents = host.navController.currentBackStackEntry!!.arguments!!.getParcelable<Contents>("contents")
        assertEquals("Dawn", (contents as LocalPakMusicImpl).title)
    }

    @Test
    fun backLeavesTheAlbumForTheLibrary() {
        downloadPak6()
        openFromLibrary("zenraren://library/pak/6/60")
        waitForText("Night Ferry")

        // Takes the first node described "Arrow Back", the album's top bar back button.
        composeRule.onAllNodesWithContentDescription("Arrow Back")[0].performClick()
        // Back returns to library_dest because openFromLibrary left the library tab beneath the
        // album.
        composeRule.waitUntil(30_000) { host.navController.currentDestination?.id == R.id.library_dest }
    }

    @Test
    fun aTappedTrackOfAValidPakPlaysTheAlbumsTracksFromIt() {
        // PAK 301 is downloaded and authenticated on this phone (its serial at the server).
        downloadPak6("301")
        // The PAK is made valid through the app's own use case: a challenge nonce is fetched for
        // the serial and user, then sent back in authenticate. The cast throws if the nonce fetch
        // fails.
        val pakUseCase = component.pakUseCaseProvider.get()
        runBlocking {
            val nonce = (pakUseCase.fetchChallengeNonce("PAK-3010-2024", "user-42") as Result.Success).value
            pakUseCase.authenticate("PAK-3010-2024", "user-42", nonce)
        }
        openFromLibrary("zenraren://library/pak/301/60")
        waitForText("Dawn")

        // Dawn is the second of the three rows.
        composeRule.onNodeWithText("Dawn").performClick()
        val player = online.service.get().player
        // Playback starts asynchronously, so the test waits for the player's playlist before
        // checking it.
        runUntil { player.playlistItems.isNotEmpty() }

        assertEquals(listOf("Tram Line", "Dawn", "Harbour"), player.playlistItems.map { (it.contents as LocalPakMusicImpl).title })
        // The whole album is queued in disc and track order, and playback starts at Dawn, index 1.
        assertEquals(1, player.exoPlayer.currentMediaItemIndex)
    }

    @Test
    fun aTrackOfAPakNotAuthenticatedHereAsksToAuthenticateAndItsAnswerOpensThePakDownload() {
        // PAK 6 is on the device but not authenticated here: the server does not know it as valid.
        downloadPak6()
        openFromLibrary("zenraren://library/pak/6/60")
        waitForText("Dawn")

        composeRule.onNodeWithText("Dawn").performClick()
        // Without authentication the tap shows the Invalid state's message instead of playing.
        runUntil { composeRule.onAllNodesWithText(PakValidState.Invalid().message).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText(PakValidState.Invalid().message).assertExists()
        // Nothing was handed to the player.
        assertTrue(online.service.get().player.playlistItems.isEmpty())

        // The dialog's install button leads to the PAK download list.
        composeRule.onNodeWithText(app.getString(R.string.url_install_new)).performClick()
        composeRule.waitUntil(30_000) { host.navController.currentDestination?.id == R.id.downloadPakListFragment }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theAlbumsBackgroundTakesTheColourOfItsArt() {
        val art = File(app.cacheDir, "night_ferry.png")
        // A 16×16 PNG filled with rgb(200, 30, 40) is written to the cache, and its path becomes
        // every track's art. NATIVE graphics mode gives real pixel data to decode.
        art.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 30, 40)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        downloadPak6(art = art.absolutePath)
        val fragment = openFromLibrary("zenraren://library/pak/6/60")

        // Before the album is read the screen stands on its grey, and white while no art loads; the
        // palette gives the art's colour to within its quantizing.
        runUntil { fragment.albumViewModel.backgroundColor.value !in listOf(Color.rgb(80, 80, 80), Color.WHITE) }
        val picked = fragment.albumViewModel.backgroundColor.value
        // Each channel is compared in buckets of 16: 200/16 = 12, 30/16 = 1 and 40/16 = 2. A
        // picked red of 192–207 passes, and so on for the other channels.
        assertEquals(listOf(200, 30, 40).map { it / 16 }, listOf(Color.red(picked), Color.green(picked), Color.blue(picked)).map { it / 16 })
    }
}
