package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import java.net.URLEncoder
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** zenraren://download/recochoku/album/{rightsAlbum}: a bought Recochoku album's tracks, as the API serves them. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out every row.
@Config(qualifiers = "h2000dp")
class RecochokuAlbumDetailFragmentTest {
    private val screens = LibraryScreens()
    private val api = ApiServerFixture()

    @After
    fun tearDown() {
        api.stop()
        screens.close()
    }

    @Test
    fun theAlbumShowsARowForEachBoughtTrack() {
        val album = RecochokuRightsAlbumImpl(
            1001, "Blue Hour", 501, "Aoi Kisaragi", "", "RC-100101", 0, 1, 4, "Single", "Single", 0, 1_600_000_000_000, "", false,
        )
        val args = Bundle().apply {
            putString("rightsAlbum", URLEncoder.encode(Json.encodeToString(RecochokuRightsAlbumImpl.serializer(), album), "UTF-8"))
        }
        // Signed in: the login the store screens check stands in the library database.
        runBlocking { LoginRepositoryImpl(screens.db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO).updateAuthStatus() }
        val view = screens.show(RecochokuAlbumDetailFragment(), R.id.recochokuAlbumDetailFragment, args).requireView()
        screens.idle { screens.viewWithText(view, "Window Seat") != null }
        assertEquals(listOf(true, true, true), listOf("Dawn", "Tram Line", "Window Seat").map { screens.viewWithText(view, it) != null })
    }
}
