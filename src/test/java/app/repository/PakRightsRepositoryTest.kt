/*
 * Builds the PAK repository through RightsModule.createPakRightsRepository over the test database
 * and a remote data source on ApiServerFixture, then wraps it in PakUseCase along with preference
 * storage and a session state repository. The first two tests fill the database with downloadPak6
 * and read it back through the use case and the repository. The third goes to the server,
 * validating once before authentication and again after the challenge nonce and token exchange.
 * Every test gets its own database and server from setUp, and tearDown releases them.
 */
package app.repository

import app.di.RightsModule
import app.domain.PakUseCase
import app.preferences.AppPreferences
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.LocalPakAlbumImpl
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The PAK use case over the app component's PAK repository (binding 5): the database and the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class PakRightsRepositoryTest {
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var repository: LocalDataStore
    private lateinit var pakUseCase: PakUseCase

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        api = ApiServerFixture()
        // The factory's result is held as LocalDataStore; countVideo, countImage, countMusic and
        // observeOne are all called through that type.
        repository = RightsModule.createPakRightsRepository(
            PakRightsRemoteDataSource(api.service(), Dispatchers.IO),
            db.pakViewDao(), db.pakValidationCacheDao(), FlowHandler(), Dispatchers.IO,
        )
        pakUseCase = PakUseCase(repository, PreferenceStorageImpl(AppPreferences(DbTestSupport.context())), SessionStateRepositoryImpl())
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    /**
     * Shorthand for the shared row writer, given this test's database.
     */
    private fun downloadPak6() = downloadPak6(db)

    @Test
    fun aDownloadedPakListsItsVideoAndImageAlbumsFromTheDatabase() {
        downloadPak6()

        @Suppress("UNCHECKED_CAST")
        val result = runBlocking { pakUseCase.combineRightsFlows(6).first() } as Result<Pair<List<LocalPakAlbumImpl>, LocalPakProduct>>

        val (albums, pak) = (result as Result.Success).data
        // Sorted because album order is not asserted; 60 comes from the video row and 70 from the
        // image row.
        assertEquals(listOf(60L, 70L), albums.map { it.albumId }.sorted())
        assertEquals("Pak", pak.pakName)
        assertEquals("Pak Artist", pak.artistName)
        // One video and one image come from downloadPak6, and there is no music.
        assertEquals(listOf(1, 1, 0), runBlocking { listOf(repository.countVideo(), repository.countImage(), repository.countMusic()) })
        assertTrue(runBlocking { pakUseCase.hasLocalPakVideo(6, 600, 60) })
        // 601 is not a stored video id, so the same PAK and album give false.
        assertFalse(runBlocking { pakUseCase.hasLocalPakVideo(6, 601, 60) })
    }

    @Test
    fun aPakNotOnTheDeviceComesOutAsAnError() {
        downloadPak6()

        // Only PAK "6" is stored, so observing "9" yields an Error rather than an empty success.
        assertTrue(runBlocking { repository.observeOne("9").first() } is Result.Error)
    }

    @Test
    fun aPakIsValidOnceAuthenticatedAtTheServerAndTheVerdictIsCached() {
        // Before any authentication the verdict is Invalid, and the cache records it as not valid.
        assertTrue(runBlocking { pakUseCase.pakRepositoryAdapter.validate("301") } is PakValidState.Invalid)
        assertFalse(runBlocking { db.pakValidationCacheDao().findByPakId("301") }!!.isValid)

        runBlocking {
            // authenticate needs the nonce from the challenge, so the two calls must run in this
            // order.
            val nonce = (pakUseCase.fetchChallengeNonce("PAK-3010-2024", "user-42") as Result.Success).data
            assertTrue(pakUseCase.authenticate("PAK-3010-2024", "user-42", nonce) is Result.Success)
        }

        assertEquals(PakValidState.Valid, runBlocking { pakUseCase.pakRepositoryAdapter.validate("301") })
        // The later Valid verdict replaces the false that was cached earlier.
        assertTrue(runBlocking { db.pakValidationCacheDao().findByPakId("301") }!!.isValid)
    }
}
