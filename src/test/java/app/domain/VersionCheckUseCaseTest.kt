/*
 * Starts an ApiServerFixture with an x-reco-app-version header of 4.0.0 and runs
 * VersionCheckUseCase over the real repository and remote data source. It expects the
 * latestAppVersion held in the server's data back as Success.
 */
package app.domain

import app.repository.VersionCheckRepositoryImpl
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionCheckUseCaseTest {

    @Test
    fun aSupportedAppIsToldTheNewestVersionTheServerOffers() = runBlocking {
        val api = ApiServerFixture(mapOf("x-reco-app-version" to "4.0.0"))
        // The finally block stops the server even when an assertion fails, since this class has no
        // @After.
        try {
            val remote = VersionCheckRemoteDataSource(api.service(), Dispatchers.IO)
            val useCase = VersionCheckUseCase(VersionCheckRepositoryImpl(remote, Dispatchers.IO))

            assertEquals(Result.Success(api.server.data.latestAppVersion), useCase.run())
        } finally {
            api.stop()
        }
    }
}
