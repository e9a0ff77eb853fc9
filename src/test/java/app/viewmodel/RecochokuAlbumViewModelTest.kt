/*
 * Checks that an album detail view model starts on the skeleton state and switches to the album
 * detail once a lifecycle owner reaches CREATED. The use cases are built by hand: a real
 * repository over the API server fixture, a do-nothing track insert DAO, and reflective proxies
 * that give fixed answers for whole interfaces. A download view model is assembled from
 * storeDownloadManager and the music, video and image controllers. The load runs on
 * Dispatchers.IO, so the test idles the Robolectric main looper in a polling loop before it
 * asserts.
 */
package app.viewmodel

import app.download.storeDownloadManager
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import analytics.FirebaseEventLogger
import app.di3.InjectingApplication
import app.domain.ImageUseCase
import app.domain.LoginUseCase
import app.domain.MusicUseCase
import app.domain.PakUseCase
import app.domain.RecochokuUseCase
import app.domain.VideoUseCase
import app.domain.untouched
import app.download.DownloadAlbumViewModelImpl
import app.download.DownloadDependencyHolder
import app.download.ImageDownloadFilter
import app.download.ImagePdfDownloadFilter
import app.download.MusicDownloadHandler
import app.download.RingtoneDownloadHandler
import app.download.SystemDownloadContentsController
import app.download.SystemDownloadImageController
import app.download.SystemDownloadManager
import app.download.SystemDownloadMusicController
import app.download.SystemDownloadVideoController
import app.download.VideoDownloadFilter
import app.network2.NetworkQuery
import app.history.dao.MusicInsertDao
import app.preferences.SoundQuality
import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity
import app.repository.LoginRepository
import app.repository.PreferenceStorage
import app.repository.RecochokuRepositoryImpl
import app.repository.SessionStateRepositoryImpl
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.ShowAlbumDetailStatus
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The Recochoku album detail screen's view model: the detail comes from the API stand-in once the screen is created. */
@RunWith(RobolectricTestRunner::class)
class RecochokuAlbumViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    private val api = ApiServerFixture()

    /**
     * Shuts down this test instance's API server fixture after each test.
     */
    @After
    fun stop() = api.stop()

    /**
     * Builds a java.lang.reflect.Proxy for interface T in which every method returns answer(method
     * name) and the arguments are ignored. Reified T lets T::class.java be read at run time.
     * crossinline is required because answer is called from inside the handler lambda given to the
     * proxy, not directly in this function's body.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * The music, video and image controllers and the dependency holder all share the one manager,
     * so every download path in the view model goes through the same download manager.
     */
    private fun downloads(): DownloadAlbumViewModelImpl {
        val manager = storeDownloadManager(app)
        val pakUseCase = PakUseCase(untouched(), untouched(), SessionStateRepositoryImpl())
        val musicUseCase = MusicUseCase(untouched())
        val imageUseCase = ImageUseCase(untouched(), untouched())
        val controller = SystemDownloadContentsController(
            SystemDownloadMusicController(MusicDownloadHandler(manager, musicUseCase, pakUseCase), RingtoneDownloadHandler(manager, musicUseCase, pakUseCase)),
            SystemDownloadVideoController(VideoDownloadFilter(manager, VideoUseCase(untouched()), pakUseCase)),
            SystemDownloadImageController(ImageDownloadFilter(manager, imageUseCase, pakUseCase), ImagePdfDownloadFilter(manager, imageUseCase)),
            DownloadDependencyHolder(manager),
        )
        return DownloadAlbumViewModelImpl(Dispatchers.IO, app, network, controller)
    }

    /**
     * This is a property initialised when the class is constructed, so it is already set when a
     * test later calls downloads(), even though it is declared below it. The !! fails at once if
     * the connectivity service is missing.
     */
    private val network = NetworkQuery(app.getSystemService(ConnectivityManager::class.java)!!)

    @Test
    fun theAlbumDetailReplacesTheSkeletonOnceTheScreenIsCreated() {
        val errors = mutableListOf<Exception>()
        // Every call on the LoginRepository proxy throws with the method's name, so loading this
        // detail must not reach the login repository. Every call on the PreferenceStorage proxy
        // returns Success with high sound quality.
        val recochokuUseCase = RecochokuUseCase(
            answering<LoginRepository> { error("unexpected call $it") },
            RecochokuRepositoryImpl(
                RecochokuRightsRemoteDataSource(api.service(), Dispatchers.IO),
                object : MusicInsertDao {
                    override fun insertAll(entities: List<CachedAlbumTrackEntity>) {}
                },
                Dispatchers.IO,
            ),
            answering<PreferenceStorage> { Result.Success(SoundQuality.QUALITY_HIGH) },
        )
        // The type argument of answering is inferred from LoginUseCase's first parameter, and
        // every method on that proxy returns Result.Error with a not-signed-in exception.
        val loginUseCase = LoginUseCase(answering { Result.Error(IllegalStateException("not signed in")) }, untouched())
        val dialogs = DialogEventChannels(app)
        // 1001 is the album id that the last assertions expect to find on the loaded detail.
        val album = RecochokuRightsAlbumImpl(1001, "Blue Hour", -1L, "", "", "RC-100101", 0L, 1, 4, "", "", 0L, 0L, "", false)
        val viewModel = RecochokuAlbumViewModel(
            album, dialogs, DialogViewModelImpl(dialogs), downloads(),
            object : ExceptionHandler { override fun handleException(exception: Exception) { errors += exception } },
            loginUseCase, recochokuUseCase, FirebaseEventLogger.getInstance(app), network,
        )
        // Gives the LiveData an active observer. A derived LiveData only computes its value while
        // it is observed.
        viewModel.showAlbumDetailState.observeForever { }
        assertEquals(ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN, viewModel.showAlbumDetailState.value)

        // The view model is added as a lifecycle observer. Moving the registry to CREATED
        // dispatches its create event, and that event is what starts the load.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        owner.lifecycle.addObserver(viewModel)
        owner.lifecycle.currentState = Lifecycle.State.CREATED

        // Polls for at most 5000 ms and stops as soon as albumDetail has a value. Each pass idles
        // the main looper so that work posted to it from IO threads runs, then sleeps 10 ms. If
        // time runs out, the next assertion fails on a null id.
        val end = System.currentTimeMillis() + 5000
        while (viewModel.albumDetail.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1001L, viewModel.albumDetail.value?.album?.albumId)
        assertEquals(ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL, viewModel.showAlbumDetailState.value)
        // The exception handler above records anything the view model reports, so this list must
        // still be empty.
        assertTrue(errors.isEmpty())
    }
}
