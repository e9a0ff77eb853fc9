package jp.zenraren.android.player.ui.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.databinding.AlbumBinding
import app.databinding.HeaderZenraRenContentsFilterBinding
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.ui.ktx.QrReaderButtonView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ZenraRen register screen (zenraren://register): the QR reader's button and the albums the user's rights hold. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out every row.
@Config(qualifiers = "h2000dp")
class ZenraRenFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    private val screens = LibraryScreens()
    private val api = ApiServerFixture()

    @After
    fun tearDown() {
        api.stop()
        screens.close()
    }

    /** Signed in (the login stands in the library database), the screen as the data link opens it. */
    private fun show(): View {
        runBlocking { LoginRepositoryImpl(screens.db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO).updateAuthStatus() }
        return screens.show(ZenraRenFragment(), R.id.registerFragment).requireView()
    }

    private fun albumRows(view: View) = screens.bindings<AlbumBinding>(view)

    @Test
    fun theScreenListsTheAlbumsOfTheUsersRights() {
        val view = show()
        screens.idle { albumRows(view).isNotEmpty() }
        assertEquals(listOf("Field Notes"), albumRows(view).map { it.titleView.text.toString() })
    }

    @Test
    fun tappingTheQrButtonOpensTheQrReader() {
        val view = show()
        screens.idle { albumRows(view).isNotEmpty() }
        val button = screens.find(view) { it is QrReaderButtonView }
        assertNotNull(button)
        tap(button!!)
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.qrReaderFragment), screens.opened)
    }

    @Test
    fun tappingAnAlbumOpensItsDetail() {
        val view = show()
        screens.idle { albumRows(view).any { it.rootLayout.hasOnClickListeners() } }
        albumRows(view).single().rootLayout.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.zenraRenAlbumDetailFragment), screens.opened)
    }

    @Test
    fun theVideoAlbumsChipLeavesOutTheMusicAlbum() {
        val view = show()
        screens.idle { albumRows(view).isNotEmpty() }
        screens.bindings<HeaderZenraRenContentsFilterBinding>(view).single().mboundView3.performClick()
        screens.idle { albumRows(view).isEmpty() }
        assertEquals(listOf<AlbumBinding>(), albumRows(view))
        assertEquals(1, screens.bindings<HeaderZenraRenContentsFilterBinding>(view).size)
    }

    @Test
    fun tappingTheDownloadableRowOpensTheFilterSheet() {
        val view = show()
        screens.idle { albumRows(view).isNotEmpty() }
        screens.viewWithText(view, view.context.getString(R.string.downloadable))!!.performClick()
        screens.idle { screens.opened.isNotEmpty() }
        assertEquals(listOf(R.id.downloadableFilterBottomSheetDialogFragment), screens.opened)
    }

    /** A finger's press and lift at [view]'s centre. */
    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        val (x, y) = view.width / 2f to view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(time, time + 10, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
            screens.idle()
        }
    }
}
