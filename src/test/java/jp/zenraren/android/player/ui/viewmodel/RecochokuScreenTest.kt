/*
 * Tests RecochokuViewModel against real repositories over a DbTestSupport database and an
 * ApiServerFixture whose Recochoku rights the init block replaces with three rows. The download
 * manager and controller are shared fields, so the tests can check that nothing was queued. Dialog
 * requests are read from `dialogs.actionFlow` by a collector in `scope`. tearDown cancels that
 * scope before stopping the server and closing the database. The tests cover a pull to refresh,
 * download-all preparation, download-all stopping when an album's detail fails, and download-all
 * run on two screens in turn. That last test decodes the JSON left in the settings.
 */
package jp.zenraren.android.player.ui.viewmodel

import app.download.storeDownloadManager
import analytics.FirebaseEventLogger
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import apiserver.StubRight
import app.di3.InjectingApplication
import app.domain.ContentUrlProvider
import app.domain.DownloadContentsFilterUseCase
import app.domain.LoginUseCase
import app.domain.PlayerSettingsProvider
import app.domain.RecochokuDownloadUseCase
import app.domain.RecochokuUseCase
import app.domain.untouched
import app.download.ContentsLiveDataHolder
import app.download.DownloadAllContentsViewModelImpl
import app.download.SystemDownloadManager
import app.download.awaited
import app.download.storeDownloadController
import app.network2.NetworkQuery
import app.preferences.AppPreferences
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.repository.RecochokuDownloadRepositoryImpl
import app.repository.RecochokuRepositoryImpl
import app.repository.UrlEventBus
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsVideoImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Recochoku rights screen's view models over the API stand-in, the filter store and the download controllers. */
@RunWith(RobolectricTestRunner::class)
class RecochokuScreenTest {
    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    private val db = DbTestSupport.open()
    private val api = ApiServerFixture()
    /**
     * Kept as a field so the tests can read its pending and active downloads.
     */
    private val manager = storeDownloadManager(app)
    /**
     * The one controller is passed to ContentsLiveDataHolder, to DownloadAllContentsViewModelImpl
     * and again among the last arguments in screen().
     */
    private val controller = storeDownloadController(db, manager)
    /**
     * Shared by every screen() call, so the last download id saved by one view model is visible to
     * the next.
     */
    private val settings = PreferenceStorageImpl(AppPreferences(app))
    private val network = NetworkQuery(app.getSystemService(ConnectivityManager::class.java)!!)
    private val filters = DownloadContentsFilterUseCase(
        Dispatchers.IO, DownloadContentsFilterRepositoryImpl(), untouched(), untouched(), untouched(), untouched(),
    )
    /**
     * Filled by the ExceptionHandler given to each view model; the download-all test requires it
     * to stay empty.
     */
    private val errors = mutableListOf<Exception>()
    private val dialogs = DialogEventChannels(app)
    /**
     * Unconfined runs a launched collector on the calling thread up to its first suspension, so it
     * is already collecting before screen() is built.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    init {
        // The user's Recochoku rights: a single track, a video and a whole album, newest first.
        val data = api.server.data
        // Clearing first means each test sees exactly the three rights added below, whatever the
        // fixture held before.
        data.recochokuRights.clear()
        data.recochokuRights += StubRight("RC-S1", data.albums[0], data.albums[0].tracks[0], 3, "Single")
        data.recochokuRights += StubRight("RC-V1", data.albums[3], data.albums[3].tracks[0], 2, "Video")
        data.recochokuRights += StubRight("RC-A1", data.albums[1], data.albums[1].tracks[0], 1, "Album")
    }

    @After
    fun tearDown() {
        scope.cancel()
        api.stop()
        DbTestSupport.close(db)
    }

    /**
     * Each call builds a new view model with a new login repository over the shared database,
     * server, settings and controller.
     */
    private fun screen(): RecochokuViewModel {
        val login = LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
        return RecochokuViewModel(
            dialogs, DialogViewModelImpl(dialogs), ContentsLiveDataHolder(controller),
            DownloadAllContentsViewModelImpl(Dispatchers.IO, app, network, controller),
            object : ExceptionHandler { override fun handleException(exception: Exception) { errors += exception } },
            RecochokuUseCase(login, RecochokuRepositoryImpl(RecochokuRightsRemoteDataSource(api.service(), Dispatchers.IO), db.musicInsertDao(), Dispatchers.IO), settings),
            LoginUseCase(login, untouched()), ContentUrlProvider(AppEnvironment.DEVELOP, UrlEventBus(), settings), filters,
            PlayerSettingsProvider(AppEnvironment.DEVELOP, settings),
            RecochokuDownloadUseCase(RecochokuDownloadRepositoryImpl(RecochokuDownloadRemoteDataSource(api.service(), Dispatchers.IO), api.settings, Dispatchers.IO), settings),
            FirebaseEventLogger.getInstance(app), network, controller, false, null, false,
        )
    }

    @Test
    fun aPullFetchesTheRightsAgainBehindTheLoadingDialog() {
        val requests = mutableListOf<Int>()
        // Records the dialog type of every action; consume()!! fails if an event arrives already
        // consumed.
        scope.launch { dialogs.actionFlow.collect { requests += it.consume()!!.dialogType } }
        val model = screen()
        model.items.awaited { it?.size == 3 }
        // Waits for the first load to settle before changing the server data, so the refresh is
        // what picks up the new row.
        model.isRefreshing.awaited { it == false }

        val data = api.server.data
        // A fourth right, the second track of the first album.
        data.recochokuRights += StubRight("RC-S2", data.albums[0], data.albums[0].tracks[1], 0, "Single")
        model.onRefresh()

        assertEquals(4, model.items.awaited { it?.size == 4 }?.size)
        // Across the first load and the refresh, exactly one dialog request arrives, of type 101.
        assertEquals(listOf(101), requests)
    }

    @Test
    fun downloadAllPreparesEveryRowWithTheAlbumsTracksAndWithoutStorageAsksForItFirst() {
        val model = screen()
        // download-all starts only once the three rows are displayed.
        model.displayList.awaited { it?.size == 3 }
        model.readyForAllDownload()

        // The album row stands for its tracks, fetched from its detail.
        val all = model.downloadedContents.awaited { it?.size == 4 }
        // Each entry must be a music or a video right; anything else fails the cast.
        assertEquals(listOf("RC-S1", "RC-V1", "RC-A1", "RC-A1"), all?.map { (it as? RecochokuRightsMusicImpl)?.rightsNum ?: (it as RecochokuRightsVideoImpl).rightsNum })
        assertEquals(listOf("Paper Moon", "Harbor"), model.readyAlbumEventLive.value?.consume()?.list?.map { it.title })
        // The saved id holds the album's right number, so the prepared list is stored before any
        // download starts.
        assertTrue(model.recochokuDownloadUseCase.settingsRepository.getLastDownloadId().contains("RC-A1"))
        // No storage permission yet: the screen is asked to request it and nothing is queued.
        assertTrue(model.downloadManager.downloadEvent.awaited { it != null } != null)
        assertTrue(manager.pendingRequests.isEmpty() && manager.activeDownloads.isEmpty())
        assertTrue(errors.isEmpty())
    }

    @Test
    fun downloadAllStopsWhenAnAlbumsDetailFailsAndSavesOrStartsNothing() {
        val model = screen()
        model.displayList.awaited { it?.size == 3 }
        // The album's right is gone on the server by the time its detail is asked for.
        api.server.data.recochokuRights.removeAll { it.number == "RC-A1" }
        model.readyForAllDownload()

        // Waits for editing to end before checking that nothing was saved or prepared.
        model.isEditingLive.awaited { it == false }
        assertEquals("", model.recochokuDownloadUseCase.settingsRepository.getLastDownloadId())
        assertNull(model.downloadedContents.value)
    }

    @Test
    fun downloadAllOnTheScreenOpenedAgainSavesEachRowOnce() {
        // Two screens in turn share the settings. Each runs download-all to completion, and only
        // the second run's saved string is kept.
        val saved = (1..2).map {
            val model = screen()
            model.displayList.awaited { it?.size == 3 }
            model.readyForAllDownload()
            model.downloadedContents.awaited { it?.size == 4 }
            model.recochokuDownloadUseCase.settingsRepository.getLastDownloadId()
        }.last()

        // One entry in each list means the second run replaced the first run's saved entries
        // instead of adding to them.
        val cache = Json.decodeFromString(RecochokuViewModel.RecochokuAllDownloadCache.serializer(), saved)
        assertEquals(listOf(1, 1, 1), listOf(cache.musicList.size, cache.videoList.size, cache.albumList.size))
    }
}
