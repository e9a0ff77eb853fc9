package jp.zenraren.android.player.ui.fragment

import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.databinding.ImageTextBinding2
import app.domain.FakeMediaStore
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import app.viewmodel.ResourceTitleViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.data.db.DbTestSupport.io
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The library tab (library_dest): its menu rows, the list's title row, where a row leads, and its sync row. */
@RunWith(RobolectricTestRunner::class)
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

    private val screensMade = lazy { LibraryScreens() }
    private val screens by screensMade
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
        if (screensMade.isInitialized()) screens.close()
        WorkManagerImpl.setDelegate(null)
    }

    /** MainActivity as the start leaves it, on its library tab. */
    private fun libraryTab(): LibraryFragment {
        val host = OnlineApp().also { online = it }.open(MainActivity::class.java).navHost
        return host.childFragmentManager.primaryNavigationFragment as LibraryFragment
    }

    @Test
    fun theMenuRowsTheListTitleAndTheEmptyHistoryShowUnderTheToolbarAndAMenuRowOpensItsScreen() {
        val library = libraryTab()
        val view = library.requireView()
        // Nothing played yet: the recently-played list shows its empty message.
        val titles = (ResourceTitleViewModel.resIds + R.string.key_library_header_list_title + R.string.list_empty_message)
            .map(view.context::getString)
        assertEquals(titles, titles.filter { viewsWithText(view, it).isNotEmpty() })
        viewsWithText(view, titles.first()).forEach { assertBelow(library.binding!!.header.root, it) }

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

    @Test
    fun theSyncRowScansTheDeviceIntoTheLibraryLists() {
        val app = ApplicationProvider.getApplicationContext<SalePlayerApplication>()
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
        FakeMediaStore.put(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Artists._ID to 7L, MediaStore.Audio.Artists.ARTIST to "Aoi")
        FakeMediaStore.put(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Albums._ID to 3L, MediaStore.Audio.Albums.ALBUM to "Blue", MediaStore.Audio.Albums.ARTIST to "Aoi")
        FakeMediaStore.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media._ID to 10L, MediaStore.Video.Media.ARTIST to "Aoi", MediaStore.Video.Media.DATA to FakeMediaStore.mp4WithXmp(
                folder.newFile("store.mp4"), FakeMediaStore.storeXmp("V100", "O200", "Store clip", "Aoi")).path)
        FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media._ID to 20L, MediaStore.Images.Media.SIZE to 500L,
            MediaStore.Images.Media.DATA to FakeMediaStore.jpegWithXmp(folder.newFile("store.jpg"),
                FakeMediaStore.storeXmp("P300", "O400", "Jacket photo", "Aoi")).path)

        screens.show(LibraryFragment(), R.id.library_dest)
        composeRule.onNodeWithText(app.getString(R.string.inserted_ad_title)).performClick()
        // The whole chain runs, from the start step to the album art.
        val work = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_library").get() }
        screens.idle { work().size == 6 && work().all { it.state.isFinished } }
        assertEquals(6, work().count { it.state.isFinished })

        // The music list shows the track, the artist list its artist, the album list its album.

        val tracks = screens.show(MusicListFragment(), R.id.musicListFragment).requireView()
        assertEquals(listOf("Song one"), screens.trackTitles(tracks, 1))
        val artists = screens.show(ArtistListFragment(), R.id.artistListFragment).binding!!.recyclerView
        val artistNames = { screens.bindings<ImageTextBinding2>(artists).map { it.titleText.text.toString() } }
        screens.idle { artistNames().isNotEmpty() }
        assertEquals(listOf("Aoi"), artistNames())
        screens.show(AlbumListFragment(), R.id.albumListFragment)
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("Blue").fetchSemanticsNodes().isNotEmpty() }
        // The store's video and image are recorded with the titles their files carry.
        assertEquals(listOf("Store clip"), io { screens.db.localVideoDao2().getAllLocalVideos() }.map { it.title })
        assertEquals(listOf("Jacket photo"), io { screens.db.localImageDao().findByOrderNumber("O400") }.map { it.title })
    }
}
