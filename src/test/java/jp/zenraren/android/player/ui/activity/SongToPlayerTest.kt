package jp.zenraren.android.player.ui.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkManager
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.databinding.LocalMusicItemBinding
import app.domain.FakeMediaStore
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import app.R as AppR
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import jp.zenraren.android.player.R
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.service.PlayerService
import jp.zenraren.android.player.ui.fragment.LibraryFragment
import jp.zenraren.android.player.ui.fragment.wavFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From MainActivity: a song synced from MediaStore, tapped in the library, plays, and the players show it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
class SongToPlayerTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))

    private val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<SalePlayerApplication>()
    private lateinit var online: OnlineApp

    @After
    fun tearDown() {
        online.close()
        WorkManagerImpl.setDelegate(null)
    }

    private fun idle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun draw(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun aSyncedSongTappedInTheLibraryPlaysAndThePlayersShowIt() {
        WorkManagerImpl.setDelegate(
            TestWorkManagerImpl(app, app.workManagerConfiguration, WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()))
        )
        shadowOf(app).grantPermissions(*StoragePermissions.PERMISSIONS.toTypedArray())
        FakeMediaStore.install()
        FakeMediaStore.put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media._ID to 1L, MediaStore.Audio.Media.TITLE to "Song one",
            MediaStore.Audio.Media.ARTIST_ID to 7L, MediaStore.Audio.Media.ARTIST to "Aoi",
            MediaStore.Audio.Media.ALBUM_ID to 3L, MediaStore.Audio.Media.ALBUM to "Blue",
            MediaStore.Audio.Media.DURATION to 2_000L,
            MediaStore.Audio.Media.DATA to wavFile(app, "one.wav", 2).path)
        FakeMediaStore.put(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Artists._ID to 7L, MediaStore.Audio.Artists.ARTIST to "Aoi")
        FakeMediaStore.put(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums._ID to 3L, MediaStore.Audio.Albums.ALBUM to "Blue", MediaStore.Audio.Albums.ARTIST to "Aoi")
        online = OnlineApp()
        val main = online.open(MainActivity::class.java)
        val host = main.navHost

        composeRule.onNodeWithText(app.getString(R.string.inserted_ad_title)).performClick()
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_library").get() }
        idle { work().isNotEmpty() && work().all { it.state.isFinished } }
        println("work: " + work().map { it.state })

        val library = host.childFragmentManager.primaryNavigationFragment as LibraryFragment
        val musicRow = ArrayList<View>()
        library.requireView().findViewsWithText(musicRow, library.getString(AppR.string.resource_option5_title), View.FIND_VIEWS_WITH_TEXT)
        (musicRow.single().parent as View).performClick()
        fun rows(): List<LocalMusicItemBinding> {
            val found = mutableListOf<LocalMusicItemBinding>()
            fun collect(view: View) {
                androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(view)?.let { if (it is LocalMusicItemBinding) found += it }
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
            }
            host.childFragmentManager.primaryNavigationFragment?.view?.let(::collect)
            return found
        }
        idle { rows().isNotEmpty() }
        println("dest: " + host.navController.currentDestination + " rows " + rows().map { it.titleView.text })
        org.robolectric.shadows.ShadowLog.stream = System.out
        val connection = main.mainActivityForPlayerViewModel.value.mediaSessionConnection
        println("connected: " + connection.isConnected.value + " " + connection.browser.isConnected)
        rows().first().root.performClick()
        val exoPlayer = { PlayerService::class.java }
        idle { main.findViewById<TextView>(R.id.exo_title)!!.text.isNotEmpty() }
        println("meta: " + connection.metadata.value?.description + " state " + connection.playbackState.value + " extra " + connection.mediaController.sessionToken.extraBinder)
        println("title: " + main.findViewById<TextView>(R.id.exo_title)!!.text + " / " + main.findViewById<TextView>(R.id.exo_subtitle)!!.text)
        draw(main, "main-playing")
        assertEquals("Song one", main.findViewById<TextView>(R.id.exo_title)!!.text.toString())
        val launcher = main.findViewById<View>(R.id.launcher)!!
        println("launcher " + launcher.width + "x" + launcher.height + " shown " + launcher.isShown)
        launcher.performClick()
        val started = shadowOf(main).nextStartedActivity
        println("started " + started)
        val player = online.open(PlayerActivity::class.java, started)
        idle { false }
        draw(player, "music-player")
        fun dump(v: View, d: Int) {
            println("  ".repeat(d) + v.javaClass.simpleName + " " + (runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() ?: "") + " " + v.left + "," + v.top + " " + v.width + "x" + v.height + " " + (if (v is TextView) v.text else "") + " vis=" + v.visibility)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + 1)
        }
        dump(player.window.decorView, 0)
        val settings = player.findViewById<View>(R.id.iv_player_settings)!!
        val loc = IntArray(2); settings.getLocationOnScreen(loc)
        println("settings at " + loc.toList() + " " + settings.width + "x" + settings.height + " shown " + settings.isShown)
        settings.performClick()
        idle { false }
        val nav = player.navHost.navController
        println("dest " + nav.currentDestination + " args " + nav.currentBackStackEntry?.arguments?.keySet()?.associateWith { nav.currentBackStackEntry?.arguments?.get(it) })
    }
}
