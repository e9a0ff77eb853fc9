/*
 * Runs MurketStoreUseCase.getMurkets against the real MurketStoreRepositoryImpl and remote data
 * source wired to ApiServerFixture's service. The login and preference dependencies are dynamic
 * proxies that answer only the calls the use case is expected to make. The test then reads both
 * the returned rights and the requests the fixture server recorded, so it checks order, paging and
 * the quality parameter in one pass.
 */
package app.domain

import app.preferences.AudioQuality
import app.preferences.SoundQuality
import app.repository.LoginRepository
import app.repository.MurketStoreRepositoryImpl
import app.repository.PreferenceStorage
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.MurketRightsRemoteDataSource
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The Murket store screen's list: every right bought in the Murket stores, through MurketStoreUseCase to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MurketRightsListTest {
    private val api = ApiServerFixture()

    @After
    fun stop() = api.stop()

    /**
     * Builds an implementation of interface T whose every method returns answer(method name) and
     * ignores the arguments; an answer that throws makes any unplanned call fail the test.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theRightsOfEveryStoreComeNewestFirstAskedForAtTheChosenVideoQuality() = runBlocking {
        // Any call to the login repository throws, so the listing must succeed without it. The
        // stored state answers AudioQuality.QUALITY_LOW, which the video_spec_class check below
        // depends on.
        val useCase = MurketStoreUseCase(
            answering<LoginRepository> { error("unexpected call $it") },
            MurketStoreRepositoryImpl(MurketRightsRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO),
            answering<PreferenceStorage> { name ->
                when (name) {
                    "getStoredState" -> Result.Success(AudioQuality.QUALITY_LOW)
                    "getStoredQualityLevel" -> Result.Success(SoundQuality.QUALITY_HIGH)
                    else -> error("unexpected call $name")
                }
            },
        )

        val rights = (useCase.getMurkets() as Result.Success).data

        // Osaka's Night Market was bought after Tokyo's Paper Moon.
        assertEquals(listOf(100301L, 100302L, 100303L, 100201L, 100202L), rights.map { (it as RightsMusic).trackId })
        // Pages until an empty one: the second page starts past the first 99.
        val asked = api.server.requests.filter { it.startsWith("GET /murket/cloud_rights/latests") }
        assertEquals(2, asked.size)
        // Every page request must carry the spec, not only the first one.
        assertEquals(true, asked.all { "video_spec_class=MP4-480p-Stereo" in it })
        assertEquals(true, "offset=99" in asked[1])
    }
}
