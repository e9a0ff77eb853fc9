/*
 * Maps the data source's version check to its available app version string, turning null into an
 * empty string; an Error result passes through unchanged.
 */
package app.repository

import jp.zenraren.android.player.model.Result

class VersionCheckCoroutine(
    private val owner: VersionCheckRepositoryImpl,
) : suspend () -> Result<String> {
    override suspend operator fun invoke(): Result<String> {
        return when (val result = owner.dataSource.getVersionCheck()) {
            is Result.Success -> Result.Success(result.data.availableAppVersion.orEmpty())
            is Result.Error -> result
        }
    }
}
