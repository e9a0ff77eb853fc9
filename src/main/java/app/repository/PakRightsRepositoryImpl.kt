package app.repository

import app.history.dao.PakValidationCacheDao
import app.history.dao.PakViewDao
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * PAK の権利と認証の状態。サーバー (remoteDataSource)、端末に落とした PAK (localDataSource) と
 * PAK ごとの検証結果のキャッシュ (preferencesStore) から答える。
 */
internal class PakRightsRepositoryImpl(
    val remoteDataSource: PakRightsRemoteDataSource,
    val localDataSource: PakViewDao,
    val preferencesStore: PakValidationCacheDao,
    val flowHandler: FlowHandler,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * PAK がまだこの端末で使えるか。サーバーに問い合わせ、答えをキャッシュに残して返す。
     */
    suspend fun validate(pakId: String): Result<Boolean> =
        withContext(dispatcher) { PakValidator(this@PakRightsRepositoryImpl, pakId)() }
}
