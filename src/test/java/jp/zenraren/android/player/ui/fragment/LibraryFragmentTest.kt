package jp.zenraren.android.player.ui.fragment

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import androidx.work.WorkManager
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.databinding.ImageTextBinding2
import app.domain.FakeMediaStore
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import app.viewmodel.ResourceTitleViewModel
import java.util.concurrent.Executors
import jp.zenraren.android.player.R
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.drawPng
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The library tab (library_dest): its menu rows, the list's title row, where a row leads, and its sync row. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so the list lays out every row of its header.
@Config(qualifiers = "h2000dp")
class LibraryFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val libraryScreens = lazy { LibraryScreens() }
    private val screens by libraryScreens
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        if (libraryScreens.isInitialized()) screens.close()
        online?.close()
        WorkManagerImpl.setDelegate(null)
    }

    /** The user taps [view], which is drawn with a size. */
    private fun tap(view: View) {
        assertTrue(view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMenuRowsTheListTitleAndTheEmptyHistoryShowAndTheLibraryTabComesBackFromMyPlaylists() {
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val view = main.window.decorView
        val find = { text: String -> ArrayList<View>().also { view.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
        // Nothing played yet: the recently-played list shows its empty message.
        val titles = (ResourceTitleViewModel.resIds + R.string.key_library_header_list_title + R.string.list_empty_message)
            .map(main::getString)
        assertEquals(titles, titles.filter { find(it) != null })

        // Row 1 opens My playlists on top of the library; the Library tab brings the library back.
        tap(find(main.getString(app.R.string.resource_option1_title))!!.parent as View)
        val nav = main.navHost.navController
        assertEquals(R.id.my_playlist_dest, nav.currentDestination?.id)
        tap(view.findViewById<View>(R.id.library_dest)!!)
        assertEquals(R.id.library_dest, nav.currentDestination?.id)
    }

    @Test
    fun theMenuRowsLieUnderTheToolbarAndTheMusicRowTappedWhereDrawnOpensTheMusicList() {
        val library = libraryTab()
        val view = library.requireView()
        viewsWithText(view, view.context.getString(app.R.string.resource_option1_title)).forEach { assertBelow(library.binding!!.header.root, it) }
        tapShown(viewsWithText(view, view.context.getString(app.R.string.resource_option5_title)).single())
        runUntil { library.findNavController().currentDestination?.id == R.id.musicListFragment }
        assertEquals(R.id.musicListFragment, library.findNavController().currentDestination?.id)
    }

    @Test
    fun theToolbarsSearchIconOpensTheSearchScreen() {
        val library = libraryTab()
        tapShown(library.binding!!.header.icon)
        runUntil { library.findNavController().currentDestination?.id == R.id.searchFragment }
        assertEquals(R.id.searchFragment, library.findNavController().currentDestination?.id)
    }

    /** MainActivity as the start leaves it, on its library tab. */
    private fun libraryTab(): LibraryFragment {
        val host = OnlineApp().also { online = it }.open(MainActivity::class.java).navHost
        return host.childFragmentManager.primaryNavigationFragment as LibraryFragment
    }

    @Test
    fun theSyncRowScansTheDeviceIntoTheLibraryLists() {
        val app = ApplicationProvider.getApplicationContext<SalePlayerApplication>()
        // The process's database instance outlives Robolectric's app: an earlier test's, on that
        // test's file, would be the one this app reads and writes. This app opens its own.
        AppDatabase.instance = null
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
            MediaStore.Audio.Media.DATA to folder.newFile("one.mp3").path)
        FakeMediaStore.put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media._ID to 2L, MediaStore.Audio.Media.TITLE to "Song two",
            MediaStore.Audio.Media.ARTIST_ID to 8L, MediaStore.Audio.Media.ARTIST to "Ren",
            MediaStore.Audio.Media.ALBUM_ID to 4L, MediaStore.Audio.Media.ALBUM to "Red",
            MediaStore.Audio.Media.DATA to folder.newFile("two.mp3").path)
        for ((id, name) in listOf(7L to "Aoi", 8L to "Ren")) FakeMediaStore.put(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Artists._ID to id, MediaStore.Audio.Artists.ARTIST to name)
        FakeMediaStore.put(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums._ID to 3L, MediaStore.Audio.Albums.ALBUM to "Blue", MediaStore.Audio.Albums.ARTIST to "Aoi")
        FakeMediaStore.put(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums._ID to 4L, MediaStore.Audio.Albums.ALBUM to "Red", MediaStore.Audio.Albums.ARTIST to "Ren")
        FakeMediaStore.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media._ID to 10L, MediaStore.Video.Media.ARTIST to "Aoi", MediaStore.Video.Media.DATA to FakeMediaStore.mp4WithXmp(
                folder.newFile("store.mp4"), FakeMediaStore.storeXmp("V100", "O200", "Store clip", "Aoi")).path)
        FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media._ID to 20L, MediaStore.Images.Media.SIZE to 500L,
            MediaStore.Images.Media.DATA to FakeMediaStore.jpegWithXmp(folder.newFile("store.jpg"),
                FakeMediaStore.storeXmp("P300", "O400", "Jacket photo", "Aoi")).path)

        // The library tab in MainActivity: the sync row's title on one line beside its icon, the row tapped where drawn.
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val syncRow = composeRule.onNodeWithText(app.getString(R.string.inserted_ad_title), useUnmergedTree = true).assertIsDisplayed()
        val layouts = mutableListOf<TextLayoutResult>()
        syncRow.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(1, layouts.single().lineCount)
        drawPng(main.window.decorView, "library_sync_row")
        composeRule.onNodeWithText(app.getString(R.string.inserted_ad_title)).assertIsDisplayed().performClick()
        // The whole chain runs, from the start step to the album art (neither album has art on the device).
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_library").get() }
        screens.idle { work().size == 6 && work().all { it.state.isFinished } }
        assertEquals(6, work().count { it.state == WorkInfo.State.SUCCEEDED })
        // The library the sync wrote: the app component's database.
        val db = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponent).appDatabaseProvider.get()

        // The music list shows the tracks, the artist list each artist (under its own id), the album list an album.

        val tracks = screens.show(MusicListFragment(), R.id.musicListFragment).requireView()
        assertEquals(listOf("Song one", "Song two"), screens.trackTitles(tracks, 2))
        assertEquals(2, runBlocking { db.artistDao().observeArtistsWithMusic().first() }.map { it.artist.id }.toSet().size)
        val artists = screens.show(ArtistListFragment(), R.id.artistListFragment).binding!!.recyclerView
        val artistNames = { screens.bindings<ImageTextBinding2>(artists).map { it.titleText.text.toString() } }
        screens.idle { artistNames().size == 2 }
        assertEquals(listOf("Aoi", "Ren"), artistNames())
        screens.show(AlbumListFragment(), R.id.albumListFragment)
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Blue").fetchSemanticsNodes().isNotEmpty() }
        // The store's video and image are recorded with the titles their files carry.
        assertEquals(listOf("Store clip"), io { db.localVideoDao2().getAllLocalVideos() }.map { it.title })
        assertEquals(listOf("Jacket photo"), io { db.localImageDao().findByOrderNumber("O400") }.map { it.title })
    }
}
