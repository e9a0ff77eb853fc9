package jp.zenraren.android.player.ui.activity

import android.content.Intent
import app.databinding.HeaderZenraRenContentsFilterBinding
import androidx.compose.ui.test.hasText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.HeaderMurketContentsFilterBinding
import app.domain.localMusicRow
import jp.zenraren.android.player.dialog.MurketNotLinkedDialogArgumentImpl
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment
import jp.zenraren.android.player.ui.fragment.WebFragment
import jp.zenraren.android.player.ui.fragment.PakPhotoViewerFragment
import jp.zenraren.android.player.ui.fragment.PakPhotoViewerLoader
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import app.nfc.StandInNfcTag
import org.robolectric.shadows.ShadowNfcAdapter
import android.nfc.NfcAdapter
import android.content.pm.PackageManager
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import android.net.Uri
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import app.domain.FakeMediaStore
import app.download.completeSystemDownload
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import java.io.File
import java.time.Duration
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import apiserver.StubTrack
import org.robolectric.shadows.ShadowDialog
import android.net.ConnectivityManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import jp.zenraren.android.player.dialog.NetworkDisabledDialogArgumentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import apiserver.StubRight
import app.databinding.RightsMusicItemBinding
import jp.zenraren.android.player.databinding.ListItemAlbumDetailInfoBinding
import jp.zenraren.android.player.model.DownloadState
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * MainActivity's download tab against the API stand-in holding the user's purchases: each row
 * opens its store, whose list, album detail, downloads and dialogs are reached by tapping.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class DownloadStoresTest {
    private val composeRule = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = composeHostRules(composeRule)
    @get:Rule val settingsKey = SettingsKeyRule()
    private lateinit var online: OnlineApp
    private lateinit var main: MainActivity
    private val host: NavHostFragment get() = main.navHost
    private val destination get() = host.navController.currentDestination?.id

    @Before
    fun setUp() {
        online = OnlineApp()
        FakeMediaStore.install()
        shadowOf(online.app).grantPermissions(*StoragePermissions.requiredPermissions.toTypedArray())
    }

    private val component get() = online.component

    /** MainActivity, on its library tab or on [link] when it is opened from outside with one; the user signed in. */
    private fun openMain(link: String? = null) {
        runBlocking { component.loginUseCaseProvider.get().getLoginAuthStatus() }
        main = online.open(MainActivity::class.java, link?.let {
            Intent(online.app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(it))
        })
    }

    @After
    fun tearDown() {
        online.close()
        // The app component's database outlives a test (one instance for the process).
        io { online.component.appDatabaseProvider.get().clearAllTables() }
    }

    /** The screen as drawn, to target/screens/[name].png. */
    private fun draw(name: String) {
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun views(view: View = main.window.decorView, out: MutableList<View> = mutableListOf()): List<View> {
        if (view.isShown) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i), out)
        return out
    }

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /** The shown view drawn with [text]. */
    private fun withText(text: String) = views().filterIsInstance<TextView>().first { it.text.toString() == text }

    /** A finger's press and lift at [view]'s centre, which must be drawn with a size inside the screen. */
    private fun tap(view: View) {
        val at = IntArray(2).also(view::getLocationOnScreen)
        assert(view.width > 0 && view.height > 0 && at[1] + view.height / 2 < main.window.decorView.height) { "$view is not drawn" }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time + 10, action, view.width / 2f, view.height / 2f, 0).also { view.dispatchTouchEvent(it) }.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The download tab, then the store row titled [title]. */
    private fun openStore(title: Int, store: Int) {
        openMain()
        storeRow(title, store)
    }

    private fun storeRow(title: Int, store: Int) {
        tap(main.findViewById<View>(R.id.download_dest)!!)
        runUntil { destination == R.id.download_dest }
        composeRule.onNodeWithText(main.getString(title)).performClick()
        runUntil { destination == store }
        assertEquals(store, destination)
    }

    /** The list's row that shows [title]. */
    private fun row(title: String): View = generateSequence(withText(title) as View) { it.parent as? View }
        .first { it.parent is androidx.recyclerview.widget.RecyclerView }

    /** The bought track's row shown titled [title]: its binding, whose view model is that track's. */
    private fun trackRow(title: String): RightsMusicItemBinding =
        views().mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? RightsMusicItemBinding }
            .single { it.titleView.text.toString() == title }

    /** Taps the download button of [row], lets DownloadManager fetch the file, and waits for the row to show it downloaded. */
    private fun download(row: () -> RightsMusicItemBinding) {
        tap(row().root.findViewById<View>(R.id.row_end)!!)
        completeSystemDownload(online.app)
        runUntil { row().viewModel?.downloadController?.downloadState?.value == DownloadState.Downloaded }
    }

    @Test
    @Config(qualifiers = "+night")
    fun atNightTheDownloadTabsTextsStandOnTheLightBackgroundTheirColoursWereChosenFor() {
        openMain()
        tap(main.findViewById<View>(R.id.download_dest)!!)
        runUntil { destination == R.id.download_dest }
        val texts = composeRule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true).fetchSemanticsNodes()
        assertEquals(11, texts.size)
        for (node in texts) node.boundsInWindow.run {
            assertReadable(main.window.decorView, Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()), node.config[SemanticsProperties.Text].joinToString())
        }
    }

    @Test
    fun aRecochokuSingleAndAnAlbumsTrackDownloadFromTheirRowsAndTheAlbumsDetailCountsItsTracks() {
        // A single of one album and the whole of another, bought.
        val data = online.server.data
        data.recochokuRights.clear()
        data.recochokuRights += StubRight("RC-S1", data.albums[0], data.albums[0].tracks[0], 2, "Single")
        data.recochokuRights += StubRight("RC-A1", data.albums[1], data.albums[1].tracks[0], 1, "Album")
        openStore(R.string.message_download_list_full, R.id.recochokuFragment)
        runUntil { texts().containsAll(listOf("Dawn", "Paper Moon")) }
        draw("recochoku")

        download { trackRow("Dawn") }
        val dawn = trackRow("Dawn")
        assertEquals("Dawn", dawn.viewModel!!.rightsMusic.value!!.title)
        assertEquals(DownloadState.Downloaded, dawn.viewModel!!.downloadController.downloadState.value)
        // Downloaded: neither the download button, the queued spinner nor the progress bar shows.
        val controls = dawn.root.findViewById<ViewGroup>(R.id.row_end)!!
        assertEquals(listOf(false, false, false), (0 until controls.childCount).map { controls.getChildAt(it).isShown })

        tap(row("Paper Moon"))
        runUntil { destination == R.id.recochokuAlbumDetailFragment && texts().contains("Harbor") }
        draw("recochoku_album")
        assertTrue(texts().toString(), texts().any { it.startsWith("2") && "件" in it })
        // The info row names the album between its count and its play time.
        assertEquals("Paper Moon", bindingsUnder<ListItemAlbumDetailInfoBinding>(main.window.decorView).single().secondText.text.toString())
        download { trackRow("Harbor") }
        assertTrue(runUntil { data.downloads.values.any { it.trackId == 100202L && it.completed } })
    }

    @Test
    fun aPlayPassCodeFromItsLinkIsRedeemedOnceAndItsAlbumJoinsTheList() {
        val data = online.server.data
        data.zenraRenCodes["ZRCODE-PM"] = data.albums[1].tracks[0]
        openMain("zenraren://download/zenraren?zenrarenCode=ZRCODE-PM")
        runUntil { texts().contains("Paper Moon") }
        draw("playpass")

        assertEquals(R.id.registerFragment, destination)
        assertEquals(listOf("Field Notes", "Paper Moon"), listOf("Field Notes", "Paper Moon").filter { it in texts() })
        assertEquals(1, online.server.requests.count { it.startsWith("POST /zenraren/cloud_rights/code") })
        // No error came back: the code was not sent a second time.
        assertEquals(R.id.registerFragment, destination)
    }

    /** The dialog shown over the screen, once one is. */
    private fun shownDialog(): AlertDialog {
        runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** A bought Murket track of 50 minutes, whose file (48 MB) is large off Wi-Fi. */
    private fun buyLongMurketTrack() = online.server.data.let { data ->
        data.murketStores[1].rights += StubRight("MK-100399", data.albums[2], StubTrack(100399, "Long Take", 4, 3000), 1_660_000_000_000)
    }

    @Test
    fun murketShowsTheDecodedMailAddressAndALargeDownloadOffWifiStartsOnceItsConsentDialogIsAnswered() {
        buyLongMurketTrack()
        openStore(R.string.betla_download_list_ing_title, R.id.murketStoreFragment)
        runUntil { texts().contains("Long Take") }
        // The login status sends the mail address as the Recochoku server encodes it.
        assertTrue(texts().contains("listener@example.com"))

        tap(trackRow("Long Take").root.findViewById<View>(R.id.row_end)!!)
        val consent = shownDialog()
        draw("murket_consent")
        assertTrue(online.server.requests.none { "/download_token" in it })
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { online.server.requests.any { "/100399/download_token" in it } }
        completeSystemDownload(online.app)
        runUntil { trackRow("Long Take").viewModel?.downloadController?.downloadState?.value == DownloadState.Downloaded }
        assertEquals(DownloadState.Downloaded, trackRow("Long Take").viewModel!!.downloadController.downloadState.value)
    }

    /**
     * A pull down on [swipe]: the finger's drag, then the refresh the layout hands its listener once
     * its spinner settles (an animation run by the window's frames, which the host does not draw).
     */
    private fun pull(swipe: SwipeRefreshLayout) {
        val at = IntArray(2).also(swipe::getLocationInWindow)
        val (x, y) = at[0] + swipe.width / 2f to at[1] + 20f
        val time = SystemClock.uptimeMillis()
        val moves = listOf(MotionEvent.ACTION_DOWN to 0f) + (1..20).map { MotionEvent.ACTION_MOVE to it * 30f } + (MotionEvent.ACTION_UP to 600f)
        for ((action, dy) in moves) {
            MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y + dy, 0).also { swipe.rootView.dispatchTouchEvent(it) }.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        assertTrue(swipe.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun murketsNotDownloadedChipLeavesNoRowOnceAllAreOnThePhoneAndAPullAsksAnUnlinkedUserToLinkMurket() {
        openStore(R.string.betla_download_list_ing_title, R.id.murketStoreFragment)
        runUntil { texts().contains("Neon") }
        val screen = host.childFragmentManager.primaryNavigationFragment as MurketStoreFragment
        // Every bought track on the phone: the not-downloaded chip leaves no row.
        val data = online.server.data
        io {
            data.murketStores.flatMap { it.rights }.forEachIndexed { i, right ->
                component.appDatabaseProvider.get().localMusicDao2().insert(localMusicRow(i + 1L, 20, "RMKT${right.track.id}", "O-${right.number}"))
            }
        }
        tap(bindingsUnder<HeaderMurketContentsFilterBinding>(screen.requireView()).single().firstChip)
        val none = main.getString(R.string.no_search_contents_for_download_tab)
        runUntil { texts().contains(none) }
        draw("murket_not_downloaded")
        assertTrue(texts().toString(), texts().contains(none))

        // Signed in, but the Murket account unlinked since: a pull asks to link it.
        data.murketLinked = false
        pull(screen.binding.swipeRefresh)
        assertTrue(dialogMessage().contains(MurketNotLinkedDialogArgumentImpl(main).message))
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun aBoughtMurketAlbumOpensOnEachOfItsTracks() {
        // The whole of "Night Market", bought at the Osaka store.
        val data = online.server.data
        data.murketStores.forEach { it.rights.clear() }
        data.murketStores[1].rights += StubRight("MK-ALB-1003", data.albums[2], data.albums[2].tracks[0], 1_650_000_000_000, "Album")
        openStore(R.string.betla_download_list_ing_title, R.id.murketStoreFragment)
        runUntil { texts().contains("Night Market") }
        tap(row("Night Market"))
        runUntil { destination == R.id.albumDetailFragment && texts().containsAll(listOf("Neon", "Steam", "Last Train")) }
        draw("murket_album")
        assertTrue(texts().toString(), texts().containsAll(listOf("Night Market", "Neon", "Steam", "Last Train")))
    }

    @Test
    fun theMusicStoreSignedInWithAuListsItsRightsWithArtBesideTheTitleAndAnAlbumsTrackDownloads() {
        val data = online.server.data
        data.musicStoreRights.clear()
        data.musicStoreRights += StubRight("MS-S1", data.albums[2], data.albums[2].tracks[0], 2, "Single")
        data.musicStoreRights += StubRight("MS-A1", data.albums[1], data.albums[1].tracks[0], 1, "Album")
        // Signed in with au: the VTKT the au sign-in hands the app, and the session it gives.
        val auSession = component.loginMusicStoreRepositoryProvider.get()
        auSession.saveVtkt("vtkt-from-au")
        runBlocking { auSession.loginWithVtkt("vtkt-from-au") }
        openStore(R.string.owl_download_list_waiting_title, R.id.musicStoreFragment)
        runUntil { shown("Neon") }
        draw("music_store")
        // The single's row reads: its art a square at the row's height, the title beside it.
        val row = composeRule.onAllNodes(hasText("Neon", substring = true))[0].fetchSemanticsNode().boundsInRoot
        val title = composeRule.onAllNodes(hasText("Neon"), useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot
        assertTrue("$row $title", row.height < 200 && title.left > row.left + row.height / 2)

        tapNode(composeRule.onNodeWithText("Paper Moon"))
        runUntil { destination == R.id.musicStoreAlbumDetailFragment && texts().contains("Harbor") }
        download { trackRow("Harbor") }
        draw("music_store_album")
        assertTrue(runUntil { data.downloads.values.any { it.trackId == 100202L && it.completed } })
    }

    @Test
    fun playPassSignedOutShowsItsLoginRowUntilSignedInAndItsVideoChipLeavesOutTheMusicAlbumAnAlbumOpensOnItsTracksAndTheDownloadableRowOpensTheFilterSheet() {
        // Signed out: the login row, whose tap opens the login page.
        online.server.data.signedIn = false
        openStore(R.string.owl_download_list_finishing_title, R.id.registerFragment)
        // The login row: its title takes the tap, its subtitle under it.
        val logIn = main.getString(2131951865)
        runUntil { texts().contains(logIn) }
        draw("playpass_signed_out")
        tap(withText(logIn))
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        // The page (a sign-in outside the app) hands back its auth URL; then the user comes back.
        val web = online.open(WebActivity::class.java, page)
        val webHost = web.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        val webView = (webHost.childFragmentManager.primaryNavigationFragment as WebFragment).binding.webView
        val auth = page.getStringExtra("url")!!.replace("login/recochoku", "auth/recochoku") + "?mailAddress=listener%40example.com"
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, mainFrameRequest(auth)))
        // Signed in, the login page closes itself.
        runUntil { online.server.data.signedIn && web.isFinishing }
        assertTrue(web.isFinishing)
        // Its toolbar shows the mail address as the Recochoku server decodes the one the login status sends.
        runUntil { texts().containsAll(listOf("Field Notes", "listener@example.com")) && !texts().contains(logIn) }
        draw("playpass_signed_in")
        assertTrue(texts().toString(), texts().containsAll(listOf("Field Notes", "listener@example.com")) && !texts().contains(logIn))
        val videoChip = bindingsUnder<HeaderZenraRenContentsFilterBinding>(main.window.decorView).single().mboundView3
        tap(videoChip)
        runUntil { !texts().contains("Field Notes") }
        assertTrue(texts().toString(), !texts().contains("Field Notes"))
        tap(videoChip)
        runUntil { texts().contains("Field Notes") }

        tap(row("Field Notes"))
        runUntil { destination == R.id.zenraRenAlbumDetailFragment && texts().contains("Morning") }
        draw("playpass_album")
        assertTrue(texts().toString(), texts().containsAll(listOf("Field Notes", "Morning")))

        main.onBackPressedDispatcher.onBackPressed()
        runUntil { destination == R.id.registerFragment && texts().contains(main.getString(R.string.downloadable)) }
        tap(withText(main.getString(R.string.downloadable)))
        runUntil { destination == R.id.downloadableFilterBottomSheetDialogFragment }
        assertEquals(R.id.downloadableFilterBottomSheetDialogFragment, destination)
    }

    @Test
    fun aBoughtPlayPassVideosTapOpensThePlayerOnTheAlbumsVideos() {
        val album = online.server.data.albums[3]
        online.server.data.zenraRenRights.clear()
        online.server.data.zenraRenRights += StubRight("ZR-100402", album, album.tracks[1], 1_630_000_000_000, "Video")
        openStore(R.string.owl_download_list_finishing_title, R.id.registerFragment)
        runUntil { texts().contains("Field Notes") }
        tap(row("Field Notes"))
        runUntil { destination == R.id.zenraRenAlbumDetailFragment && texts().contains("Noon") }
        draw("playpass_video_album")
        tap(row("Noon"))
        runUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started?.component?.className)
        // The player plays the album's one bought video, streamed from the server.
        runUntil { online.queue.isNotEmpty() }
        assertEquals(listOf(online.current), online.queue)
        assertTrue(online.current!!, "/files/" in online.current!!)
    }

    @Test
    fun aPlayPassAlbumsLinkOpenedSignedOutAsksToSignIn() {
        online.server.data.signedIn = false
        val album = jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl(
            1004, "Field Notes", 504, "Ren Aoki", "", "ZR-100401", 0, 1, 1, "Single", "Single",
            0, 1_650_000_000_000, false, true, "music", false,
        )
        // The album travels in its link as the Play Pass list sends it: URL-encoded JSON.
        val json = kotlinx.serialization.json.Json.encodeToString(jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl.serializer(), album)
        openMain("zenraren://download/zenraren/album/" + java.net.URLEncoder.encode(json, "UTF-8"))
        val notice = main.getString(R.string.download_album_not_login)
        runUntil { texts().contains(notice) }
        draw("playpass_album_signed_out")
        assertEquals(R.id.zenraRenAlbumDetailFragment, destination)
        assertEquals(listOf(true, false), listOf(notice, "Morning").map { it in texts() })
    }

    /** The message of the dialog shown, which is then dismissed. */
    private fun dialogMessage(): String {
        val dialog = shownDialog()
        return views(dialog.window!!.decorView).filterIsInstance<TextView>().joinToString("\n") { it.text }.also { dialog.dismiss() }
    }

    @Test
    fun aDeviceLimitASignedOutServerAndNoNetworkEachShowTheirDialog() {
        // Three other phones already download from the store.
        online.server.data.murketStores[1].devices += listOf("phone-a", "phone-b", "phone-c")
        openStore(R.string.betla_download_list_ing_title, R.id.murketStoreFragment)
        runUntil { texts().contains("Neon") }
        tap(trackRow("Neon").root.findViewById<View>(R.id.row_end)!!)
        assertTrue(dialogMessage().contains("ダウンロードできる端末数の上限に達しました。"))

        // Signed out at the server: the next store's list answers so.
        online.server.data.signedIn = false
        storeRow(R.string.message_download_list_full, R.id.recochokuFragment)
        // The screen asks on its opening and again on its creation; once both have failed, one dialog stands.
        runUntil { online.server.requests.count { "/recochoku/cloud_rights" in it } >= 2 }
        val settled = System.currentTimeMillis() + 2_000
        runUntil { System.currentTimeMillis() > settled }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        assertTrue(dialogMessage().contains("セッションの有効期限が切れました。再度ログインしてください。"))

        // No network: the list is not asked for, and the screen says so.
        online.server.data.signedIn = true
        val connectivity = online.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val asked = online.server.requests.size
        storeRow(R.string.betla_download_list_ing_title, R.id.murketStoreFragment)
        val offline = dialogMessage()
        assertEquals(asked, online.server.requests.size)
        val networkDisabled = NetworkDisabledDialogArgumentImpl(online.app)
        assertTrue(offline, networkDisabled.title in offline && networkDisabled.message in offline)
    }

    /** Taps the shown compose node [node], once it is laid out inside the screen. */
    private fun tapNode(node: androidx.compose.ui.test.SemanticsNodeInteraction) {
        node.assertIsDisplayed().performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aPakHeldByItsTagDownloadsItsMusicAndItsPhotoOpensInTheViewerAndSaves() {
        // A phone with NFC switched on, and the PAK survey answered.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(online.app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(online.app)
        shadowOf(adapter).setEnabled(true)
        val data = online.server.data
        data.surveyAnswered = true
        openStore(R.string.owl_download_list_already_title, R.id.downloadPakListFragment)
        // The PAK list reads the tag held to the phone and authenticates its serial code.
        shadowOf(adapter).dispatchTagDiscovered(StandInNfcTag.withText("PAK-3020-ACOU", byteArrayOf(0x04, 0x1A, 0x2B, 0x3C)))
        runUntil { shown("Acoustic Pack") }
        tapNode(composeRule.onNodeWithText("Acoustic Pack"))
        runUntil { shown("Harbor Lights") }
        draw("pak_albums")

        // Its music album: both tracks downloaded.
        tapNode(composeRule.onNodeWithText("Paper Moon"))
        runUntil { shown("Harbor") }
        tapNode(composeRule.onNodeWithText("すべてダウンロード"))
        runUntil { online.server.requests.any { "/download/url" in it } }
        repeat(2) { completeSystemDownload(online.app) }
        runUntil { data.pakDownloadStatus.size == 2 }
        draw("pak_music")
        // Each track row reads its play time.
        for (time in listOf("3:00 |", "3:15 |")) composeRule.onNodeWithText(time, substring = true).assertIsDisplayed()
        assertEquals(setOf(100201L, 100202L), data.pakDownloadStatus.filterValues { it }.keys.map { it[3] }.toSet())
        main.onBackPressedDispatcher.onBackPressed()
        runUntil { destination == R.id.pakAlbumListFragment }

        // Its photo album, of as many photos as the music album's tracks, asks the first time it
        // opens before downloading every photo.
        tapNode(composeRule.onNodeWithText("Harbor Lights"))
        val offer = shownDialog()
        val tiles = hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())
        runUntil { composeRule.onAllNodes(tiles).fetchSemanticsNodes().size == 2 }
        draw("pak_photos")
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runUntil { online.server.requests.count { "/download/url" in it } > 2 }
        repeat(2) { completeSystemDownload(online.app) }
        // Both photos are on the phone, where a tile's tap looks for its photo.
        val db = component.appDatabaseProvider.get().pakViewDao()
        runUntil { listOf(110201L, 110202L).all { io { db.findImageInPak("302", 1102, it) } != null } }
        assertEquals(listOf(110201L, 110202L), data.downloads.values.filter { it.served }.map { it.trackId }.filter { it > 110000 }.sorted())

        // The second photo opens in the viewer, whose save button writes it where the user picks.
        composeRule.onAllNodes(tiles)[1].assertIsDisplayed().performClick()
        // The viewer's pager snaps to its page each time a scroll ends, and the snap is a scroll
        // itself, so its frames never stop: from here the clock moves only as the test says.
        composeRule.mainClock.autoAdvance = false
        val save = main.getString(R.string.close_screenshot_prohibition_dialog)
        runUntil { composeRule.mainClock.advanceTimeBy(100); host.childFragmentManager.primaryNavigationFragment is PakPhotoViewerFragment && shown(save) }
        repeat(10) { composeRule.mainClock.advanceTimeBy(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        draw("pak_photo_viewer")
        tapNode(composeRule.onNodeWithText(save))
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        assertEquals("Lighthouse.jpg", picker.intent.getStringExtra(Intent.EXTRA_TITLE))
        val saved = File(online.app.cacheDir, "Lighthouse.jpg")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        // Saved: the viewer says so over the photo (drawn before the clock moves its animation on).
        val viewer = host.childFragmentManager.primaryNavigationFragment as PakPhotoViewerFragment
        val end = System.currentTimeMillis() + 30_000
        while (!viewer.viewModel.uiStateFlow.value.showSaveSuccessAnimation && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        composeRule.mainClock.advanceTimeByFrame()
        composeRule.onNodeWithText(main.getString(R.string.lottie_disabling_screenshot_prohibition)).assertIsDisplayed()
        draw("pak_photo_saved")
        assertTrue(saved.readBytes().contentEquals(data.photo(110202)))
        // The viewer's save loader asks the same for the page shown.
        PakPhotoViewerLoader(viewer.viewModel)
        assertTrue(runUntil { shadowOf(main).peekNextStartedActivityForResult() != null })
        assertEquals("Lighthouse.jpg", shadowOf(main).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TITLE))
    }
}
