package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import java.net.URLEncoder
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** zenraren://download/murket/album/{rightsAlbum}: a bought Murket album's tracks, as the API serves them. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out every row.
@Config(qualifiers = "h2000dp")
class MurketAlbumDetailFragmentTest {
    private val screens = LibraryScreens()
    private val api = ApiServerFixture()

    @After
    fun tearDown() {
        api.stop()
        screens.close()
    }

    @Test
    fun theAlbumShowsItsHeaderAndARowForEachBoughtTrack() {
        val album = MurketRightsAlbumImpl(
            1003, 1003, "Night Market", 503, "Mika Sato", "", "MK-100301", "O-MK-100301", 0, 1, 3, "Single", "Single",
            0, 1_650_000_000_000, 12, "Murket Osaka", "osaka",
        )
        val args = Bundle().apply {
            putString("rightsAlbum", URLEncoder.encode(Json.encodeToString(MurketRightsAlbumImpl.serializer(), album), "UTF-8"))
        }
        // Signed in: the login the store screens check stands in the library database.
        runBlocking { LoginRepositoryImpl(screens.db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO).updateAuthStatus() }
        val view = screens.show(MurketAlbumDetailFragment(), R.id.albumDetailFragment, args).requireView()
        screens.idle { screens.viewWithText(view, "Last Train") != null }
        assertEquals(listOf(true, true, true, true), listOf("Night Market", "Neon", "Steam", "Last Train").map { screens.viewWithText(view, it) != null })
    }
}
