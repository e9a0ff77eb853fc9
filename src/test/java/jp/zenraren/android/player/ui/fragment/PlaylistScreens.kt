package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import androidx.fragment.app.DialogFragment
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.tapShown
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import app.di.AppEnvironmentModule
import app.di3.InjectingApplication
import app.di2.LibraryModule
import app.domain.InAppReviewLauncher
import app.domain.MyPlaylistUseCase
import app.domain.RightsUrlResolver
import app.domain.untouched
import app.player.session.MediaSessionConnection
import app.player.session.PlayerHolder
import app.repository.AlbumRepository
import app.repository.ContentsRepository
import app.repository.DownloadQueries
import app.repository.DownloadedDocumentRepository
import app.repository.LibraryRepositoryImpl
import app.repository.LocalDataStore
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.MyPlaylistRepositoryImpl
import app.repository.PlayerRepository
import app.repository.PreferenceStorage
import app.repository.RightsRemoteApi
import app.repository.TimestampStore
import app.repository.ZenraRenDownloadRepository
import app.sortkey.FileHelper
import com.google.android.play.core.review.ReviewManager
import app.sortkey.FlowHandler
import app.ui.callbacks.AddMyPlaylistItemFragmentInjector
import app.ui.callbacks.EditMyPlaylistFragmentInjector
import app.ui.callbacks.EditMyPlaylistListFragmentInjector
import app.ui.callbacks.ManagedFragmentInjector
import app.viewmodel.AddPlaylistItemViewModel
import app.viewmodel.DebouncedSearchViewModel
import app.viewmodel.EditMyPlaylistViewModel
import app.viewmodel.HeaderEditMyPlaylistViewModel
import app.viewmodel.ItemViewModel
import app.viewmodel.LocalMusicViewModel
import app.viewmodel.LocalVideoViewModel
import app.viewmodel.MyPlaylistDetailViewModel
import app.viewmodel.MyPlaylistItemViewModel
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.SearchMyPlaylistViewModel
import app.viewmodel.TextEditViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.dialog.AddMyPlaylistItemBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.AddMyPlaylistItemBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.dialog.EditMyPlaylistBottomSheetDialogFragment
import jp.zenraren.android.player.ui.dialog.EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector
import jp.zenraren.android.player.ui.viewmodel.EditMyPlaylistListViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf

/** Any collaborator the player view model does not reach on a library screen. */
inline fun <reified T> unreached(vararg answers: Pair<String, Any>): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        answers.firstOrNull { it.first == method.name }?.second ?: throw UnsupportedOperationException(method.name)
    } as T

/** Local track [id] as the library lists it (the scanned row `localMusicRow(id, …)` plays it). */
fun localTrack(id: Long) = LocalMusicImpl(
    msMediaId = id, title = "T$id", titleReading = "", sortKey = "", msArtistId = 2,
    artistName = "Band", artistReading = "", artistSortKey = null, msAlbumId = 3,
    albumTitle = "Album", albumReading = "", albumSortKey = "", contentUri = "content://media/$id",
    imageUrl = "", trackNo = 1, discNo = 1, durationMs = 1000, fileSize = 0, bitrate = 0,
    albumArtist = "", isRingtone = false, isHires = false, addedDate = 0,
)

/** The player view model of a library screen, its session unconnected (no player service runs here). */
fun libraryPlayerViewModel(app: Application): PlayerViewModel {
    // The player service is named by its class name string, and binding to it is declared to fail.
    val service = ComponentName(app, "jp.zenraren.android.player.service.PlayerService")
    // Robolectric then refuses the bind, so the MediaSessionConnection never connects on these
    // screens.
    shadowOf(app).declareComponentUnbindable(service)
    // Each collaborator the player view model does not reach is an unreached proxy. getPlayerState
    // answers an empty flow, and any other call throws UnsupportedOperationException.
    return PlayerViewModel(
        app,
        MediaSessionConnection(app, service),
        RightsUrlResolver(
            unreached<ZenraRenDownloadRepository>(), unreached<PreferenceStorage>(),
            unreached<PlayerRepository>("getPlayerState" to emptyFlow<Any>()), unreached<ContentsRepository>(),
            unreached<LocalDataStore>(), unreached<RightsRemoteApi>(),
        ),
        FirebaseEventLogger.getInstance(app),
        InAppReviewLauncher(unreached<TimestampStore>(), unreached<ReviewManager>()),
        PlayerHolder(),
    )
}

/**
 * The my playlist screens over the Robolectric database: [component] injects each screen with the
 * factories the app component gives it, all over one [useCase] and the library search. Its tests
 * run under [PlayerScreensApplication], the app's own base.
 */
class PlaylistScreens {
    /**
     * The cast holds only while the test application is an InjectingApplication.
     */
    val app: InjectingApplication = ApplicationProvider.getApplicationContext()
    /**
     * Each PlaylistScreens instance opens its own database; close() must be called to release it.
     */
    val db: AppDatabase = DbTestSupport.open()
    /**
     * useCase and the library search share this repository, so a playlist saved through one is
     * read by the other.
     */
    private val playlists = MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO)
    val useCase = MyPlaylistUseCase(playlists, FileHelper(DbTestSupport.context()))
    /**
     * The errorHandler appends each exception passed to it, in order, for tests to check.
     */
    val errors = mutableListOf<Exception>()
    private val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) {
            errors += exception
        }
    }
    /**
     * Only the library repository, the playlist repository and FileHelper work on real data here.
     * The other sources come from untouched.
     */
    private val search = LibraryModule.provideLibraryUseCase(
        LibraryRepositoryImpl(FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO),
        untouched<DownloadQueries>(), untouched<AlbumRepository>(), untouched<MusicQueries>(),
        untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(), playlists,
        FileHelper(DbTestSupport.context()), Dispatchers.IO,
    )

    /** A review was asked for just now, so saving asks for none. */
    private val reviews = AppEnvironmentModule.createInAppReviewUseCase(app, AppEnvironment.DEVELOP, object : TimestampStore {
        // Set to the current time in seconds (milliseconds divided by 1000), so reviews sees a
        // review asked for just now.
        override var lastSyncTimestamp: Long = System.currentTimeMillis() / 1000L
    })

    /**
     * Closes only the database; the view models made from it are not touched.
     */
    fun close() = DbTestSupport.close(db)

    /**
     * Each factory below builds a new view model on every create call, but all of them share
     * useCase, errorHandler and search.
     */
    private val toolbar = object : TextEditViewModel.Factory {
        override fun create(firstValue: String?, firstText: String?, secondText: String?) = TextEditViewModel(firstValue, firstText, secondText)
    }
    /**
     * The same editor is given to both EditMyPlaylistFragment and its bottom sheet form.
     */
    private val editor = object : EditMyPlaylistViewModel.EditMyPlaylistViewModelFactory {
        override fun create(contentsType: ContentsType) =
            EditMyPlaylistViewModel(contentsType, useCase, FirebaseEventLogger.getInstance(app), reviews)
    }
    private val header = object : HeaderEditMyPlaylistViewModel.EditMyPlaylistViewModelFactory {
        override fun create(myPlaylistContentsType: ContentsType, myPlaylistId: Long, myPlaylistName: String, playlistId: String?, playlistTitle: String?) =
            HeaderEditMyPlaylistViewModel(myPlaylistContentsType, myPlaylistId, myPlaylistName, playlistId, playlistTitle, useCase)
    }
    private val items = object : ItemViewModel.Factory {
        override fun create(item: EditMyPlaylistItem) = ItemViewModel(app, item)
    }
    /**
     * Adding items reads tracks through search and writes them through useCase. Errors go to
     * errors.
     */
    private val adder = object : AddPlaylistItemViewModel.AddPlaylistItemViewModelFactory {
        override fun create(contentsType: AddPlaylistItemViewModel.ContentsKind, playlistId: Long, initialTotalCount: Int) =
            AddPlaylistItemViewModel(contentsType, playlistId, initialTotalCount, errorHandler, useCase, search)
    }
    private val searchBox = object : DebouncedSearchViewModel.DebouncedSearchViewModelFactory {
        override fun create() = DebouncedSearchViewModel()
    }
    private val musicRows = object : LocalMusicViewModel.LocalMusicViewModelFactory {
        override fun create(localMusic: LocalMusic) = LocalMusicViewModel(app, localMusic)
    }
    private val videoRows = object : LocalVideoViewModel.LocalVideoViewModelAssistedFactory {
        override fun create(localVideo: LocalVideo) = LocalVideoViewModel(app, localVideo)
    }
    /**
     * Used by SearchMyPlaylistFragment for each playlist row it shows.
     */
    private val playlistRows = object : MyPlaylistItemViewModel.MyPlaylistDetailViewModelFactory {
        override fun create(myPlaylist: MyPlaylist) = MyPlaylistItemViewModel(myPlaylist, errorHandler, useCase)
    }

    /** The fragment component of the my playlist screens. */
    val component: HostedFragmentComponent = object : HostedFragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        EditMyPlaylistListFragmentInjector, EditMyPlaylistFragmentInjector, AddMyPlaylistItemFragmentInjector,
        ManagedFragmentInjector, EditMyPlaylistBottomSheetDialogFragment_GeneratedInjector,
        AddMyPlaylistItemBottomSheetDialogFragment_GeneratedInjector {
        // The list and detail factories are built fresh on each injection, unlike the shared ones
        // above.
        override fun inject(fragment: EditMyPlaylistListFragment) {
            fragment.toolbarViewModelAssistedFactory = toolbar
            fragment.myPlaylistListViewModelAssistedFactory = object : MyPlaylistListViewModel.ContentsViewModelFactory {
                override fun create(contentsType: ContentsType) = MyPlaylistListViewModel(contentsType, errorHandler, useCase)
            }
            fragment.myPlaylistDetailViewModelFactory = object : MyPlaylistDetailViewModel.MyPlaylistDetailViewModelFactory {
                override fun create(myPlaylist: MyPlaylist, itemCount: Int) = MyPlaylistDetailViewModel(myPlaylist, itemCount, app)
            }
        }

        // The full screen and the bottom sheet below get the same four factories.
        override fun inject(fragment: EditMyPlaylistFragment) {
            fragment.toolbarViewModelAssistedFactory = toolbar
            fragment.editMyPlaylistViewModelAssistedFactory = editor
            fragment.HeaderEditMyPlaylistViewModelAssistedFactory = header
            fragment.itemEditMyPlaylistItemViewModelFactory = items
        }

        override fun inject(fragment: EditMyPlaylistBottomSheetDialogFragment) {
            fragment.toolbarViewModelAssistedFactory = toolbar
            fragment.editMyPlaylistViewModelAssistedFactory = editor
            fragment.HeaderEditMyPlaylistViewModelAssistedFactory = header
            fragment.itemEditMyPlaylistItemViewModelFactory = items
        }

        // The full screen and the bottom sheet form share the toolbar, search box, adder and the
        // music and video row factories.
        override fun injectAddMyPlaylistItem(browser: AddMyPlaylistItemFragment) {
            browser.toolbarViewModelAssistedFactory = toolbar
            browser.toolbarSearchViewModelAssistedFactory = searchBox
            browser.addMyPlaylistItemViewModelFactory = adder
            browser.itemAddMyPlaylistMusicViewModelFactory = musicRows
            browser.itemAddMyPlaylistVideoViewModelFactory = videoRows
        }

        override fun inject(fragment: AddMyPlaylistItemBottomSheetDialogFragment) {
            fragment.toolbarViewModelAssistedFactory = toolbar
            fragment.toolbarSearchViewModelAssistedFactory = searchBox
            fragment.addMyPlaylistItemViewModelFactory = adder
            fragment.itemAddMyPlaylistMusicViewModelFactory = musicRows
            fragment.itemAddMyPlaylistVideoViewModelFactory = videoRows
        }

        // The search screen searches playlists through search, the library search, not through
        // useCase directly.
        override fun injectManagedFragment(browser: SearchMyPlaylistFragment) {
            browser.searchMyPlaylistViewModelAssistedFactory = object : SearchMyPlaylistViewModel.SearchMyPlaylistViewModelFactory {
                override fun create(type: ContentsType) = SearchMyPlaylistViewModel(type, errorHandler, search)
            }
            browser.itemMyPlaylistViewModelAssistedFactory = playlistRows
        }

        // Pairs each view model class that the screens get from Hilt's default factory with its
        // maker.
        override fun getHiltInternalFactoryFactory() = hiltViewModels(
            PlayerViewModel::class.java to { libraryPlayerViewModel(app) },
            EditMyPlaylistListViewModel::class.java to { EditMyPlaylistListViewModel(useCase) },
        )
    }

    /** Stands the app's nav host beside [fragment], records where the screen goes, and returns the controller. */
    fun navigation(fragment: Fragment, at: Int, args: Bundle?, opened: MutableList<Int>): NavController {
        // recordingNavHost is given opened, which the class's navigation list is kept in.
        val nav = recordingNavHost(fragment.requireActivity(), R.id.nav_host_fragment, opened)
        // Moves to the screen's own destination first, with its arguments.
        nav.navigate(at, args)
        // Cleared after the first navigate, so opened holds only the moves the screen makes
        // afterward.
        opened.clear()
        // Navigation.findNavController searches the view tree for this tag, so calls made from the
        // fragment's view reach nav.
        Navigation.setViewNavController(fragment.requireView(), nav)
        return nav
    }

    /**
     * Up to 250 rounds of idling the main looper and then checking; the sleeps alone add up to
     * about 5 s. It returns silently when done never comes, so the caller must assert.
     */
    fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    fun viewWithText(root: View, text: String): View? {
        // EditText is a TextView too, so it is excluded here: a field holding the text never
        // matches.
        if (root is TextView && root !is EditText && root.text.toString() == text) return root
        // Depth first: the first matching descendant wins, and later siblings are not searched.
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * The first EditText in depth-first order, or null when the tree has none.
     */
    fun editText(root: View): EditText? = when (root) {
        is EditText -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { editText(root.getChildAt(it)) }
        else -> null
    }
}

/**
 * My playlists as MainActivity shows them, over the app's own component and database: [open] stores
 * the library's tracks T1–T3 and the music playlists given (name to track ids), then taps the
 * library tab's My playlists row.
 */
class MyPlaylistsInMainActivity {
    /**
     * The app's own component and database, through OnlineApp.
     */
    val online = OnlineApp()
    /**
     * Getters, so each read asks the component's provider again.
     */
    private val component get() = online.component
    val db: AppDatabase get() = component.appDatabaseProvider.get()
    val useCase: MyPlaylistUseCase get() = component.myPlaylistUseCaseProvider.get()
    /** When a review was last asked for (0: never). */
    val reviewAsked: Long get() = component.inAppReviewRepositoryProvider.get().lastSyncTimestamp
    lateinit var activity: MainActivity
    /**
     * Null while the controller has no current destination.
     */
    val destination: Int? get() = activity.navHost.navController.currentDestination?.id

    fun open(vararg playlists: Pair<String, List<Long>>): Map<String, Long> {
        // Inserts library rows for track ids 1 to 3, which the ids given to localTrack must fall
        // within.
        DbTestSupport.io { (1L..3L).forEach { db.localMusicDao2().insert(app.domain.localMusicRow(it, 10)) } }
        // The Success cast throws ClassCastException when saving fails. With a repeated name,
        // associate keeps the last id; for example "A" to [1, 2] maps "A" to the id that
        // replacePlaylistContents returned.
        val ids = playlists.associate { (name, tracks) ->
            name to runBlocking { (useCase.replacePlaylistContents(0, name, ContentsType.MUSIC, tracks.map(::localTrack)) as Result.Success).data }
        }
        // Opened only after the data is stored, so the first screen reads it.
        activity = online.open(MainActivity::class.java)
        // The library tab's My playlists row (ResourceTitleViewModel: option 1's title).
        tap(viewWithText(activity.window.decorView, activity.getString(app.R.string.resource_option1_title))!!.parent as View)
        // Waits until the controller reaches my_playlist_dest; the result of idle is not checked
        // here.
        idle { destination == R.id.my_playlist_dest }
        return ids
    }

    /** The stored playlists' names, and each one's track titles. */
    fun stored(): Map<String, List<String>> = runBlocking {
        (useCase.getMusicPlaylists() as Result.Success).data.associate { playlist ->
            playlist.myPlaylistName to ((useCase.observeMusicContents(playlist.myPlaylistId).first() as Result.Success).data
                .myPlaylistItemList.map { (it.contents as LocalMusic).title })
        }
    }

    /** Runs the main looper, its clock moving, until [done] (30 s at most); whether it came. */
    fun idle(done: () -> Boolean = { true }): Boolean {
        // Wall-clock limit; the looper's own clock moves 50 ms each round, independently of it.
        val end = System.currentTimeMillis() + 30_000
        // A do-while, so the default done is checked once after one idle and returns true.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        // Reached only after 30 s of wall time with done still false.
        return false
    }

    /** Taps [view] as a finger does, where it is drawn on the screen. */
    fun tap(view: View) {
        // tapShown taps where the view is drawn; idle() then lets the tap's work run.
        tapShown(view)
        idle()
    }

    /** The first view under [root] (depth first) that [match]es. */
    fun find(root: View, match: (View) -> Boolean): View? {
        // Checks the root first, then each child's subtree in order.
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * Unlike PlaylistScreens.viewWithText, an EditText whose text matches is found too.
     */
    fun viewWithText(root: View, text: String): View? = find(root) { it is TextView && it.text.toString() == text }

    /** The window of the sheet or dialog [F] shown over the screen. */
    inline fun <reified F : DialogFragment> sheet(): View =
        activity.navHost.childFragmentManager.fragments.filterIsInstance<F>().single().requireDialog().window!!.decorView

    /**
     * The tables are cleared after closing the app, and db is read through the component's
     * provider.
     */
    fun close() {
        online.close()
        DbTestSupport.io { db.clearAllTables() }
    }
}
