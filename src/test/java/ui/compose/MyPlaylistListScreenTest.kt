package ui.compose

import analytics.FirebaseEventLogger
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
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
import app.viewmodel.MyPlaylistListViewModel
import app.viewmodel.SearchTextViewModel
import com.google.android.play.core.review.ReviewManager
import java.lang.reflect.Proxy
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MyPlaylistListScreenTest {
    private val composeRule = createComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val db: AppDatabase = DbTestSupport.open()
    private val useCase = MyPlaylistUseCase(
        MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO),
        FileHelper(application),
    )

    @After
    fun tearDown() = DbTestSupport.close(db)

    /** Any collaborator the player view model does not reach on this screen. */
    private inline fun <reified T> unused(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.firstOrNull { it.first == method.name }?.second ?: throw UnsupportedOperationException(method.name)
        } as T

    private val playerService = ComponentName(application, "jp.zenraren.android.player.service.PlayerService")

    private fun playerViewModel() = PlayerViewModel(
        application,
        MediaSessionConnection(application, playerService),
        RightsUrlResolver(
            unused<ZenraRenDownloadRepository>(), unused<PreferenceStorage>(),
            unused<PlayerRepository>("getPlayerState" to emptyFlow<Any>()), unused<ContentsRepository>(),
            unused<LocalDataStore>(), unused<RightsRemoteApi>(),
        ),
        FirebaseEventLogger.getInstance(application),
        InAppReviewLauncher(unused<TimestampStore>(), unused<ReviewManager>()),
        PlayerHolder(),
    )

    @Test
    fun theMusicListShowsItsStoredPlaylistsAndEachTapAsksForItsScreen() {
        // No player service runs here: the session stays unconnected and the mini player hidden.
        shadowOf(application).declareComponentUnbindable(playerService)
        val driveId = runBlocking {
            useCase.replacePlaylistContents(0, "Clips", ContentsType.VIDEO, emptyList())
            (useCase.replacePlaylistContents(0, "Drive", ContentsType.MUSIC, emptyList()) as Result.Success).data
        }
        val errors = mutableListOf<Exception>()
        val listViewModel = MyPlaylistListViewModel(ContentsType.MUSIC, object : ExceptionHandler {
            override fun handleException(exception: Exception) {
                errors += exception
            }
        }, useCase)
        val toolbarViewModel = SearchTextViewModel("My music playlist")
        var detail: MyPlaylistDetail? = null
        listViewModel.detail.observeForever { detail = it.consume() }

        composeRule.setContent { MyPlaylistListScreen(toolbarViewModel, playerViewModel(), listViewModel) }
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText("Drive").fetchSemanticsNodes().isNotEmpty() }

        composeRule.onNodeWithText("My music playlist").assertIsDisplayed()
        composeRule.onNodeWithText("Clips").assertDoesNotExist()

        composeRule.onNodeWithText("Drive").performClick()
        assertEquals(driveId, listViewModel.playlistSelect.value?.consume()?.myPlaylistId)

        composeRule.onNodeWithText("Create a new playlist").performClick()
        assertNotNull(listViewModel.delete.value?.consume())

        composeRule.onNodeWithText("Lbl create new playlist").performClick()
        assertNotNull(listViewModel.refresh.value?.consume())

        composeRule.onNodeWithText("Drive").performTouchInput { longClick() }
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (detail != null) return@repeat
            Thread.sleep(20)
        }
        assertEquals("Drive", detail?.myPlaylist?.myPlaylistName)
        assertEquals(emptyList<Exception>(), errors)
    }
}
