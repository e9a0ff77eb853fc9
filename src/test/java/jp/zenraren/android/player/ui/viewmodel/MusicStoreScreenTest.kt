/*
 * Builds a MusicStoreViewModel from real repositories over a DbTestSupport database and an
 * ApiServerFixture. Every exception the view model hands to its ExceptionHandler is recorded in
 * `errors`. Sign-in state lives in the shared `session`: with no saved token the login action
 * posts a login page message, and after saveVtkt the rights load on onStart. The test then narrows
 * the loaded rights through `filterStore`. Assertions wait on the view model's LiveData with
 * `awaited` and a predicate. tearDown stops the server and closes the database after each test.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger
import android.net.ConnectivityManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.di.PlaybackModule
import app.di3.InjectingApplication
import app.domain.ContentUrlProvider
import app.domain.DownloadContentsFilterUseCase
import app.domain.LoginUseCase
import app.domain.MusicStoreUseCase
import app.domain.untouched
import app.download.DownloadContentsViewModel
import app.download.awaited
import app.download.storeDownloadController
import app.download.storeMusicUseCase
import app.download.storeVideoUseCase
import app.network2.NetworkQuery
import app.preferences.AppPreferences
import app.repository.DownloadContentsFilterRepositoryImpl
import app.repository.LocaleRepository
import app.repository.LoginSessionRepositoryImpl
import app.repository.MusicStoreRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.repository.UrlEventBus
import app.sortkey.FlowHandler

import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreRightsRemoteDataSource
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.RightsUiState
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.compose.LoginNavigationAction

/** The Music Store screen's view model over the API stand-in: sign-in, the rights list and its filters. */
@RunWith(RobolectricTestRunner::class)
class MusicStoreScreenTest {
    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    private val db = DbTestSupport.open()
    private val api = ApiServerFixture()
    private val settings = PreferenceStorageImpl(AppPreferences(app))
    /**
     * The `!!` makes construction fail at once if the system offers no ConnectivityManager.
     */
    private val network = NetworkQuery(app.getSystemService(ConnectivityManager::class.java)!!)
    /**
     * Kept as a field so the test can change the chosen filters after the view model is built; the
     * same instance backs the DownloadContentsFilterUseCase in screen().
     */
    private val filterStore = DownloadContentsFilterRepositoryImpl()
    /**
     * Shared by every view model the test builds, so a token saved here before screen() is seen by
     * its LoginUseCase.
     */
    private val session = LoginSessionRepositoryImpl(api.settings, db.loginDao(), LoginMusicStoreRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
    /**
     * Filled by the ExceptionHandler passed in screen(); the signed-in test requires it to stay
     * empty.
     */
    private val errors = mutableListOf<Exception>()
    /**
     * createUnsafe skips the main-thread checks of a normal registry. The owner is only handed to
     * onStart and never moved through states.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    /**
     * Builds a fresh view model on every call. Only the login repository is new each time; the
     * database, server, session and filter store are the shared fields.
     */
    private fun screen(): MusicStoreViewModel {
        val dialogs = DialogEventChannels(app)
        val login = LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
        return MusicStoreViewModel(
            dialogs, DialogViewModelImpl(dialogs), DownloadContentsViewModel(app, network, storeDownloadController(db, app)),
            object : ExceptionHandler { override fun handleException(exception: Exception) { errors += exception } },
            LoginUseCase(login, session),
            MusicStoreUseCase(LocaleRepository(), MusicStoreRepositoryImpl(MusicStoreRightsRemoteDataSource(api.service(), Dispatchers.IO), db.musicInsertDao(), Dispatchers.IO), settings),
            storeMusicUseCase(db), storeVideoUseCase(db), ContentUrlProvider(AppEnvironment.DEVELOP, UrlEventBus(), settings),
            DownloadContentsFilterUseCase(
                Dispatchers.IO, filterStore,
                PlaybackModule.createPlaybackUseCase(FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO),
                untouched(), untouched(), untouched(),
            ),
            network, FirebaseEventLogger.getInstance(app),
        )
    }

    @Test
    fun signedOutTheScreenShowsTheLoginWhoseButtonPostsTheLoginPage() {
        val model = screen()
        // Waits until offline has any value, then expects false in the signed-out state.
        assertEquals(false, model.offline.awaited { it != null })

        // Builds the login navigation action for this view model and invokes it at once.
        LoginNavigationAction(model)()

        // The posted message is a page address; only its path ending is checked.
        assertTrue(model.messageEvent.value!!.consume()!!.endsWith("login/musicstore"))
    }

    @Test
    fun signedInTheStoreListsItsRightsWithTheirDownloadStateAndTheChipsKeepOnlyTheChosenKinds() {
        // Saved before screen(), so the view model starts signed in.
        session.saveVtkt("vtkt-123")
        val model = screen()
        // onStart triggers the rights load; without it, visibleItems never reaches three rows.
        model.onStart(owner)

        // The three titles come from the server fixture's data, and the cast to
        // MusicStoreRightsMusicImpl means each row is a music right.
        val rows = model.visibleItems.awaited { it?.size == 3 }
        assertEquals(setOf("Neon", "Steam", "Last Train"), rows?.map { (it.musicStore as MusicStoreRightsMusicImpl).title }?.toSet())
        // None of them is on the device yet: each row offers its download.
        assertTrue(rows!!.all { it.rightsUiState == RightsUiState.Downloadable })
        // Once the rows are in, offline reads true here.
        assertEquals(true, model.offline.value)

        // All three rows are music, so keeping only VIDEO empties the list, and switching back to
        // MUSIC restores all three.
        filterStore.setAllList(arrayListOf(ContentsFilter.VIDEO))
        assertEquals(0, model.visibleItems.awaited { it?.isEmpty() == true }?.size)
        filterStore.setAllList(arrayListOf(ContentsFilter.MUSIC))
        assertEquals(3, model.visibleItems.awaited { it?.size == 3 }?.size)
        assertTrue(errors.isEmpty())
    }
}
