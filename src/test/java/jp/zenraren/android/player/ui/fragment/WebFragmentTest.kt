/*
 * Opens WebActivity under Robolectric, finds the WebFragment its NavHostFragment shows, and drives
 * that fragment's WebViewClient through the shadow WebView to check loaded URLs, evaluated
 * JavaScript, added headers, cookie handling and the network error title. Each test starts a local
 * API server in setUp and stops it in tearDown; the test that opens the whole app also keeps an
 * OnlineApp, which tearDown closes when set. open builds the activity from a url extra and passes
 * it to show, which records the activity and fragment and waits for the first load, so webView and
 * client are only read after show.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServerStub
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.mainFrameRequest
import jp.zenraren.android.player.ui.activity.openDownloadRow
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.rules.RuleChain
import org.robolectric.annotation.Config
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.WebActivity
import jp.zenraren.android.player.ui.viewmodel.WebViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web screen as WebActivity opens it, with the app's own component and the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {

    /**
     * Created unattached so the rule chain can wrap it; SettingsKeyRule is the outer rule, so it
     * applies before the Compose host rules and is released after them.
     */
    private val composeRule = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    /**
     * Set only by the test that opens the whole app, so tearDown closes it only when present.
     */
    private var online: OnlineApp? = null

    private lateinit var server: ApiServerStub
    private lateinit var activity: WebActivity
    private lateinit var fragment: WebFragment

    @Before
    fun setUp() {
        // start returns the server itself, so baseUrl is ready for the URLs each test builds.
        server = ApiServerStub().start()
    }

    @After
    fun tearDown() {
        online?.close()
        server.stop()
    }

    /**
     * setup takes the activity through create, start and resume before show looks for its
     * fragment.
     */
    private fun open(url: String) = show(Robolectric.buildActivity(WebActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java).putExtra("url", url)).setup().get())

    /** The web screen [web] shows, once its page is loading. */
    private fun show(web: WebActivity) {
        activity = web
        // Idling runs the posted work, so the nav host has committed its start fragment before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        // The cast fails the test at once if the shown fragment is not a WebFragment.
        fragment = host.childFragmentManager.primaryNavigationFragment as WebFragment
        // The page loads once its request headers are read off the main thread.
        val end = System.currentTimeMillis() + 30_000
        // Polls every 10 ms for up to 30 s, idling the main looper each round so a load posted
        // back from the background thread runs; past the deadline show returns without a loaded
        // URL.
        while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Read through the fragment's binding on each use, so it follows whichever fragment show last
     * set.
     */
    private val webView: WebView get() = fragment.binding.webView
    /**
     * The client the fragment set on the view, read back through the shadow.
     */
    private val client: WebViewClient get() = shadowOf(webView).webViewClient

    /**
     * Asks the client whether it takes over a main-frame request for url, then idles the looper so
     * work the client posted, such as a load or finishing the activity, has run before the test
     * checks.
     */
    private fun follow(url: String): Boolean = client.shouldOverrideUrlLoading(webView, mainFrameRequest(url)).also {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen's own view model (the one `by viewModels()` keeps in its store). */
    private fun viewModel() = ViewModelProvider(fragment)[WebViewModel::class.java]

    /**
     * The key as the login repository saved it, reached through the screen's own view model.
     */
    private fun vtkt() = viewModel().loginUseCase.loginMusicStoreRepository.savedVtkt()

    @Test
    @Config(qualifiers = "h2000dp")
    fun theSignedOutRecochokuStoresLoginRowOpensItsPageInTheWebViewUnderTheToolbar() {
        val online = OnlineApp().also { online = it }
        // Signed out, so the store list offers its login row.
        online.server.data.signedIn = false
        val main = online.open(MainActivity::class.java)
        val store = openDownloadRow(main, composeRule, main.getString(R.string.message_download_list_full))
        // The login row: its title opens the login page (a placeholder string here).
        runUntil { viewsWithText(store.requireView(), main.getString(R.string.string_00f9)).isNotEmpty() }
        tapShown(viewsWithText(store.requireView(), main.getString(R.string.string_00f9)).single())
        // The tap starts an activity rather than navigating; the shadow hands back the intent,
        // which then opens the web screen so the same extras reach it.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)

        show(online.open(WebActivity::class.java, started))
        assertEquals(main.getString(R.string.string_00f9), shadowOf(webView).lastLoadedUrl)
        // The host's web view keeps its own frame at 0x0 (it lays nothing out), so its measured size and the
        // frame of the refresh layout around it tell where it is drawn.
        assertBelow(fragment.binding.errorBar.root, fragment.binding.swipeRefresh)
        assertTrue(webView.isShown && webView.measuredWidth == fragment.binding.swipeRefresh.width && webView.measuredHeight == fragment.binding.swipeRefresh.height)
        assertTrue(fragment.binding.swipeRefresh.height > 0)
    }

    @Test
    fun aVtktCookieOnTheLoginHostIsSavedAndTheScreenCloses() {
        open("${server.baseUrl}/web/help")
        // Two cookies on the login host; only the VTKT value is expected to be saved.
        CookieManager.getInstance().setCookie("https://login.service.example/", "a=1")
        CookieManager.getInstance().setCookie("https://login.service.example/", "VTKT=xyz")
        // true means the client takes the navigation over instead of letting the WebView load it.
        assertTrue(follow("https://login.service.example/next"))
        assertEquals("xyz", vtkt())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLogoutUrlEmptiesTheKeyAndCloses() {
        open("${server.baseUrl}/web/help")
        viewModel().loginUseCase.saveVtkt("xyz")
        assertTrue(follow("https://login.service.example/net/vw/cca_lg_eu_net/logoutseq"))
        // orEmpty lets a cleared key pass whether it is stored as null or as an empty string.
        assertEquals("", vtkt().orEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLoginPageOpenedWithAMailAddressFillsItsLoginFieldWithThatAddress() {
        // The store's login page, its mail address percent-encoded in the URL.
        val url = "${server.baseUrl}/login/recochoku?mailAddress=listener%40example.com"
        open(url)
        // The shadow WebView runs no page, so onPageFinished is called directly to make the client
        // fill in the field.
        client.onPageFinished(webView, url)
        assertEquals("document.getElementById('login_id').value = \"listener@example.com\"", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun aLinkToAnotherOfTheAppsPagesIsLoadedOnceByTheScreenWithItsHeaders() {
        open("${server.baseUrl}/web/help")
        val url = "${server.baseUrl}/web/terms"
        // The screen takes the link over, so the WebView does not load it a second time.
        assertTrue(follow(url))
        // The screen loads the link only after its headers are read off the main thread, so the
        // load is awaited.
        runUntil { shadowOf(webView).lastLoadedUrl == url }
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // The header map of the last load must carry the app version header the screen adds.
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders.containsKey("x-reco-app-version"))
    }

    @Test
    fun anErrorThenTheFinishedPageShowsTheNetworkErrorTitle() {
        open("${server.baseUrl}/web/help")
        val url = "${server.baseUrl}/web/help"
        // Start, a host lookup error, then finish: the order the client sees in a failed load,
        // which is what switches the title.
        client.onPageStarted(webView, url, null)
        client.onReceivedError(webView, mainFrameRequest(url), object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "offline"
        })
        client.onPageFinished(webView, url)
        // Idles so the title change the client posts is applied before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.getString(R.string.web_view_title_network_error)
        assertTrue(texts(fragment.requireView()).contains(title))
    }

    /**
     * Collects the text of every TextView under view, depth first; any other leaf view adds
     * nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
