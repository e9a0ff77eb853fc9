/*
 * Repository for app notices. Fetching runs AppNoticesFetch on the injected dispatcher, and that
 * helper reads remoteDataSource through this instance. The last-read time is kept in and read back
 * from the app settings.
 */
package app.repository

import app.preferences.AppSettings
import jp.zenraren.android.player.data.api.client.AppNoticesRemoteDataSource
import jp.zenraren.android.player.model.AppNoticeImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class AppNoticesRepositoryImpl(
    val remoteDataSource: AppNoticesRemoteDataSource,
    private val preferenceStorage: AppSettings,
    private val dispatcher: CoroutineDispatcher,
) : AppNoticesRepository {
    override suspend fun getAppNotices(): Result<List<AppNoticeImpl>> = withContext(dispatcher) {
        AppNoticesFetch(this@AppNoticesRepositoryImpl)()
    }

    override fun getLastAppNoticeReadableTime(): Long {
        // When no read time has been saved yet, the fixed fallback constant is returned instead of
        // null.
        return preferenceStorage.readInfoDatetime ?: 1656601200L
    }

    override fun saveAppNoticeReadableTime(time: Long) {
        preferenceStorage.readInfoDatetime = time
    }
}
