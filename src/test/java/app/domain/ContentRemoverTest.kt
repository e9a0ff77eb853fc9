/*
 * Checks ContentRemover on PAK images against a real test database. Removing an image deletes its
 * row and its file, and removing the last file of a folder under the store directory also removes
 * that folder. Only the image repository and the log helper are real; every other repository is a
 * proxy that throws on any call.
 */
package app.domain

import app.eventlog.KinesisLogHelper
import app.preferences.AppPreferences
import app.repository.AlacarteRightsRepository
import app.repository.ContentRepository
import app.repository.ContentsRepository
import app.repository.DownloadQueries
import app.repository.DownloadedDocumentRepository
import app.repository.ImageRepositoryImpl
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MusicQueries
import app.repository.PreferenceStorageImpl
import app.sortkey.FlowHandler
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.data.db.entity.KpiAlacarteRightsEntity
import jp.zenraren.android.player.data.db.entity.ForwardLockImageEntity
import java.io.File
import java.lang.reflect.Proxy
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.api.service.LoginAuthService
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentRemoverTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    /**
     * The database is opened fresh before each test and closed after it, so rows from one test
     * never reach the next.
     */
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
    }

    @After
    fun tearDown() {
        DbTestSupport.close(db)
    }

    /** The image path touches none of these. */
    private inline fun <reified T> untouched(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

    /**
     * Builds a remover whose image repository and log helper run on the test database. The log
     * helper's login service is itself a throwing proxy, so it would fail if called during
     * removal.
     */
    private fun remover(): ContentRemover {
        val context = DbTestSupport.context()
        // Accepts inserts without storing them and answers every delete with an Error result.
        val noAlacarteRights = object : AlacarteRightsRepository {
            override suspend fun insertAlacarteRights(rights: List<KpiAlacarteRightsEntity>) = Unit
            override suspend fun deleteAlacarteRights(contentId: Long): Result<KpiAlacarteRightsEntity> =
                Result.Error(IllegalStateException())
        }
        val kinesisLogHelper = KinesisLogHelper(
            context,
            AppEnvironment.DEVELOP,
            LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(untouched<LoginAuthService>(), Dispatchers.IO), Dispatchers.IO),
            PreferenceStorageImpl(AppPreferences(context)),
            noAlacarteRights,
        )
        // The real image repository, so that a removal goes through the DAOs into the test
        // database.
        val images = ImageRepositoryImpl(FlowHandler(), db.localImageDao(), db.itemInsertDao(), db.pakViewDao(), Dispatchers.IO)
        return ContentRemover(
            untouched<LibraryRepository>(), untouched<AlbumRepository>(), untouched<DownloadQueries>(),
            untouched<ContentRepository>(), untouched<ContentsRepository>(), untouched<MusicQueries>(),
            images, kinesisLogHelper, untouched<DownloadedDocumentRepository>(),
        )
    }

    /**
     * Counts rows with raw SQL instead of through a DAO. COUNT(*) always gives exactly one row, so
     * moving to the first row is enough.
     */
    private fun imageRows(): Int = DbTestSupport.io {
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM forward_lock_local_image").use { it.moveToFirst(); it.getInt(0) }
    }

    @Test
    fun removingAPakImageDeletesItsRowAndItsFile() = runBlocking {
        // Writes a small file at the path that both the row and the image point to, creating the
        // pak folder first.
        val file = File(DbTestSupport.context().filesDir, "pak/page1.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        DbTestSupport.io {
            // The row and the image below agree on 77, R-1 and the file path.
            db.itemInsertDao().insert(
                ForwardLockImageEntity(
                    77L, "Page", "ぺーじ", 1L, "Artist", "あーてぃすと", "A", 2L, "Book", "ぶっく", "B",
                    "", "R-1", "P", file.path, true, 0L, 0L,
                ),
            )
        }
        assertEquals(1, imageRows())

        val image = LocalPakImageImpl(
            77L, "R-1", "pak-9", null, null, null, null, "Page", "ぺーじ", "P", "1", "Artist", "あーてぃすと",
            2L, "Book", "ぶっく", "B", "", "Artist", 0L, Image.ImageType.JPEG, file.path, "", 0L, 0L, true,
        )
        // removeContent is expected to report true for a successful removal.
        assertTrue(remover().removeContent(DbTestSupport.context(), image))

        assertEquals(0, imageRows())
        assertFalse(file.exists())
    }

    @Test
    fun removingTheLastFileOfAStoreFolderKeepsTheStoreFolder() = runBlocking {
        val store = File(DbTestSupport.context().filesDir, "zenraren")
        val file = File(store, "pak/page1.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        // This image has no database row. Removing it is still expected to succeed and to delete
        // its file.
        val image = LocalPakImageImpl(
            78L, "R-2", "pak-9", null, null, null, null, "Page", "ぺーじ", "P", "1", "Artist", "あーてぃすと",
            2L, "Book", "ぶっく", "B", "", "Artist", 0L, Image.ImageType.JPEG, file.path, "", 0L, 0L, true,
        )
        assertTrue(remover().removeContent(DbTestSupport.context(), image))

        // The pak folder became empty and is expected to be gone, while the store folder above it
        // stays.
        assertFalse(File(store, "pak").exists())
        assertTrue(store.isDirectory)
    }
}
