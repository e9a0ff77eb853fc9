/*
 * Creates a PakRightsRepositoryImpl from the PAK rights remote data source, the PakViewDao and
 * PakValidationCacheDao, a FlowHandler and a dispatcher, building a new instance per call.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.history.dao.PakValidationCacheDao
import app.history.dao.PakViewDao
import app.repository.PakRightsRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource

/**
 * PAK 権利リポジトリの生成を担う DI モジュール。
 */
object RightsModule {

    /**
     * リモートデータソースと DAO を組み合わせる
     * [PakRightsRepositoryImpl] を生成して返す。
     */
    internal fun createPakRightsRepository(
        apiRepository: PakRightsRemoteDataSource,
        pakViewDao: PakViewDao,
        pakValidationCacheDao: PakValidationCacheDao,
        flowHandler: FlowHandler,
        dispatcher: CoroutineDispatcher
    ): PakRightsRepositoryImpl {
        // Here the remote source comes first and the FlowHandler fourth, whereas the factories in
        // the other modules put the FlowHandler first.
        return PakRightsRepositoryImpl(
            apiRepository, pakViewDao, pakValidationCacheDao, flowHandler, dispatcher
        )
    }

}
