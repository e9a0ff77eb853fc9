/*
 * Builds an old-format mixmedia.db in the app's database directory and runs
 * OldZenraRenMigrateUseCase.migrateAll over real repositories and a test database. It then checks
 * where each old row ended up. The use case needs content, album, playback, download and playlist
 * use cases plus a KinesisLogHelper, all wired here by hand to the same database and
 * Dispatchers.IO. setUp writes the old database before each test and tearDown deletes it, so every
 * run starts from the same old rows. Results are read from the new library table and back through
 * OldZenraRenMigrateRepositoryImpl, including its per-step flags.
 */
package app.domain

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.di.PlaybackModule
import app.di.WorkModule
import app.di3.InjectingApplication
import app.eventlog.KinesisLogHelper
import app.preferences.AppPreferences
import app.repository.AlacarteRightsRepository
import app.repository.AlbumRepositoryImpl
import app.repository.ContentRepositoryImpl
import app.repository.MyPlaylistRepositoryImpl
import app.repository.OldZenraRenMigrateRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.sortkey.FileHelper
import app.sortkey.FlowHandler
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Carrying the old app's library over at the first start: its mixmedia.db rows into the app's tables. */
@RunWith(RobolectricTestRunner::class)
class OldZenraRenMigrateUseCaseTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    private lateinit var db: AppDatabase
    /**
     * A getter, so each use asks DbTestSupport for the context again instead of holding one from
     * construction time.
     */
    private val context get() = DbTestSupport.context()

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        // The old app's database: one artist, one album, a track of the device and a forward-lock track.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mixmedia.db").apply { parentFile?.mkdirs() }, null).use {
            // Columns that an insert below leaves out, such as sort_key, or content_uri on the
            // device track, stay NULL.
            it.execSQL("CREATE TABLE artists (_id INTEGER, artist TEXT, artist_reading TEXT, sort_key TEXT, ms_artist_id INTEGER)")
            it.execSQL("CREATE TABLE albums (_id INTEGER, ms_album_id INTEGER, album TEXT, artist TEXT, sort_key TEXT, image_uri TEXT)")
            it.execSQL("CREATE TABLE musics (_id INTEGER, artist_id INTEGER, album_id INTEGER, ms_media_id INTEGER, category INTEGER, " +
                "is_forward_lock INTEGER, title TEXT, artist TEXT, album TEXT, track_number INTEGER, alacarte_track_id INTEGER, " +
                "rights_number TEXT, content_uri TEXT, duration INTEGER)")
            it.execSQL("CREATE TABLE playlists (_id INTEGER, category INTEGER, name TEXT, sort_order INTEGER, ms_playlist_id INTEGER)")
            it.execSQL("CREATE TABLE playlist_members (_id INTEGER, playlist_id INTEGER, music_id INTEGER, play_order INTEGER)")
            it.insert("artists", null, ContentValues().apply { put("_id", 1); put("artist", "Old Singer"); put("ms_artist_id", 31) })
            it.insert("albums", null, ContentValues().apply { put("_id", 2); put("ms_album_id", 41); put("album", "Old Album"); put("artist", "Old Singer") })
            it.insert("musics", null, ContentValues().apply {
                put("_id", 3); put("artist_id", 1); put("album_id", 2); put("ms_media_id", 51); put("category", 0)
                put("is_forward_lock", 0); put("title", "Old Song"); put("artist", "Old Singer"); put("album", "Old Album")
                put("track_number", 1002); put("duration", 200000)
            })
            // The forward-lock track has ms_media_id 0 but carries alacarte_track_id 555 and
            // rights_number R555, the two values asserted after migration.
            it.insert("musics", null, ContentValues().apply {
                put("_id", 4); put("artist_id", 1); put("album_id", 2); put("ms_media_id", 0); put("category", 0)
                put("is_forward_lock", 1); put("title", "Locked Song"); put("artist", "Old Singer"); put("album", "Old Album")
                put("track_number", 3); put("alacarte_track_id", 555); put("rights_number", "R555"); put("content_uri", "file:///old/555")
            })
        }
    }

    @After
    fun tearDown() {
        // Deleted by name through the context, so the next setUp creates the old database from
        // scratch instead of adding its rows a second time.
        context.deleteDatabase("mixmedia.db")
        DbTestSupport.close(db)
    }

    @Test
    fun theOldLibraryIsCarriedOverOnceAndEveryStepIsMarkedDone() = runBlocking {
        val settings = AppPreferences(context)
        val repository = OldZenraRenMigrateRepositoryImpl(db.oldMusicDao(), db.oldVideoDao(), settings, Dispatchers.IO)
        // Every dependency is built over the same db, so the rows the migration writes through one
        // of them are visible to the queries below.
        val useCase = OldZenraRenMigrateUseCase(
            context as InjectingApplication, Dispatchers.IO, repository,
            ContentRepositoryImpl(FlowHandler(), db.artistDao(), Dispatchers.IO),
            AlbumRepositoryImpl(FlowHandler(), db.albumDao(), Dispatchers.IO),
            PlaybackModule.createPlaybackUseCase(FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO),
            WorkModule.createDownloadUseCase(FlowHandler(), db.localVideoDao2(), db.pakViewDao(), db.localVideoDao(), db.oldVideoDao(), Dispatchers.IO),
            MyPlaylistUseCase(MyPlaylistRepositoryImpl(FlowHandler(), db.myPlaylistDao(), Dispatchers.IO), FileHelper(context)),
            kinesisLogHelper(),
        )

        useCase.migrateAll()

        // The device track joins the library with its artist and album; the forward-lock one is kept apart.
        val library = io { runBlocking { db.localMusicDao2().observeAll().first() } }
        // library is the current list taken from observeAll's flow; only the device track may
        // appear in it.
        assertEquals(listOf("Old Song"), library.map { it.title })
        // The forward-lock track is read back from the old-music store with its alacarte_track_id
        // as cloudTrackId and its rights number unchanged.
        val locked = repository.getOldMusics()
        assertEquals(listOf(555L), locked.map { it.cloudTrackId })
        assertEquals("R555", locked[0].rightsNumber)
        // Each step of migrateAll must have set its flag, including the one for the old app's
        // action log.
        assertTrue(repository.isMusicMigrated && repository.isVideoMigrated && repository.isMixMediaMigrated && repository.isOldAppActionLogSent)
    }

    /**
     * A KinesisLogHelper for AppEnvironment.DEVELOP whose alacarte rights repository inserts
     * nothing and answers every delete with Error. Its login repository is built on
     * untouched<LoginAuthService>(), and its preference storage uses a new AppPreferences on the
     * same context.
     */
    private fun kinesisLogHelper(): KinesisLogHelper {
        val noAlacarteRights = object : AlacarteRightsRepository {
            override suspend fun insertAlacarteRights(rights: List<KpiAlacarteRightsEntity>) = Unit
            override suspend fun deleteAlacarteRights(contentId: Long): Result<KpiAlacarteRightsEntity> =
                Result.Error(IllegalStateException())
        }
        return KinesisLogHelper(
            context, AppEnvironment.DEVELOP,
            LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(untouched<LoginAuthService>(), Dispatchers.IO), Dispatchers.IO),
            PreferenceStorageImpl(AppPreferences(context)), noAlacarteRights,
        )
    }
}
