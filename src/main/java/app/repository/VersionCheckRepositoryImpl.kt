/*
 * Runs the version check on the injected dispatcher through a one-shot VersionCheckCoroutine given
 * this instance, and returns its Result unchanged.
 */
package app.repository

import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VersionCheckRepositoryImpl(
    val dataSource: VersionCheckRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : VersionCheckRepository {
    /**
     * The interface's default checkAppVersion also lands here.
     */
    override suspend fun checkVersion(): Result<String> {
        return withContext(dispatcher) {
            VersionCheckCoroutine(this@VersionCheckRepositoryImpl).invoke()
        }
    }
}
