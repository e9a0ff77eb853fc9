/*
 * Creates an ImageRepositoryImpl from a FlowHandler, three DAOs and a dispatcher, building a new
 * instance on every call with no state of its own.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.history.dao.ItemInsertDao
import app.history.dao.LocalImageDao
import app.history.dao.PakViewDao
import app.repository.ImageRepositoryImpl
import app.sortkey.FlowHandler

/**
 * 画像リポジトリの生成を担う DI モジュール。
 */
object CatalogModule {

    /** 複数の DAO を使う [ImageRepositoryImpl] を生成して返す。 */
    internal fun createCatalogUseCase(
        flowHandler: FlowHandler,
        localImageDao: LocalImageDao,
        itemInsertDao: ItemInsertDao,
        pakViewDao: PakViewDao,
        dispatcher: CoroutineDispatcher
    ): ImageRepositoryImpl {
        // Arguments are passed in order, so this order must match the constructor's parameter
        // order.
        return ImageRepositoryImpl(flowHandler, localImageDao, itemInsertDao, pakViewDao, dispatcher)
    }

}
