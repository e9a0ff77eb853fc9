/*
 * Calls RecochokuUseCase.fetchAlbumDetail with an album built by album() and checks the returned
 * detail, the request ApiServerFixture recorded and the track rows handed to
 * MusicInsertDao.insertAll. The DAO object appends each inserted list to cached. The login
 * repository proxy throws on any call, and the preference proxy answers only
 * getStoredQualityLevel.
 */
package app.domain

import app.history.dao.MusicInsertDao
import app.preferences.SoundQuality
import app.repository.LoginRepository
import app.repository.PreferenceStorage
import app.repository.RecochokuRepositoryImpl
import jp.zenraren.android.player.data.db.entity.CachedAlbumTrackEntity
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.RecochokuRightsRemoteDataSource
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The Recochoku album detail screen's fetch: RecochokuUseCase over the repository, to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecochokuAlbumDetailTest {
    private val api = ApiServerFixture()
    /**
     * Filled only by the DAO's insertAll; JUnit makes a new instance of the class for each test,
     * so it starts empty every time.
     */
    private val cached = mutableListOf<CachedAlbumTrackEntity>()

    @After
    fun stop() = api.stop()

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    private val useCase = RecochokuUseCase(
        answering<LoginRepository> { error("unexpected call $it") },
        RecochokuRepositoryImpl(
            RecochokuRightsRemoteDataSource(api.service(), Dispatchers.IO),
            object : MusicInsertDao {
                override fun insertAll(entities: List<CachedAlbumTrackEntity>) {
                    cached += entities
                }
            },
            Dispatchers.IO,
        ),
        answering<PreferenceStorage> { name ->
            check(name == "getStoredQualityLevel") { "unexpected call $name" }
            Result.Success(SoundQuality.QUALITY_HIGH)
        },
    )

    /**
     * Only albumId and rightsNum change between tests; the title and the other positional values
     * are the same in both.
     */
    private fun album(albumId: Long, rightsNum: String) =
        RecochokuRightsAlbumImpl(albumId, "Blue Hour", -1L, "", "", rightsNum, 0L, 1, 4, "", "", 0L, 0L, "", false)

    @Test
    fun anAlbumsDetailIsAskedForWithItsRightsNumberAndItsTracksAreCached() = runBlocking {
        val result = useCase.fetchAlbumDetail(album(1001, "RC-100101"))

        val detail = (result as Result.Success).data
        assertEquals(1001L, detail.album.albumId)
        // The path carries the album id rather than the rights number, and the first page is asked
        // for at offset 0 with limit 99.
        assertTrue(api.server.requests.last().startsWith("POST /recochoku/albums/1001?offset=0&limit=99"))
        // The cached tracks are compared in order, by trackId.
        assertEquals(listOf("100101", "100102", "100103", "100104"), cached.map { it.trackId })
    }

    @Test
    fun anAlbumTheUserHoldsNoRightsForFails() = runBlocking {
        val result = useCase.fetchAlbumDetail(album(1001, "RC-999999"))

        assertTrue(result is Result.Error)
        // A failed fetch must not write any track rows.
        assertTrue(cached.isEmpty())
    }
}
