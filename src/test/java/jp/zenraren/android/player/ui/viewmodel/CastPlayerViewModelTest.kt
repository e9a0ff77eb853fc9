/*
 * Builds a CastPlayerViewModel through a ViewModelStore with no cast device present, and checks
 * that no cast session is reported, that skipping on an empty cast player leaves it stopped, that
 * clearing the store detaches the model from the controller, that actions are throttled against
 * the system clock, and that a video already holding a URI comes back unchanged from
 * toPlayableContents. Collaborators the tests do not need are proxies that throw on any call,
 * naming the method.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.app.Application
import android.content.ComponentName
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import app.domain.RightsUrlResolver
import app.preferences.AppPreferences
import app.repository.ContentsRepository
import app.repository.LocalDataStore
import app.repository.PlayerRepositoryImpl
import app.repository.PreferenceStorage
import app.player.session.MediaSessionConnection
import com.google.android.exoplayer2.ext.cast.CastPlayer
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.RightsPakProduct
import kotlinx.coroutines.runBlocking
import media.CastPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The cast player view model with no cast device: the session never comes up, playback stays
 * local, and the controller lets go of the model when it is cleared.
 */
@RunWith(RobolectricTestRunner::class)
class CastPlayerViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val controller = CastPlayerController()
    private val store = ViewModelStore()

    /**
     * A dynamic proxy for interface T whose every method throws UnsupportedOperationException
     * named after the method; newProxyInstance rejects a T that is not an interface.
     */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    /**
     * Only PlayerRepositoryImpl is real; the untyped unused() calls take their type from the
     * constructor parameter they fill.
     */
    private val resolver = RightsUrlResolver(
        unused(), unused<PreferenceStorage>(), PlayerRepositoryImpl(), unused<ContentsRepository>(),
        unused<LocalDataStore>(), unused(),
    )

    /**
     * Made through a ViewModelStore so that store.clear() later runs the model's onCleared.
     */
    private val viewModel: CastPlayerViewModel = ViewModelProvider(store, viewModelFactory {
        initializer {
            CastPlayerViewModel(
                app,
                MediaSessionConnection(app, ComponentName(app, "jp.zenraren.android.player.service.PlayerService")),
                controller,
                resolver,
                AppPreferences(app),
            )
        }
    })[CastPlayerViewModel::class.java]

    @Test
    fun withoutACastSessionNothingIsCastAndTheControllerIsReleasedOnClear() {
        // Set as the controller's callback so the later calls go through the controller and the
        // clear can be seen there.
        controller.callback = viewModel
        assertFalse(viewModel.isCastSessionAvailable())

        // The cast player is given null and is only set on the model, never connected.
        val castPlayer = CastPlayer(null)
        viewModel.castPlayer = castPlayer
        assertFalse(controller.callback!!.isCastSessionAvailable())
        // An empty cast queue has no item to jump to, so the cast player is not started.
        controller.callback!!.skipToQueueItem(0L)
        assertFalse(castPlayer.playWhenReady)
        assertFalse(viewModel.isConnectedFlow.value)

        // Clearing the store clears the model, after which the controller no longer holds a
        // callback.
        store.clear()
        assertNull(controller.callback)
    }

    @Test
    fun throttlingRejectsActionsWithinTheIntervalOfTheLastAcceptedOne() {
        // Allowed while throttling is still off.
        assertTrue(viewModel.isActionAllowed())
        viewModel.throttleFlow.value = true
        // The device has been up for less than the interval since time 0.
        assertFalse(viewModel.isActionAllowed())
        // Only accepted calls restart the interval: accepted 2,000 ms on, rejected 1,000 ms after
        // that, then accepted 1,500 ms after the accepted one, so the interval is over 1,000 ms
        // and at most 1,500 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2_000))
        assertTrue(viewModel.isActionAllowed())
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000))
        assertFalse(viewModel.isActionAllowed())
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        assertTrue(viewModel.isActionAllowed())
    }

    @Test
    fun aVideoThatAlreadyHasAUriIsPlayedAsItIs() = runBlocking {
        val video = PakRightsVideoImpl(
            100301, "PK-301-100301", 1, 1003, "video", "", "", "track", "", "artist", "", "", 0, 1, 1,
            "album", "", "artist", 0, "https://example.invalid/v.mp4", 301, 2, RightsPakProduct.EMPTY, listOf("320"),
        )
        // A single video with its URL already set; the same object coming back shows nothing was
        // resolved for it.
        val playable = viewModel.toPlayableContents(arrayListOf<Contents>(video))
        assertEquals(1, playable.size)
        assertSame(video, playable[0])
    }
}
