/*
 * Creates a ContentRepositoryImpl from a FlowHandler, the ArtistDao and a coroutine dispatcher. It
 * holds no state and returns a new repository on every call.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.history.dao.ArtistDao
import app.repository.ContentRepositoryImpl
import app.sortkey.FlowHandler

/**
 * アーティストリポジトリの生成を担う DI モジュール。
 */
object ExplorerModule {

    /** [ArtistDao] を使う [ContentRepositoryImpl] を生成して返す。 */
    fun createExplorerUseCase(
        flowHandler: FlowHandler,
        artistDao: ArtistDao,
        dispatcher: CoroutineDispatcher
    ): ContentRepositoryImpl {
        return ContentRepositoryImpl(flowHandler, artistDao, dispatcher)
    }

}
