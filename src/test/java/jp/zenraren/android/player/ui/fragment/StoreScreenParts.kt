/*
 * Builds the store screens' view models and the objects they share over one database and one API
 * server fixture, so every screen and row factory is wired to the same download controller,
 * settings and dialog channels. Properties initialise in declaration order after the constructor's
 * database and server, so login and the rights repositories can call api.service(), and the
 * download manager exists before the controller built from it. Each factory call makes a fresh
 * view model, but all of them draw on these shared properties. idleUntil drives the main looper
 * while background work runs, and close stops the server before closing the database.
 */
package jp.zenraren.android.player.ui.fragment

import app.download.storeDownloadController
import app.download.storeDownloadManager
import app.download.completeSystemDownload
import analytics.FirebaseEventLogger
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.PlaybackModule
import app.di3.InjectingApplication
import app.domain.ContentUrlProvider
import app.domain.DownloadContentsFilterUseCase
import app.domain.InAppReviewLauncher
import app.domain.LoginUseCase
import app.domain.MurketStoreUseCase
import app.domain.MusicUseCase
import app.domain.RecochokuUseCase
import app.repository.RecochokuRepositoryImpl
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import app.domain.PlayerSettingsProvider
import app.domain.RightsUrlResolver
import app.domain.untouched
import app.download.CloudRightsVideoViewModel
import app.download.ContentsLiveDataHolder
import app.download.DownloadVideoViewModelImpl
import app.download.ImageDownloadDelegate
import app.download.ItemCloudRightsImageViewModel
import app.download.storeImageUseCase
import app.download.storeVideoUseCase
import app.download.DownloadAlbumViewModelImpl
import app.download.ItemCloudRightsMusicViewModel
import app.download.MusicDownloadDelegate
import app.network2.NetworkQuery
import app.player.session.MediaSessionConnection
import app.player.session.PlayerHolder
import app.preferences.AudioQuality
import app.preferences.FrontEnv
import app.preferences.SoundQuality
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.DownloadedDocumentRepository
import app.repository.LoginSessionRepository
import app.repository.MediaLocalDataSource
import app.repository.MurketStoreRepositoryImpl
import app.repository.MusicQueries
import app.repository.PreferenceStorage
import app.repository.UrlEventBus
import app.repository.ZenraRenDownloadRepository
import app.repository.PlayerRepository
import app.repository.ContentsRepository
import app.repository.LocalDataStore
import app.repository.RightsRemoteApi
import app.repository.TimestampStore
import kotlinx.coroutines.flow.emptyFlow
import app.sortkey.FlowHandler
import app.viewmodel.MurketStoreViewModel
import com.google.android.play.core.review.ReviewManager
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.MurketRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf

/**
 * The store screens' collaborators as the app component joins them, over the Robolectric database
 * and the API server stand-in: sign-in, the Murket rights, the download controllers, the store
 * list's filters and the dialog channels. A screen whose own setup holds the database and the server
 * passes them in.
 */
class StoreScreenParts(
    val db: AppDatabase = DbTestSupport.open(),
    val api: ApiServerFixture = ApiServerFixture(),
) {
    val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    /**
     * Each exception handed to errorHandler is appended here in arrival order; nothing in this
     * class clears it, so it accumulates for the life of the object and tests can assert on its
     * contents.
     */
    val errors = mutableListOf<Exception>()
    val errorHandler = object : ExceptionHandler {
        override fun handleException(exception: Exception) { errors += exception }
    }
    /**
     * This one preference storage is passed to settingsProvider, the store use case, the content
     * URL provider, the second rights use case and the rights URL resolver, so changing a pair
     * here changes what all of them read.
     */
    val settings = unused<PreferenceStorage>(
        "getStoredQualityLevel" to Result.Success(SoundQuality.QUALITY_HIGH),
        "getStoredState" to Result.Success(AudioQuality.QUALITY_LOW),
        "getFrontEnvironment" to FrontEnv.DEVELOP,
        "isStoredActive" to false,
    )
    /**
     * DEVELOP here matches the FrontEnv.DEVELOP pair in settings and the environment given to
     * ContentUrlProvider, so the providers agree on one environment.
     */
    val settingsProvider = PlayerSettingsProvider(AppEnvironment.DEVELOP, settings)
    /**
     * The login repository reads through db.loginDao() and calls the server through api.service(),
     * both on Dispatchers.IO. The same instance backs loginUseCase, murketUseCase and the use case
     * built in murketStoreViewModel.
     */
    val login = LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
    val loginUseCase = LoginUseCase(login, untouched<LoginSessionRepository>())
    /**
     * One NetworkQuery over the app's ConnectivityManager is shared by all three row delegates and
     * by albumDownloads.
     */
    val network = NetworkQuery(app.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager)
    /**
     * The store view model receives these channels both directly and through DialogViewModelImpl,
     * so both read and write the same channels.
     */
    val dialogs = DialogEventChannels(app)
    val murketUseCase = MurketStoreUseCase(
        login, MurketStoreRepositoryImpl(MurketRightsRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO), settings,
    )
    /** The download manager over the API stand-in; DownloadManager's completion is driven by [completeSystemDownload]. */
    val manager = storeDownloadManager(app, db, api)
    /**
     * One playback use case over the database's music and pak DAOs; musicUseCase and filterUseCase
     * both read through this instance.
     */
    private val library = PlaybackModule.createPlaybackUseCase(
        FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
    )
    internal val musicUseCase = MusicUseCase(library)
    /**
     * Built from the shared database and manager. Its music, video and image downloaders back the
     * three row factories, while albumDownloads and the store view model's ContentsLiveDataHolder
     * take the controller itself.
     */
    val controller = storeDownloadController(db, manager)
    val musicController = controller.musicDownloader
    val filters = DownloadContentsFilterRepositoryImpl()
    /**
     * Only the filter repository and the library are live here; the other three sources come from
     * untouched.
     */
    val filterUseCase = DownloadContentsFilterUseCase(
        Dispatchers.IO, filters, library, untouched<MusicQueries>(),
        untouched<MediaLocalDataSource>(), untouched<DownloadedDocumentRepository>(),
    )

    /**
     * Every call returns a new view model, but it is built from the shared dialogs, controller,
     * use cases and settings. The last use case and its repository are created anew on each call,
     * over the shared login repository and api.service(). dynamicLinks defaults to false and is
     * passed straight through.
     */
    fun murketStoreViewModel(dynamicLinks: Boolean = false) = MurketStoreViewModel(
        dialogs, DialogViewModelImpl(dialogs), ContentsLiveDataHolder(controller), errorHandler, murketUseCase, loginUseCase,
        ContentUrlProvider(AppEnvironment.DEVELOP, UrlEventBus(), settings), filterUseCase,
        FirebaseEventLogger.getInstance(app), settingsProvider, dynamicLinks,
        RecochokuUseCase(login, RecochokuRepositoryImpl(RecochokuRightsRemoteDataSource(api.service(), Dispatchers.IO), untouched(), Dispatchers.IO), settings),
    )

    /**
     * Each row gets its own MusicDownloadDelegate, but every delegate drives the single
     * musicController, so a download started from one music row is held by the shared controller.
     */
    fun musicRow(track: RightsMusic) = ItemCloudRightsMusicViewModel(
        MusicDownloadDelegate(app, network, musicController, FirebaseEventLogger.getInstance(app)),
        musicUseCase, settingsProvider, app, track,
    )

    fun videoRow(video: RightsVideo) = CloudRightsVideoViewModel(
        DownloadVideoViewModelImpl(app, network, controller.videoDownloader, FirebaseEventLogger.getInstance(app)),
        storeVideoUseCase(db), settingsProvider, app, video,
    )

    fun imageRow(image: RightsImage) = ItemCloudRightsImageViewModel(
        ImageDownloadDelegate(app, network, controller.imageDownloader, FirebaseEventLogger.getInstance(app)),
        storeImageUseCase(db), settingsProvider, app, image,
    )

    fun albumDownloads() = DownloadAlbumViewModelImpl(Dispatchers.IO, app, network, controller)

    /** The screens' player view model, with no player service running: the mini player stays hidden. */
    fun playerViewModel(): PlayerViewModel {
        // Declaring this component unbindable makes Robolectric refuse binds to the player
        // service, so the MediaSessionConnection built below cannot connect to it.
        val service = ComponentName(app, "jp.zenraren.android.player.service.PlayerService")
        shadowOf(app).declareComponentUnbindable(service)
        // The resolver's sources come from unused; only the player repository is given a
        // getPlayerState pair, which returns an empty flow, so no player state ever arrives.
        return PlayerViewModel(
            app, MediaSessionConnection(app, service), RightsUrlResolver(
                unused<ZenraRenDownloadRepository>(), settings, unused<PlayerRepository>("getPlayerState" to emptyFlow<Any>()),
                unused<ContentsRepository>(), unused<LocalDataStore>(), unused<RightsRemoteApi>(),
            ), FirebaseEventLogger.getInstance(app),
            InAppReviewLauncher(unused<TimestampStore>(), unused<ReviewManager>()), PlayerHolder(),
        )
    }

    /**
     * Polls done until it returns true or 30 seconds of wall-clock time have passed. On timeout it
     * returns without failing, so callers must assert afterwards. Each pass moves the main
     * looper's clock forward 10 ms and sleeps 10 ms of real time so Dispatchers.IO work can
     * finish. For example, a condition that becomes true after three passes has advanced the
     * looper by about 30 ms.
     */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // The rights list waits between pages on the clock, which moves only as the main looper is idled.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * The server is stopped first, then the database is closed; after this neither the fixture nor
     * any view model built here should be used.
     */
    fun close() {
        api.stop()
        DbTestSupport.close(db)
    }
}
