/*
 * Hosts MyPlaylistFragment on its own through HiltFragmentHost, with a hand-built component in
 * place of the app's graph. inject gives the fragment view-model factories backed by a real
 * MyPlaylistUseCase over a test database. getHiltInternalFactoryFactory supplies a PlayerViewModel
 * whose unneeded collaborators are proxies. Two recording nav hosts capture the destinations the
 * screen opens: playlist screens in the activity's host, and menus in the screen's own. Any
 * exception the list view model reports is collected and must stay empty.
 */
package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.domain.InAppReviewLauncher
import app.domain.MyPlaylistUseCase
import app.domain.RightsUrlResolver
import app.player.session.MediaSessionConnection
import app.player.session.PlayerHolder
import app.player.ui.composeHostRules
import app.repository.ContentsRepository
import app.repository.LocalDataStore
import app.repository.MyPlaylistRepositoryImpl
import app.repository.PlayerRepository
import app.repository.PreferenceStorage
import app.repository.RightsRemoteApi
import app.repository.TimestampStore
import app.repository.ZenraRenDownloadRepository
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import app.ui.callbacks.MyPlaylistFragmentInjector
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.SearchTextViewModel
import com.google.android.play.core.review.ReviewManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import java.lang.reflect.Proxy
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class MyPlaylistFragmentTest {
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    /**
     * A getter, so each use reads the application context afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val db: AppDatabase = DbTestSupport.open()
    /**
     * The same use case both stores the test's playlists and serves the list view model, so both
     * work on one database.
     */
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO), FileHelper(DbTestSupport.context())
    )
    /**
     * Filled by the list view model's ExceptionHandler; the test ends by asserting that it is
     * empty.
     */
    private val errors = mutableListOf<Exception>()

    @After
    fun tearDown() = DbTestSupport.close(db)

    /** Any collaborator the player view model does not reach on this screen. */
    private inline fun <reified T> unused(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.firstOrNull { it.first == method.name }?.second ?: throw UnsupportedOperationException(method.name)
        } as T

    /**
     * One ComponentName serves both the session connection and declareComponentUnbindable, so the
     * bind the connection tries is the one refused.
     */
    private val playerService get() = ComponentName(app, "jp.zenraren.android.player.service.PlayerService")

    /**
     * Builds a new PlayerViewModel each time the factory is asked for one.
     */
    private fun playerViewModel() = PlayerViewModel(
        app,
        MediaSessionConnection(app, playerService),
        RightsUrlResolver(
            unused<ZenraRenDownloadRepository>(), unused<PreferenceStorage>(),
            unused<PlayerRepository>("getPlayerState" to emptyFlow<Any>()), unused<ContentsRepository>(),
            unused<LocalDataStore>(), unused<RightsRemoteApi>(),
        ),
        FirebaseEventLogger.getInstance(app),
        InAppReviewLauncher(unused<TimestampStore>(), unused<ReviewManager>()),
        PlayerHolder(),
    )

    /** The fragment component: it injects the factories the app component gives this screen. */
    private val component = object : HostedFragmentComponent, MyPlaylistFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
        // Replaces field injection for the fragment: it sets the two assisted factories that the
        // fragment uses to build its view models.
        override fun inject(fragment: MyPlaylistFragment) {
            fragment.myPlaylistListViewModelAssistedFactory = object : MyPlaylistListViewModel.ContentsViewModelFactory {
                // Each create call builds a fresh list view model for the given type, whose errors
                // go into the errors list.
                override fun create(contentsType: ContentsType) = MyPlaylistListViewModel(contentsType, object : ExceptionHandler {
                    override fun handleException(exception: Exception) {
                        errors += exception
                    }
                }, useCase)
            }
            fragment.toolbarViewModelAssistedFactory = object : SearchTextViewModel.AssistedFactory {
                override fun create(initial: String?) = SearchTextViewModel(initial)
            }
        }

        // Maps PlayerViewModel to its builder for the Hilt view-model lookup.
        override fun getHiltInternalFactoryFactory() = hiltViewModels(PlayerViewModel::class.java to { playerViewModel() })
    }

    /**
     * Each of at most 100 rounds runs the main looper's pending tasks and sleeps 20 ms while
     * done() is still false. It never fails on its own, so the assertion after it reports a wait
     * that ran out.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return@repeat
        Thread.sleep(20)
    }

    @Test
    fun theMusicPlaylistsScreenListsItsStoredPlaylistsAndOpensTheOneTappedANewOneAndTheMenuOfTheOnePressed() {
        // No player service runs here: the session stays unconnected and the mini player hidden.
        shadowOf(app).declareComponentUnbindable(playerService)
        runBlocking {
            // A video playlist is stored too, so that the music screen can be checked to leave it
            // out.
            useCase.replacePlaylistContents(0, "Clips", ContentsType.VIDEO, emptyList())
            useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList())
        }
        // The "contentsType" argument "music" picks the music playlists.
        val fragment = HiltFragmentHost.show(MyPlaylistFragment(), Bundle().apply { putString("contentsType", "music") }, component)
        // The activity's nav host, where a playlist's screen opens, and the screen's own, where its menu opens.
        val opened = mutableListOf<Int>()
        // Records each destination id navigated to through the activity's nav_host_fragment into
        // opened.
        recordingNavHost(fragment.requireActivity(), R.id.nav_host_fragment, opened)
        val menus = mutableListOf<Int>()
        // A second controller with a freshly generated id, kept apart from the activity's host.
        val ownNav = recordingNavHost(fragment.requireActivity(), View.generateViewId(), menus)
        // Gives this controller a current destination; the record of that step is then cleared, so
        // menus holds only what the screen opens.
        ownNav.navigate(R.id.my_playlist_dest)
        menus.clear()
        // Attaching the controller to the fragment's view makes lookups that walk up from that
        // view find ownNav.
        Navigation.setViewNavController(fragment.requireView(), ownNav)
        composeRule.waitUntil(30_000) { composeRule.onAllNodesWithText("Drive").fetchSemanticsNodes().isNotEmpty() }

        composeRule.onNodeWithText(app.getString(R.string.my_music_playlist)).assertIsDisplayed()
        composeRule.onNodeWithText("Clips").assertDoesNotExist()

        composeRule.onNodeWithText("Drive").performClick()
        idleUntil { opened.isNotEmpty() }
        // A tapped playlist opens the detail screen through the activity's host.
        assertEquals(listOf(R.id.playlistFragment), opened)

        opened.clear()
        composeRule.onNodeWithText(app.getString(R.string.create_a_new_playlist)).performClick()
        idleUntil { opened.isNotEmpty() }
        // The new-playlist row opens the create sheet, also through the activity's host.
        assertEquals(listOf(R.id.createMyPlaylistDetailBottomSheetDialogFragment), opened)

        composeRule.onNodeWithText("Drive").performTouchInput { longClick() }
        idleUntil { menus.isNotEmpty() }
        // A long press opens the playlist's menu through the screen's own controller, not the
        // activity's.
        assertEquals(listOf(R.id.playlistCtxBottomSheetDialogFragment), menus)
        assertEquals(emptyList<Exception>(), errors)
    }
}
