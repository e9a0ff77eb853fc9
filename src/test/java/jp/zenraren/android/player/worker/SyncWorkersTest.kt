/*
 * Runs the library sync workers in order against a fake MediaStore and a test database, then
 * checks what they leave behind. Each worker is built directly with hand-made WorkerParameters and
 * run through doWork. The output data of each worker becomes the input of the next, from
 * SyncLibraryWorker through the video and image workers to FinishSyncLibraryWorker. The parameters
 * record the notification id of every foreground request, so the test can check those ids
 * alongside the final counts and the one notification left posted.
 */
package jp.zenraren.android.player.worker

import android.app.NotificationManager
import android.content.Context
import android.provider.MediaStore
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.database.migrations.AlbumQuery
import app.preferences.AppPreferences
import app.database.migrations.ArtistQuery
import app.database.migrations.ImageScanner
import app.database.migrations.MediaStoreVideoReader
import app.database.migrations.MusicReplicator
import app.domain.FakeMediaStore
import app.domain.LibrarySync
import app.sortkey.SettingsKeyRule
import analytics.FirebaseEventLogger
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var db: AppDatabase
    private lateinit var sync: LibrarySync
    private val context: Context get() = DbTestSupport.context()
    /**
     * Filled in order by the ForegroundUpdater from params(), one entry per foreground request.
     */
    private val foregroundIds = mutableListOf<Int>()

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        // The fake MediaStore is installed before the queries below are built over the context's
        // content resolver.
        FakeMediaStore.install()
        val cr = context.contentResolver
        sync = LibrarySync(
            AppPreferences(context), db.artistDao(), db.albumDao(), db.localMusicDao2(), db.localVideoDao2(), db.localImageDao(),
            ArtistQuery(cr), AlbumQuery(cr, "/pictures/albumthumbs/RC"), MusicReplicator(context, cr),
            MediaStoreVideoReader(context, cr), ImageScanner(cr), Dispatchers.IO,
        )
    }

    @After
    fun tearDown() {
        DbTestSupport.close(db)
    }

    private fun params(input: Data): WorkerParameters {
        val executor = Executors.newSingleThreadExecutor()
        // Both updaters return futures that are already complete, so a worker that waits on them
        // carries on at once.
        val foreground = ForegroundUpdater { _, _, info: ForegroundInfo ->
            foregroundIds.add(info.notificationId)
            SettableFuture.create<Void>().apply { set(null) }
        }
        val progress = androidx.work.ProgressUpdater { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } }
        return WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), progress, foreground,
        )
    }

    /** Runs the worker off the main thread and lets the main looper serve what it posts there. */
    private fun run(worker: CoroutineWorker): ListenableWorker.Result {
        // doWork runs on its own thread because the test thread owns the main looper. Blocking
        // that thread would leave anything a worker posts to the main thread unserved, so the loop
        // keeps idling the main looper until the future is done.
        val result = Executors.newSingleThreadExecutor().submit(Callable { runBlocking { worker.doWork() } })
        while (!result.isDone) shadowOf(Looper.getMainLooper()).idle()
        return result.get()
    }

    @Test
    fun syncWorkersFillTheLibraryAndHandTheCountsOn() {
        // One song whose file carries store XMP and one image with XMP, but no video rows, so the
        // video count should come out 0.
        FakeMediaStore.put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media._ID to 1L, MediaStore.Audio.Media.TITLE to "Song one",
            MediaStore.Audio.Media.ARTIST_ID to 7L, MediaStore.Audio.Media.ARTIST to "Aoi",
            MediaStore.Audio.Media.ALBUM_ID to 3L, MediaStore.Audio.Media.ALBUM to "Blue",
            MediaStore.Audio.Media.DATA to FakeMediaStore.mp4WithXmp(folder.newFile("one.m4a"),
                FakeMediaStore.storeXmp("T1", "O1", "Song one", "Aoi")).path)
        FakeMediaStore.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Images.Media._ID to 20L, MediaStore.Images.Media.SIZE to 500L,
            MediaStore.Images.Media.DATA to FakeMediaStore.jpegWithXmp(folder.newFile("store.jpg"),
                FakeMediaStore.storeXmp("P300", "O400", "Jacket photo", "Aoi")).path)

        run(StartSyncLibraryWorker(context, params(Data.EMPTY), sync))
        // The sync status reads 2 after the start worker and 0 once the finish worker has run.
        assertEquals(2, sync.repository.syncLibraryStatus)
        val music = run(SyncLibraryWorker(context, params(Data.EMPTY), sync))
        val musicOut = (music as ListenableWorker.Result.Success).outputData
        // Each worker's output data is passed on as the next worker's input, and the finish
        // worker's output holds the three counts.
        val video = run(SyncVideoLibraryWorker(context, params(musicOut), sync))
        val videoOut = (video as ListenableWorker.Result.Success).outputData
        val image = run(SyncImageLibraryWorker(context, params(videoOut), sync))
        val imageOut = (image as ListenableWorker.Result.Success).outputData
        val finish = run(FinishSyncLibraryWorker(context, params(imageOut), sync, FirebaseEventLogger.getInstance(context)))
        val out = (finish as ListenableWorker.Result.Success).outputData
        assertEquals(0, sync.repository.syncLibraryStatus)

        // The default of -1 tells a missing key apart from a count of 0.
        assertEquals(1, out.getInt("NUMBER_OF_OWNED_MUSICS", -1))
        assertEquals(0, out.getInt("NUMBER_OF_OWNED_VIDEOS", -1))
        assertEquals(1, out.getInt("NUMBER_OF_OWNED_IMAGES", -1))
        assertEquals(listOf("Song one"), io { db.localMusicDao2().findAll() }.map { it.title })
        // Four foreground requests were made across the five workers, each with notification id 1.
        assertEquals(listOf(1, 1, 1, 1), foregroundIds)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
    }
}
