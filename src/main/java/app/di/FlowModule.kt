/*
 * Creates an AlbumRepositoryImpl from a FlowHandler, the AlbumDao and a dispatcher, returning a
 * new instance per call and keeping no state here.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.history.dao.AlbumDao
import app.repository.AlbumRepositoryImpl
import app.sortkey.FlowHandler

/**
 * アルバムリポジトリの生成を担う DI モジュール。
 */
object FlowModule {

    /** [AlbumDao] を使う [AlbumRepositoryImpl] を生成して返す。 */
    fun createFlowUseCase(
        flowHandler: FlowHandler,
        albumDao: AlbumDao,
        dispatcher: CoroutineDispatcher
    ): AlbumRepositoryImpl {
        return AlbumRepositoryImpl(flowHandler, albumDao, dispatcher)
    }

}
