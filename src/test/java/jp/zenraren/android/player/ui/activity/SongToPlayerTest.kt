package jp.zenraren.android.player.ui.activity

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.R as AppR
import com.google.android.exoplayer2.Player
import app.databinding.LocalMusicItemBinding
import app.databinding.LyricsBaseBinding
import app.databinding.RecyclerBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.zenraren.android.player.ui.dialog.PlayerCtxBottomSheetDialogFragment
import app.domain.FakeMediaStore
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import java.util.concurrent.Executors
import jp.zenraren.android.player.R
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.fragment.LyricsFragment
import jp.zenraren.android.player.ui.fragment.wavFile
import lyricsserver.LyricsServerStub
import org.junit.After
import org.junit.Assert.assertEquals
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
 * From the start: a song synced from MediaStore through the library tab's sync row, tapped in the
 * library's music list, plays; the mini player and the music player show it, and the lyrics sheet
 * asks the lyrics server for it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so the library tab lays out every row of its header.
@Config(qualifiers = "h2000dp")
class SongToPlayerTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))

    private val app = ApplicationProvider.getApplicationContext<SalePlayerApplication>()
    private lateinit var online: OnlineApp
    private val exoPlayer get() = online.service.get().player.exoPlayer

    @Before
    fun setUp() {
        // The app's own WorkManager setup (its worker factory), over a work database of this test's own.
        WorkManagerImpl.setDelegate(
            TestWorkManagerImpl(app, app.workManagerConfiguration, WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()))
        )
        shadowOf(app).grantPermissions(*StoragePermissions.PERMISSIONS.toTypedArray())
        FakeMediaStore.install()
        FakeMediaStore.put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media._ID to 1L, MediaStore.Audio.Media.TITLE to "Song one",
            MediaStore.Audio.Media.ARTIST_ID to 7L, MediaStore.Audio.Media.ARTIST to "Aoi",
            MediaStore.Audio.Media.ALBUM_ID to 3L, MediaStore.Audio.Media.ALBUM to "Blue",
            MediaStore.Audio.Media.DURATION to 60_000L, MediaStore.Audio.Media.DATA to wavFile(app, "one.wav", 60).path)
        FakeMediaStore.put(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Artists._ID to 7L, MediaStore.Audio.Artists.ARTIST to "Aoi")
        FakeMediaStore.put(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums._ID to 3L, MediaStore.Audio.Albums.ALBUM to "Blue", MediaStore.Audio.Albums.ARTIST to "Aoi")
        // An earlier test's database instance, on that test's file, would be the one the sync writes: this app opens its own.
        AppDatabase.instance = null
        online = OnlineApp()
    }

    @After
    fun tearDown() {
        online.close()
        WorkManagerImpl.setDelegate(null)
    }

    /** MainActivity from the start: the library tab's sync row scans the device, its music list's row plays the song. */
    private fun playTheSyncedSong(): MainActivity {
        val main = online.open(MainActivity::class.java)
        val host = main.navHost
        composeRule.onNodeWithText(app.getString(R.string.inserted_ad_title)).performClick()
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_library").get() }
        runUntil { work().isNotEmpty() && work().all { it.state.isFinished } }

        val library = host.childFragmentManager.primaryNavigationFragment as LibraryFragment
        tapShown(viewsWithText(library.requireView(), library.getString(AppR.string.resource_option5_title)).single().parent as View)
        fun rows() = host.childFragmentManager.primaryNavigationFragment?.view?.let { bindingsUnder<LocalMusicItemBinding>(it) }.orEmpty()
        runUntil { rows().isNotEmpty() }
        // The host's audio track takes the song as fast as it is written: the player reports when playback starts.
        var started = false
        exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                started = started || isPlaying
            }
        })
        tapShown(rows().single().root)
        runUntil { started }
        assertEquals(true, started)
        return main
    }

    /** The music player, opened from the mini player as a tap on it does. */
    private fun openTheMusicPlayer(main: MainActivity): PlayerActivity {
        tapShown(main.findViewById(R.id.launcher)!!)
        val player = online.open(PlayerActivity::class.java, shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        return player
    }

    @Test
    fun aSyncedSongTappedInTheLibraryPlaysTheMiniPlayerShowsItAndTheMusicPlayersMenuOpensForItLeadingToItsArtistAndAlbumUnderTheLibraryTab() {
        val main = playTheSyncedSong()

        assertEquals(null, exoPlayer.playerError)
        assertEquals("content://media/external/audio/media/1", exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        runUntil { main.findViewById<TextView>(R.id.exo_title)!!.text.isNotEmpty() }
        assertEquals("Song one", main.findViewById<TextView>(R.id.exo_title)!!.text.toString())
        assertEquals("Aoi", main.findViewById<TextView>(R.id.exo_subtitle)!!.text.toString())
        drawPng(main.window.decorView, "mini_player")

        val player = openTheMusicPlayer(main)
        drawPng(player.window.decorView, "music_player")
        tapShown(player.findViewById(R.id.iv_player_settings)!!)

        val entry = player.navHost.navController.currentBackStackEntry!!
        assertEquals(R.id.playerCtxBottomSheetDialogFragment, entry.destination.id)
        assertEquals("0_msMediaId_1", entry.arguments!!.getString("queueId"))
        assertEquals(1, entry.arguments!!.getInt("playlistCount"))

        // The menu's artist and album rows open their library pages in MainActivity, under the library tab.
        val sheet = player.navHost.childFragmentManager.fragments.filterIsInstance<PlayerCtxBottomSheetDialogFragment>().single()
        val rows = DataBindingUtil.getBinding<RecyclerBinding>(sheet.requireView())!!.recyclerView
        for ((row, page) in listOf(1 to "artist_page", 2 to "album_page")) {
            tapShown(rows.findViewHolderForAdapterPosition(row)!!.itemView)
            val opened = online.open(MainActivity::class.java, shadowOf(app).nextStartedActivity)
            drawPng(opened.window.decorView, page)
            assertEquals(R.id.library_dest, opened.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        }
    }

    @Test
    fun theLyricsSheetShowsTheLyricsServersRefusalAsItsErrorStateAndItsBackClosesIt() {
        val lyricsServer = LyricsServerStub().start()
        try {
            val player = openTheMusicPlayer(playTheSyncedSong())
            val navController = player.navHost.navController
            navController.navigate(R.id.action_player_to_lyrics)
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = player.navHost.childFragmentManager.fragments.filterIsInstance<LyricsFragment>().single()
            val binding = DataBindingUtil.getBinding<LyricsBaseBinding>(sheet.requireView())!!
            runUntil { binding.artistText.visibility == View.VISIBLE }

            // The SDK searched the replacement for the playing song, sending no licence: the first commit's manifest holds none.
            val search = lyricsServer.searches.single()
            assertEquals("Song one" to "Aoi", search["key_title"] to search["key_artist"])
            assertEquals("", search["clientAppId"])
            // The sheet's error state: the error text with the track's title and artist, no lyrics and no size buttons.
            assertEquals(View.VISIBLE, binding.artistText.visibility)
            assertEquals("Song one" to "Aoi", binding.albumText.text.toString() to binding.titleText.text.toString())
            assertEquals(listOf(View.GONE, View.GONE, View.GONE),
                listOf(binding.lyricsView.visibility, binding.nextButton.visibility, binding.previousButton.visibility))
            drawPng(sheet.requireDialog().window!!.decorView, "lyrics_sheet")
            // The toolbar's back, drawn at its start, closes the sheet.
            tapShown(backButtonOf(binding.controlBar.toolbar))
            runUntil { !sheet.isAdded }
            assertEquals(false, sheet.isAdded)
        } finally {
            lyricsServer.stop()
        }
    }
}
