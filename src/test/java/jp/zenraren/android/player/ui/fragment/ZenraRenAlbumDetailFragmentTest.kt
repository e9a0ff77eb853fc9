package jp.zenraren.android.player.ui.fragment

import android.os.Bundle
import java.net.URLEncoder
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** zenraren://download/zenraren/album/{rightsAlbum}: a bought ZenraRen album's tracks, as the API serves them. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list lays out every row.
@Config(qualifiers = "h2000dp")
class ZenraRenAlbumDetailFragmentTest {
    private val screens = LibraryScreens()
    private val api = ApiServerFixture()

    @After
    fun tearDown() {
        api.stop()
        screens.close()
    }

    private fun show(rightsNum: String): android.view.View {
        val album = ZenraRenRightsAlbumImpl(
            1004, "Field Notes", 504, "Ren Aoki", "", rightsNum, 0, 1, 1, "Single", "Single",
            0, 1_650_000_000_000, false, true, "music", false,
        )
        // The album travels as the ZenraRen screen sends it: URL-encoded JSON.
        val args = Bundle().apply {
            putString("rightsAlbum", URLEncoder.encode(Json.encodeToString(ZenraRenRightsAlbumImpl.serializer(), album), "UTF-8"))
        }
        return screens.show(ZenraRenAlbumDetailFragment(), R.id.zenraRenAlbumDetailFragment, args).requireView()
    }

    @Test
    fun signedOutTheScreenAsksToSignIn() {
        val view = show("ZR-100401")
        val notice = view.context.getString(R.string.download_album_not_login)
        screens.idle { screens.viewWithText(view, notice) != null }
        assertEquals(listOf(true, false), listOf(notice, "Morning").map { screens.viewWithText(view, it) != null })
    }
}
