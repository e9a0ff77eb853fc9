/*
 * Drives MediaSessionManager as PlayerService wires it. setUp builds the manager over a test
 * database, real preference storage and proxied repositories, then attaches a
 * MediaDescriptionAdapter as queue navigator and a MediaSessionCallback as playback preparer to
 * the session connector with the manager's ExoPlayer. Tests register a queue of local WAV tracks
 * in PlayerPlaylistRegistry, prepare it through onPrepareFromMediaId and send custom commands
 * (sort, remove, add, equalizer) through the preparer's onCommand. ExoPlayer moves only as the
 * main looper's clock moves, so every check waits through runUntil. The queue is then read back
 * both from the navigator's descriptions and from the manager's own lists.
 */
package app.player.session

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import androidx.test.core.app.ApplicationProvider
import app.di3.InjectingApplication
import app.domain.PlayTimeLogSender
import app.domain.PlaylistPlayTracker
import app.domain.RightsUrlResolver
import app.eventlog.KinesisLogHelper
import app.preferences.AppPreferences
import app.repository.AlacarteRightsRepository
import app.repository.ContentsRepository
import app.repository.LocalDataStore
import app.repository.PlayerRepository
import app.repository.PreferenceStorageImpl
import app.repository.RightsRemoteApi
import app.repository.ZenraRenDownloadRepository
import app.sortkey.SettingsKeyRule
import java.io.File
import java.time.Duration
import java.lang.reflect.Proxy
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.PlayerPlaylist
import jp.zenraren.android.player.model.PlayerPlaylistContents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import jp.zenraren.android.player.ui.fragment.wavFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaSessionManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val settingsKey = SettingsKeyRule()
    private lateinit var db: AppDatabase
    private lateinit var manager: MediaSessionManager

    /** Any repository the player does not reach while a local queue plays. */
    private inline fun <reified T> unused(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.firstOrNull { it.first == method.name }?.second ?: throw UnsupportedOperationException(method.name)
        } as T

    @Before
    fun setUp() {
        // A fresh database per test; tearDown closes it after the player and session are released.
        db = DbTestSupport.open()
        val settings = PreferenceStorageImpl(AppPreferences(context))
        val kinesisLogHelper = KinesisLogHelper(
            context,
            AppEnvironment.DEVELOP,
            LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(unused<LoginAuthService>(), Dispatchers.IO), Dispatchers.IO),
            settings,
            unused<AlacarteRightsRepository>(),
        )
        val playerUseCase = RightsUrlResolver(
            unused<ZenraRenDownloadRepository>(),
            settings,
            unused<PlayerRepository>("getPlayerState" to emptyFlow<Any>()),
            unused<ContentsRepository>(),
            unused<LocalDataStore>(),
            unused<RightsRemoteApi>(),
        )
        // Play-time logs are dropped, so tracking runs without sending anything.
        val tracker = PlaylistPlayTracker(object : PlayTimeLogSender {
            override fun sendPlayTimeLog(contents: PlayerPlaylistContents) = Unit
        })
        // The cast requires the test application to be an InjectingApplication; any other
        // application class fails here with ClassCastException.
        manager = MediaSessionManager(
            context, PlayerContext(context as InjectingApplication), kinesisLogHelper, playerUseCase, tracker,
        )
        // As PlayerService wires the session when it is created.
        navigator = MediaDescriptionAdapter(manager, manager.mediaSession)
        preparer = MediaSessionCallback(manager)
        manager.mediaSessionConnector.setQueueNavigator(navigator)
        manager.mediaSessionConnector.setPlaybackPreparer(preparer)
        manager.mediaSessionConnector.setPlayer(manager.exoPlayer)
        manager.mediaSession.isActive = true
    }

    @After
    fun tearDown() {
        // The player and session are released before the database closes, so neither outlives the
        // test.
        manager.exoPlayer.release()
        manager.mediaSession.release()
        DbTestSupport.close(db)
    }

    private fun localTrack(index: Int, title: String): PlayerPlaylistContents {
        val metadata = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "Artist")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 1_000L)
            .putLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID", index.toLong())
            .putString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE", "LocalMusicImpl")
            .build()
        // Each track points at a real WAV file named after its index, given as a file URI, so
        // ExoPlayer has audio it can actually play. The contents are rebuilt through the same
        // converters that MediaConverterTest covers.
        val contents = buildDescription(metadata, File(wavFile(context, "track$index.wav").path).toURI().toString())
            .toPlaylistContents().contents
        // The queue index is the list position and the queue id is "index_title", e.g. "0_First
        // song", which is the form remove() names items by.
        return PlayerPlaylistContents(index.toLong(), "${index}_$title", contents)
    }

    private fun runUntil(condition: () -> Boolean) {
        // Gives up after 30 seconds without failing, so a timeout shows up as the failed assertion
        // that follows.
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            // ExoPlayer schedules its work on the clock, which moves only as the main looper is idled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The short real sleep also lets wall-clock time pass between looper idles.
            Thread.sleep(20)
        }
    }

    private lateinit var preparer: MediaSessionCallback
    private lateinit var navigator: MediaDescriptionAdapter

    /** What the session does on playFromMediaId: the preparer gets the registered queue. */
    private fun playQueue(vararg titles: String) {
        val items = titles.mapIndexed { index, title -> localTrack(index, title) }
        // The queue is stored under the key "queue", the same name the extras pass as "program",
        // which is how the preparer finds it.
        PlayerPlaylistRegistry.getInstance().playbackListStore["queue"] = PlayerPlaylist(-1, "My list", items, 0, "")
        // Preparing from the first item's queue id with playWhenReady true is expected to start
        // playback from that item.
        preparer.onPrepareFromMediaId(items.first().queueId, true, Bundle().apply { putString("program", "queue") })
    }

    /**
     * The title comes from the navigator's description of the player's current index, not from the
     * player's own media item.
     */
    private fun currentTitle() = navigator.getMediaDescription(manager.exoPlayer, manager.exoPlayer.currentMediaItemIndex).title.toString()

    @Test
    fun aLocalTrackChosenThroughTheSessionPlaysWithItsTitle() {
        playQueue("First song", "Second song")

        runUntil { manager.exoPlayer.isPlaying }

        assertEquals(true, manager.exoPlayer.isPlaying)
        assertEquals(2, manager.exoPlayer.mediaItemCount)
        assertEquals("First song", currentTitle())
        // queueView keeps the registered order of the contents.
        assertEquals(listOf("First song", "Second song"), manager.queueView.map { (it.contents as Music).title })
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueue() {
        playQueue("First song", "Second song")
        runUntil { manager.exoPlayer.isPlaying }

        // Skips go through the navigator, as the session would route them, not straight to the
        // player.
        navigator.onSkipToNext(manager.exoPlayer)
        runUntil { manager.exoPlayer.currentMediaItemIndex == 1 }
        assertEquals("Second song", currentTitle())

        navigator.onSkipToPrevious(manager.exoPlayer)
        runUntil { manager.exoPlayer.currentMediaItemIndex == 0 }
        assertEquals("First song", currentTitle())
    }

    private fun queuedTitles() =
        (0 until manager.exoPlayer.mediaItemCount).map { navigator.getMediaDescription(manager.exoPlayer, it).title.toString() }

    private fun remove(queueId: String) =
        preparer.onCommand(manager.exoPlayer, "remove", Bundle().apply { putString("remove_queueId", queueId) }, null)

    @Test
    fun theQueueReordersThroughTheSortCommandAndTheMovedTrackIsTheOneRemoved() {
        playQueue("First song", "Second song", "Third song")
        runUntil { manager.exoPlayer.mediaItemCount == 3 }

        // Moving index 0 to index 2 turns [First, Second, Third] into [Second, Third, First].
        val moved = Bundle().apply { putInt("sort_current_idx", 0); putInt("sort_new_idx", 2) }
        preparer.onCommand(manager.exoPlayer, "sort", moved, null)
        runUntil { queuedTitles().first() == "Second song" }

        assertEquals(listOf("Second song", "Third song", "First song"), queuedTitles())

        // "0_First song" still names the moved track, now last, so a queue id follows its item
        // rather than its position.
        remove("0_First song")
        runUntil { manager.exoPlayer.mediaItemCount == 2 }

        assertEquals(listOf("Second song", "Third song"), queuedTitles())
    }

    @Test
    fun aTrackAddedAgainAfterARemovalIsRemovedOnItsOwn() {
        playQueue("First song")
        runUntil { manager.exoPlayer.mediaItemCount == 1 }
        // Only the contents are kept; the add command carries no queue ids, so the manager has to
        // give the new items their ids.
        val (second, third) = listOf(localTrack(1, "Second song"), localTrack(2, "Third song")).map { it.contents }
        // The contents travel as a serializable ArrayList under "program".
        fun add(vararg contents: Contents) =
            preparer.onCommand(manager.exoPlayer, "add", Bundle().apply { putSerializable("program", arrayListOf(*contents)) }, null)

        add(second, third)
        runUntil { manager.exoPlayer.mediaItemCount == 3 }
        // Trace: [First, Second, Third], remove queue[1] (Second), giving [First, Third]; add
        // Third again, giving [First, Third, Third]; remove queue[1], the original Third. The
        // count must settle at 2 with exactly one Third left.
        remove(manager.queue[1].queueId)
        runUntil { manager.exoPlayer.mediaItemCount == 2 }
        add(third)
        runUntil { manager.exoPlayer.mediaItemCount == 3 }
        remove(manager.queue[1].queueId)
        runUntil { manager.exoPlayer.mediaItemCount == 2 }

        assertEquals(listOf("First song", "Third song"), queuedTitles())
        // The manager's playlistItems must agree with the player's order after these changes.
        assertEquals(queuedTitles(), manager.playlistItems.map { (it.contents as Music).title })
    }

    @Test
    fun theEqualizerCommandAppliesAPreset() {
        // The preset position is sent as a Short, and currentPreset is compared as a Short as
        // well.
        val preset = Bundle().apply { putShort("equalizer_preset_position", 2) }

        preparer.onCommand(manager.exoPlayer, "equalizer_use_preset", preset, null)

        assertEquals(2.toShort(), manager.equalizer!!.currentPreset)
    }
}
