/*
 * Creates a MyPlaylistRepositoryImpl from a FlowHandler, the MyPlaylistDao and a coroutine
 * dispatcher. Nothing is cached, so each call yields a separate repository instance.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.history.dao.MyPlaylistDao
import app.repository.MyPlaylistRepositoryImpl
import app.sortkey.FlowHandler

/**
 * マイプレイリストリポジトリの生成を担う DI モジュール。
 */
object ListingModule {

    /** [MyPlaylistDao] を使う [MyPlaylistRepositoryImpl] を生成して返す。 */
    fun createListingUseCase(
        flowHandler: FlowHandler,
        myPlaylistDao: MyPlaylistDao,
        dispatcher: CoroutineDispatcher
    ): MyPlaylistRepositoryImpl {
        return MyPlaylistRepositoryImpl(flowHandler, myPlaylistDao, dispatcher)
    }

}
