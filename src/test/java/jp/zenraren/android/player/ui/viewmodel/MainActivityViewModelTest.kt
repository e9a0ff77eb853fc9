/*
 * Tests MainActivityViewModel under Robolectric against a hand-written AppNoticesRepository whose
 * answer the test swaps between fetches. Each test builds the view model through viewModel(),
 * drives one input and idles the main looper before reading the resulting state. The inputs are a
 * notices fetch through the shared AppNoticesUseCase, a NavController destination change, or a URL
 * emitted on the shared UrlEventBus. The use case and the bus are fields handed to the view model
 * at construction, so what the test pushes into them reaches the same instances the view model
 * holds.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.content.Context
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.test.core.app.ApplicationProvider
import app.domain.AppNoticesUseCase
import app.domain.ContentUrlProvider
import app.preferences.AppPreferences
import app.repository.AppNoticesRepository
import app.repository.PreferenceStorageImpl
import app.repository.UrlEventBus
import app.sortkey.SettingsKeyRule
import app.viewmodel.OpenBrowserViewModelDelegate
import java.util.Date
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.AppNoticeImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf


@RunWith(RobolectricTestRunner::class)
class MainActivityViewModelTest {

    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The notices the server answers, and the time (seconds) up to which they were read. */
    private var notices: Result<List<AppNoticeImpl>> = Result.Success(emptyList())
    /**
     * Seconds, as the repository reports it; notice() takes seconds too, so notices starting at
     * readUpTo ± 60 fall on either side of this time.
     */
    private val readUpTo = 1_000L
    /**
     * getAppNotices returns whatever `notices` holds at call time, so reassigning the field
     * changes the next fetch. saveAppNoticeReadableTime discards its argument, so the read time
     * stays at 1000 for the whole test.
     */
    private val repository = object : AppNoticesRepository {
        override suspend fun getAppNotices() = notices
        override fun getLastAppNoticeReadableTime() = readUpTo
        override fun saveAppNoticeReadableTime(time: Long) = Unit
    }
    /**
     * The same instance goes into the view model and is called directly by the test, so fetches
     * the test starts use the use case the view model was built with.
     */
    private val appNoticesUseCase = AppNoticesUseCase(repository)
    private val urlEvents = UrlEventBus()

    /**
     * AppEnvironment.values().first() takes whichever environment is declared first. The trailing
     * idle() runs work queued on the main looper during construction before any assertion sees the
     * view model.
     */
    private fun viewModel() = MainActivityViewModel(
        DialogViewModelImpl(DialogEventChannels(context)),
        OpenBrowserViewModelDelegate(
            ContentUrlProvider(AppEnvironment.values().first(), urlEvents, PreferenceStorageImpl(AppPreferences(context)))
        ),
        appNoticesUseCase,
    ).also { idle() }

    /**
     * Runs every task queued on Robolectric's main looper; without it, values posted to the main
     * thread after a fetch or emit would not yet show in the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Start and end are converted from seconds to milliseconds, and the end is one day (86_400_000
     * ms) after the start. For example, notice(1060) runs from 1_060_000 ms to 87_460_000 ms.
     */
    private fun notice(startSeconds: Long) =
        AppNoticeImpl(1, "title", "text", Date(startSeconds * 1000), Date(startSeconds * 1000 + 86_400_000), false)

    @Test
    fun theLibraryTabBadgeFollowsWhetherTheFirstNoticeIsNewerThanTheReadTime() {
        val viewModel = viewModel()
        // No fetch has run through the use case yet, so the badge starts hidden.
        assertEquals(false, viewModel.visibleState.value)

        // 1000 + 60 = 1060 s, later than the 1000 s read time, so the badge turns on.
        notices = Result.Success(listOf(notice(readUpTo + 60)))
        runBlocking { appNoticesUseCase.getNewNoticeAvailability() }
        idle()
        assertEquals(true, viewModel.visibleState.value)

        // A failed fetch clears the badge again.
        notices = Result.Error(Exception("offline"))
        runBlocking { appNoticesUseCase.getNewNoticeAvailability() }
        idle()
        assertEquals(false, viewModel.visibleState.value)

        // A first notice that started before the read time shows no badge.
        notices = Result.Success(listOf(notice(readUpTo - 60)))
        runBlocking { appNoticesUseCase.getNewNoticeAvailability() }
        idle()
        assertEquals(false, viewModel.visibleState.value)
    }

    @Test
    fun theFlagIsSetOnlyOnTheAlbumDetailAndPlaylistScreens() {
        val viewModel = viewModel()
        // No graph is set on this controller; the test calls the listener directly instead of
        // navigating.
        val controller = NavController(context)
        // Builds a bare destination for the "fragment" navigator with only its id set. It passes
        // the destination to the view model's listener with null arguments.
        fun open(id: Int) = viewModel.eventFlow.onDestinationChanged(
            controller, NavDestination("fragment").apply { this.id = id }, null
        )

        open(R.id.albumDetailFragment)
        assertEquals(true, viewModel.flagState.value)
        // Moving to the library clears the flag again, so the flag tracks the current destination
        // rather than staying set.
        open(R.id.library_dest)
        assertEquals(false, viewModel.flagState.value)
        open(R.id.playlistFragment)
        assertEquals(true, viewModel.flagState.value)
    }

    @Test
    fun aUrlSentThroughTheWebEventsReachesTheOpenBrowserRequest() {
        val viewModel = viewModel()
        // idle() lets the delegate pick up the emitted URL before consume() reads it from the
        // event.
        urlEvents.emitUrl("https://example.invalid/help")
        idle()
        assertEquals("https://example.invalid/help", viewModel.openBrowserDelegate.openBrowserUrl.value?.consume())
    }
}
