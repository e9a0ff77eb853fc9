/*
 * Seeds a test database with one artist, two albums, two tracks and an image. It then opens
 * MainActivity through OnlineApp and reaches the artist's page from the library tab's artists
 * option. The test waits until each album, track and image title is shown with a width, then draws
 * the page. It taps the second track to check the player's queue and current index. Last, it taps
 * the first track row's favoriteButton and expects the artist contents menu destination. The
 * database from DbTestSupport is closed in tearDown, after the app.
 */
package jp.zenraren.android.player.ui.fragment

import app.databinding.LocalMusicItemBinding
import app.domain.localMusicRow
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalArtistEntity
import jp.zenraren.android.player.data.db.entity.LocalImageEntity
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** zenraren://library/artist/{artistName}, from the library tab's artists: its albums, tracks and images, a track's playback and its menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so the artist's page shows each of its lists.
@Config(qualifiers = "h1000dp")
class ArtistDetailFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    /**
     * The test seeds this database and then expects the app's screens to show its rows.
     */
    private val db = DbTestSupport.open()
    /**
     * Null until the test opens the app, so tearDown closes only an app that was opened.
     */
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        // The app is closed before the database.
        online?.close()
        DbTestSupport.close(db)
    }

    /**
     * A MediaStore audio content URI for a track id, compared with what the player queues.
     */
    private fun uri(id: Long) = "content://media/external/audio/media/$id"

    @Test
    fun theArtistsPageShowsItsAlbumsTracksAndImagesAndATrackPlaysFromIt() {
        io {
            // Every row names the same artist, "Artist", so the albums, the tracks and the image
            // all belong on that artist's page.
            db.artistDao().upsertAll(listOf(LocalArtistEntity(0, 1, "Artist", "a", "a", 1)))
            db.albumDao().upsertAlbums(listOf(LocalAlbumEntity(0, 20, "A20", "a", "a", "Artist", "", 1), LocalAlbumEntity(0, 30, "A30", "a", "a", "Artist", "", 1)))
            // Sort keys a and b put T1 before T2, the queue order checked later.
            db.localMusicDao2().insert(localMusicRow(1, 20, sortKey = "a"))
            db.localMusicDao2().insert(localMusicRow(2, 30, sortKey = "b"))
            db.localImageDao().upsertAll(listOf(LocalImageEntity(0, 5, "C5", "O5", "Photo five", "t", "t", "Artist", "a", "a", "content://i/5", "/sdcard/5.jpg", 1)))
        }
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val screen = main.window.decorView
        // The library tab's artists option.
        tapShown(viewsWithText(screen, main.getString(R.string.resource_option4_title)).single())
        runUntil { viewsWithText(screen, "Artist").isNotEmpty() }
        // The name can show in more than one view, and the first one is tapped.
        tapShown(viewsWithText(screen, "Artist").first())

        // The albums' and the image's tiles, each list of them under its header, and the tracks.
        val shown = listOf("A20", "A30", "T1", "T2", "Photo five")
        runUntil { shown.all { viewsWithText(screen, it).isNotEmpty() } }
        // Keeps the titles that have at least one shown view with a width, so equality with the
        // full list means every title is laid out.
        assertEquals(shown, shown.filter { viewsWithText(screen, it).any { view -> view.isShown && view.width > 0 } })
        drawPng(screen, "artist_detail")

        // Tapping T2 queues the artist's tracks and starts at T2, which is index 1 of [uri(1),
        // uri(2)].
        tapShown(viewsWithText(screen, "T2").single())
        val player = online!!.service.get().player
        runUntil { player.playlistItems.isNotEmpty() }
        assertEquals(listOf(uri(1), uri(2)), player.playlistItems.map { it.contents.contentUri })
        assertEquals(1, player.exoPlayer.currentMediaItemIndex)

        // On the first track row, favoriteButton is the control expected to open the track's menu.
        tapShown(bindingsUnder<LocalMusicItemBinding>(screen).first().favoriteButton)
        runUntil { main.navHost.navController.currentDestination?.id == R.id.artistContentsCtxBottomSheetDialogFragment }
        assertEquals(R.id.artistContentsCtxBottomSheetDialogFragment, main.navHost.navController.currentDestination?.id)
    }
}
