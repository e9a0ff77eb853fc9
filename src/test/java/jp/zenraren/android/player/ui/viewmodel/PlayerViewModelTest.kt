/*
 * Checks what PlayerViewModel exposes when the MediaSessionConnection's metadata and playback
 * state are written directly. The view model's other collaborators come from unused(), a JDK
 * dynamic proxy that answers only the method names it is given. Any other call throws
 * UnsupportedOperationException, so a path that reaches those collaborators fails the test instead
 * of passing silently. sessionMetadata builds metadata by turning a track description into
 * playlist contents and mapping it back, so the queue id travels inside the metadata the view
 * model reads.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger
import android.app.Application
import android.content.ComponentName
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import app.domain.InAppReviewLauncher
import app.domain.RightsUrlResolver
import app.player.session.ContentsMetadataMapper
import app.player.session.MediaSessionConnection
import app.player.session.PlayerHolder
import app.player.session.buildDescription
import app.player.session.toPlaylistContents
import app.repository.ContentsRepository
import app.repository.LocalDataStore
import app.repository.PlayerRepository
import app.repository.PreferenceStorage
import app.repository.RightsRemoteApi
import app.repository.TimestampStore
import app.repository.ZenraRenDownloadRepository
import com.google.android.play.core.review.ReviewManager
import java.lang.reflect.Proxy
import jp.zenraren.android.player.model.PlayerPlaylistContents
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    private val application: Application = ApplicationProvider.getApplicationContext()

    /** Any collaborator the view model does not reach while it follows the session. */
    private inline fun <reified T> unused(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.firstOrNull { it.first == method.name }?.second ?: throw UnsupportedOperationException(method.name)
        } as T

    /**
     * Only the connection's _metadata and _playbackState are touched by the tests; the component
     * name names the service by its class name string.
     */
    private val connection = MediaSessionConnection(
        application, ComponentName(application, "jp.zenraren.android.player.service.PlayerService"),
    )

    /**
     * JUnit creates a new instance of this class per test method, so each test gets its own view
     * model and connection.
     */
    private val viewModel = PlayerViewModel(
        application,
        connection,
        RightsUrlResolver(
            unused<ZenraRenDownloadRepository>(), unused<PreferenceStorage>(),
            unused<PlayerRepository>("getPlayerState" to emptyFlow<Any>()), unused<ContentsRepository>(),
            unused<LocalDataStore>(), unused<RightsRemoteApi>(),
        ),
        FirebaseEventLogger.getInstance(application),
        InAppReviewLauncher(unused<TimestampStore>(), unused<ReviewManager>()),
        PlayerHolder(),
    )

    /** The metadata the player service posts for a queued local track. */
    private fun sessionMetadata(title: String, queueId: String): MediaMetadataCompat {
        // The duration is 1_000 ms; the item type entry uses the custom key that marks the track
        // as a LocalMusicImpl.
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Artist")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 1_000L)
            .putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", "LocalMusicImpl")
            .build()
        // Converts the metadata and content URI into a description and then into playlist
        // contents, keeping only the contents part.
        val contents = buildDescription(metadata, "content://media/external/audio/media/1").toPlaylistContents().contents
        // Wraps the contents with id 0 and the given queue id, and maps them back to session
        // metadata, so the queue id checked on currentContents travels inside the metadata.
        return ContentsMetadataMapper.toMediaMetadata(PlayerPlaylistContents(0L, queueId, contents))
    }

    @Test
    fun thePlayingTrackFromTheSessionShowsInTheMiniPlayer() {
        // Observing forever makes these LiveData active; without an observer, a derived LiveData
        // never computes its value from the session.
        viewModel.showMiniPlayer.observeForever { }
        viewModel.title.observeForever { }

        // Metadata is set before the playing state, and both are read back synchronously in the
        // assertions below.
        connection._metadata.value = sessionMetadata("First song", "0_first")
        connection._playbackState.value =
            PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0L, 1f).build()

        assertEquals("First song", viewModel.title.value)
        assertEquals("Artist", viewModel.subtitle.value)
        assertEquals("0_first", viewModel.currentContents.value?.queueId)
        // The item type set in sessionMetadata is a local track, so isVideo reads false.
        assertEquals(false, viewModel.isVideo.value)
        assertEquals(true, viewModel.showMiniPlayer.value)
    }

    @Test
    fun nothingPlayingHidesTheMiniPlayer() {
        viewModel.showMiniPlayer.observeForever { }

        // No metadata is set in this test, and the STATE_NONE state alone hides the mini player.
        connection._playbackState.value =
            PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, 0L, 0f).build()

        assertEquals(false, viewModel.showMiniPlayer.value)
    }
}
