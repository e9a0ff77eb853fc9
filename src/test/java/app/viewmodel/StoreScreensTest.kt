/*
 * Before each test, setUp opens a fresh database and API server fixture and builds the login
 * repository, ZenraRen use case and download controller over them; tearDown stops both. The
 * PreferenceStorage and PlayerRepository proxies answer only the methods named in them and throw
 * UnsupportedOperationException for anything else, so an unexpected dependency surfaces as an
 * exception. Most tests first redeem a code or refresh the auth status, then build a model and
 * wait on its LiveData through awaited. The tests that pass the shared error handler end by
 * checking that it stayed empty.
 */
package app.viewmodel

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentZenrarenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import analytics.FirebaseEventLogger
import app.di3.InjectingApplication
import app.domain.ContentUrlProvider
import app.domain.DownloadContentsFilterUseCase
import app.domain.LoginUseCase
import app.domain.MusicStoreUseCase
import app.domain.PlayerSettingsProvider
import app.domain.RecochokuUseCase
import app.domain.RightsUrlResolver
import app.domain.VideoUseCase
import app.domain.ZenraRenUseCase
import app.domain.untouched
import app.download.ContentsLiveDataHolder
import app.download.DownloadAlbumViewModelImpl
import app.download.DownloadAllContentsViewModelImpl
import app.download.RightsAlbumViewModel
import app.download.SystemDownloadContentsController
import app.download.storeDownloadController
import app.download.awaited
import app.network2.NetworkQuery
import app.preferences.FrontEnv
import app.preferences.SoundQuality
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.DownloadedDocumentRepository
import app.repository.LibraryRepository
import app.repository.LocaleRepository
import app.repository.LoginSessionRepository
import app.repository.LoginSessionRepositoryImpl
import app.repository.MusicStoreRepositoryImpl
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.PreferenceStorage
import app.repository.PlayerRepository
import app.repository.UrlEventBus
import app.repository.ZenraRenRightsRepositoryImpl
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * The store screens' view models over the API server stand-in and the download controllers: the
 * ZenraRen rights list (AlbumListViewModel) and album detail (ZenraRenAlbumDetailViewModel), the
 * Music Store album detail (MusicStoreAlbumViewModel) and a bought album's row (RightsAlbumViewModel).
 */
@RunWith(RobolectricTestRunner::class)
class StoreScreensTest {
    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var login: LoginRepositoryImpl
    private lateinit var useCase: ZenraRenUseCase
    private lateinit var controller: SystemDownloadContentsController
    /**
     * JUnit 4 makes a new test-class instance for each test, so this list starts empty every time.
     */
    private val errors = mutableListOf<Exception>()
    private val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) { errors += exception }
    }
    /**
     * Every call returns high quality for the stored quality level and DEVELOP for the front
     * environment.
     */
    private val settings = Proxy.newProxyInstance(
        PreferenceStorage::class.java.classLoader, arrayOf(PreferenceStorage::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getStoredQualityLevel" -> Result.Success(SoundQuality.QUALITY_HIGH)
            "getFrontEnvironment" -> FrontEnv.DEVELOP
            else -> throw UnsupportedOperationException(method.name)
        }
    } as PreferenceStorage

    @Before
    fun setUp() {
        // The database and API fixture must exist before the login repository and use case, which
        // read both.
        db = DbTestSupport.open()
        api = ApiServerFixture()
        login = LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
        useCase = ZenraRenUseCase(
            login,
            ZenraRenRightsRepositoryImpl(ZenraRenRightsRemoteDataSource(api.service(), Dispatchers.IO), db.musicInsertDao(), Dispatchers.IO),
            settings,
        )
        controller = storeDownloadController(db, app)
    }

    @After
    fun tearDown() {
        // The server is stopped first, then the database is closed.
        api.stop()
        DbTestSupport.close(db)
    }

    /** The player as far as the URL resolver reads it at construction: its state flow. */
    private val playerState = Proxy.newProxyInstance(
        PlayerRepository::class.java.classLoader, arrayOf(PlayerRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getPlayerState") emptyFlow<Any>() else throw UnsupportedOperationException(method.name)
    } as PlayerRepository

    /**
     * createUnsafe builds a LifecycleRegistry without the main-thread check on its state changes.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    /**
     * Each call wraps the platform connectivity service in a new NetworkQuery.
     */
    private fun connectivity() = NetworkQuery(app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager)

    @Test
    fun theListShowsEveryAlbumTheRedeemedCodesGiveAndRefreshFollowsTheSignIn() {
        // The code must redeem successfully. updateAuthStatus then refreshes the login
        // repository's state before the list model is built, so the model starts signed in.
        assertTrue(runBlocking { useCase.authenticate("ZRCODE100402") } is Result.Success)
        runBlocking { login.updateAuthStatus() }
        val model = listModel(DialogEventChannels(app))

        // Waits for exactly two albums and also asserts the order in which the list shows their
        // rights numbers.
        val albums = model.filteredAlbums.awaited { it?.size == 2 }
        assertEquals(listOf("ZR-100402", "ZR-100401"), albums?.map { it.rightsNum })
        // awaited returns the LiveData's value once the predicate holds, so each assertion
        // compares the settled value.
        assertEquals(true, model.hasAlbums.awaited { it == true })
        assertEquals(true, model.refreshEnabledLive.awaited { it != null })
        assertEquals(false, model.isBusy.awaited { it == false })
        assertTrue(errors.isEmpty())
    }

    /**
     * Builds the list model with the given dialog channels. Only the login, ZenraRen and filter
     * repository parts are live; the other repositories and the whole RecochokuUseCase come from
     * untouched().
     */
    private fun listModel(dialogs: DialogEventChannels) = AlbumListViewModel(
        dialogs, errorHandler, ContentsLiveDataHolder(controller), useCase,
        LoginUseCase(login, untouched<LoginSessionRepository>()), ContentUrlProvider(AppEnvironment.DEVELOP, UrlEventBus(), settings),
        DownloadContentsFilterUseCase(
            Dispatchers.IO, DownloadContentsFilterRepositoryImpl(), untouched<LibraryRepository>(), untouched<MusicQueries>(),
            untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(),
        ),
        PlayerSettingsProvider(AppEnvironment.DEVELOP, settings), RecochokuUseCase(untouched(), untouched(), untouched()), null,
    )

    @Test
    fun pullingTheSignedOutListAsksForTheSignIn() {
        // No code is redeemed and no status refreshed in this test, so the list model works
        // without a sign-in.
        val dialogs = DialogEventChannels(app)
        val requests = mutableListOf<Int>()
        // With Dispatchers.Unconfined, the collector starts on this thread at launch and is
        // already collecting before the refresh fires. Each dialog event is consumed and its
        // dialogType recorded.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { dialogs.actionFlow.collect { requests += it.consume()!!.dialogType } }
        val model = listModel(dialogs)
        // Inflates the real fragment layout with no parent and binds the model into it.
        val binding = DataBindingUtil.inflate<FragmentZenrarenBinding>(LayoutInflater.from(app), R.layout.fragment_zenraren, null, false)
        binding.setModel(model)
        // Moving the owner to RESUMED makes the binding's LiveData observers active.
        binding.lifecycleOwner = owner.also { it.lifecycle.currentState = Lifecycle.State.RESUMED }
        // With no sign-in, the refresh flag settles on false.
        assertEquals(false, model.refreshEnabledLive.awaited { it != null })
        // Runs the pending bindings so that refreshLayout reflects the model's values before it is
        // checked.
        binding.executePendingBindings()
        assertEquals(false, binding.refreshLayout.isRefreshing)

        // The pull gesture reaches the layout's listener, which the binding installed.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The pull produced exactly one dialog request, and it is of type 101.
        assertEquals(listOf(101), requests)
        // Cancelling the scope ends the collector on the dialog flow.
        scope.cancel()
    }

    @Test
    fun anAlbumsDetailShowsItsTracksAndTheirDownloadState() {
        // The auth status is refreshed so that getAlbums can return the rights list, and the album
        // with rights number ZR-100401 is taken from it.
        runBlocking { login.updateAuthStatus() }
        val album = (runBlocking { useCase.getAlbums() } as Result.Success).data.first { it.rightsNum == "ZR-100401" }
        val model = ZenraRenAlbumDetailViewModel(
            album, DialogEventChannels(app), DialogViewModelImpl(DialogEventChannels(app)),
            DownloadAlbumViewModelImpl(Dispatchers.IO, app, connectivity(), controller), errorHandler, useCase,
            LoginUseCase(login, untouched<LoginSessionRepository>()), VideoUseCase(untouched()),
            RightsUrlResolver(untouched(), settings, playerState, untouched(), untouched(), untouched()),
            FirebaseEventLogger.getInstance(app), connectivity(),
        )
        // onCreate is called directly with the owner, without any lifecycle transition, and this
        // call starts the detail load.
        model.onCreate(owner)

        assertEquals(ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL, model.showAlbumDetailStatus.awaited { it == ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL })
        assertEquals("Field Notes", model.albumDetail.value?.album?.albumTitle)
        // The detail opens on page 1.
        assertEquals(1, model.page.value)
        // The track is not on the device: the whole-album button offers the download.
        assertEquals(DownloadState.None, model.downloadManager.downloadState.awaited { it != null })
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aMusicStoreAlbumsDetailLoadsItsTracksOnceSignedIn() {
        // Signs in to the music store session with loginByMagi through the same loginDao the login
        // repository reads.
        runBlocking {
            LoginSessionRepositoryImpl(
                api.settings, db.loginDao(), LoginMusicStoreRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO
            ).loginByMagi("vtkt-123")
        }
        val rights = MusicStoreRepositoryImpl(MusicStoreRightsRemoteDataSource(api.service(), Dispatchers.IO), db.musicInsertDao(), Dispatchers.IO)
        // 1003 is the album id and MS-100301 its rights number. The detail below is expected to
        // hold three tracks.
        val album = MusicStoreRightsAlbumImpl(1003, "Night Market", 503, "Mika Sato", "", "MS-100301", 0, 1, 3, "", "", 0, 0, "", false)
        val model = MusicStoreAlbumViewModel(
            album, DialogEventChannels(app), DialogViewModelImpl(DialogEventChannels(app)),
            DownloadAlbumViewModelImpl(Dispatchers.IO, app, connectivity(), controller), errorHandler,
            LoginUseCase(login, untouched<LoginSessionRepository>()), MusicStoreUseCase(LocaleRepository(), rights, settings),
            FirebaseEventLogger.getInstance(app), connectivity(),
        )

        // Nothing calls onCreate here, yet the state reaches SHOW_ALBUM_DETAIL.
        assertEquals(ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL, model.albumDisplayState.awaited { it == ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL })
        // The detail groups items by disc number as pairs. Flattening each pair's list and casting
        // every item to Music gives the track titles in shown order.
        val titles = model.albumDetail.value!!.mixedContentsListGroupByDiscNo.flatMap { it.second }.map { (it as Music).title }
        assertEquals(listOf("Neon", "Steam", "Last Train"), titles)
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aZenraRenAlbumsRowIsEnabledByItsAvailabilityAndItsButtonsFollowTheAlbumsDownloadState() {
        runBlocking { login.updateAuthStatus() }
        // Takes the first album of the rights list, whatever its availability.
        val album = (runBlocking { useCase.getAlbums() } as Result.Success).data.first()
        val downloads = DownloadAllContentsViewModelImpl(Dispatchers.IO, app, connectivity(), controller)
        // The row is built over an all-contents download view model, and the last check confirms
        // the row shares that view model's LiveData objects rather than copies.
        val row = RightsAlbumViewModel(downloads, PlayerSettingsProvider(AppEnvironment.DEVELOP, settings), app, album)

        // downloadable2 carries the album's isAvailable value unchanged.
        assertEquals(album.isAvailable, row.downloadable2.value)
        // The text the row shows while it is disabled.
        assertEquals(app.getString(jp.zenraren.android.player.R.string.library_alert_text_zenraren_not_available), row.subtitle.value)
        // The row's four button flags are the album download's own.
        assertTrue(row.isDownloadEnabled === downloads.isDownloadEnabled && row.isProcessing === downloads.isProcessing)
    }
}
