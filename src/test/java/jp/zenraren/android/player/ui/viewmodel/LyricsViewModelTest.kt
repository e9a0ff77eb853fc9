/*
 * Builds a LyricsViewModel on real preference storage and a real lyrics request holder, with no
 * player service to bind and a version check that always succeeds, then calls the holder's success
 * and failure handlers directly and reads what lyricsResult reports. latest observes lyricsResult,
 * idles the main looper and consumes the newest event, so each call reads the state the handler
 * call before it produced.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.domain.LyricsRequestHolder
import app.domain.PlayerSettingsProvider
import app.domain.LyricsResult
import app.domain.VersionCheckUseCase
import app.eventlog.KinesisLogHelper
import app.player.session.MediaSessionConnection
import app.preferences.AppPreferences
import app.repository.AlacarteRightsRepository
import app.repository.LoginRepository
import app.repository.LyricsRepository
import app.repository.PreferenceStorageImpl
import app.repository.VersionCheckRepository
import app.sortkey.SettingsKeyRule
import com.valvotia.android.sdk.ApiStatusException
import com.valvotia.android.sdk.SongList
import com.valvotia.android.sdk.Valvotia
import java.io.IOException
import java.lang.reflect.Proxy
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LyricsViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    @get:Rule val settingsKey = SettingsKeyRule()

    private fun viewModel(): LyricsViewModel {
        val storage = PreferenceStorageImpl(AppPreferences(app))
        // Throws UnsupportedOperationException naming the method on any call, like the rights
        // proxy below.
        val noLogin = Proxy.newProxyInstance(
            LoginRepository::class.java.classLoader, arrayOf(LoginRepository::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as LoginRepository
        val noAlacarteRights = Proxy.newProxyInstance(
            AlacarteRightsRepository::class.java.classLoader, arrayOf(AlacarteRightsRepository::class.java)
        ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as AlacarteRightsRepository
        // Answers every version check with Result.Success("").
        val supported = object : VersionCheckRepository {
            override suspend fun checkVersion(): Result<String> = Result.Success("")
        }
        // Stores nothing and finds no stored id for any key.
        val noStoredIds = object : LyricsRepository {
            override fun putLyrics(key: String, lyricsId: String) = Unit
            override fun getLyrics(key: String): String? = null
        }
        // No player service runs here: the media browser's bind is refused.
        shadowOf(app).declareActionUnbindable("android.media.browse.MediaBrowserService")
        return LyricsViewModel(
            MediaSessionConnection(app, ComponentName(app, "jp.zenraren.android.player.service.PlayerService")),
            object : ExceptionHandler {
                // Any exception the model hands its handler is rethrown as an AssertionError, so
                // it fails the test.
                override fun handleException(exception: Exception) = throw AssertionError(exception)
            },
            VersionCheckUseCase(supported),
            LyricsRequestHolder(noStoredIds, Valvotia.Builder(app).build()),
            KinesisLogHelper(app, AppEnvironment.DEVELOP, noLogin, storage, noAlacarteRights),
            PlayerSettingsProvider(AppEnvironment.DEVELOP, storage),
        )
    }

    private fun LyricsViewModel.latest(): LyricsResult? {
        // A new observer is given the current value at once and idling delivers any value still
        // posted; the last event seen is consumed and returned, or null if none arrived.
        var last: Event<LyricsResult?>? = null
        lyricsResult.observeForever { last = it }
        shadowOf(Looper.getMainLooper()).idle()
        return last?.consume()
    }

    @Test
    fun anEmptySongListFromASearchByIdReachesTheLyricsStateAsNotFoundAfterRetry() {
        val model = viewModel()
        val holder = model.lyricsUseCase
        // fetchLyrics sets the flag when it searches by a stored id; the search answers with no songs.
        holder.inProgress.set(true)
        holder.requestHandler.onSuccess(SongList(0, 0))

        // The handler clears the in-progress flag once it has reported.
        assertEquals(LyricsResult.NotFoundAfterRetry, model.latest())
        assertFalse(holder.inProgress.get())
    }

    @Test
    fun aFailedSearchReportsApiStatus5AsNotFoundAndOtherFailuresWithTheirCause() {
        val model = viewModel()
        val holder = model.lyricsUseCase
        // An ApiStatusException with status "5" is reported as NotFound, without a cause.
        holder.failureHandler.onFailure(ApiStatusException("5", "no lyrics"))
        assertEquals(LyricsResult.NotFound, model.latest())

        val cause = IOException("offline")
        // Any other failure becomes Failure carrying the same exception object.
        holder.failureHandler.onFailure(cause)
        val state = model.latest()
        assertTrue(state is LyricsResult.Failure)
        assertEquals(cause, (state as LyricsResult.Failure).e)
    }
}
