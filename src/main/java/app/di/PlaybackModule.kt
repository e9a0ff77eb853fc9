/*
 * Creates a LibraryRepositoryImpl that combines a FlowHandler, four DAOs and a dispatcher,
 * returning a new instance on each call.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.history.dao.LocalMusicDao
import app.history.dao.LocalMusicEntityDao
import app.history.dao.OldMusicDao
import app.history.dao.PakViewDao
import app.repository.LibraryRepositoryImpl
import app.sortkey.FlowHandler

/**
 * [LibraryRepositoryImpl] の生成を担う DI モジュール。
 */
object PlaybackModule {

    /** 音楽関連の各 DAO を組み合わせる [LibraryRepositoryImpl] を生成して返す。 */
    fun createPlaybackUseCase(
        flowHandler: FlowHandler,
        localMusicDao2: LocalMusicEntityDao,
        pakViewDao: PakViewDao,
        localMusicDao: LocalMusicDao,
        oldMusicDao: OldMusicDao,
        dispatcher: CoroutineDispatcher
    ): LibraryRepositoryImpl {
        // The order is flowHandler, localMusicDao2 (a LocalMusicEntityDao), pakViewDao,
        // localMusicDao, oldMusicDao and dispatcher, and it must match the constructor's parameter
        // order.
        return LibraryRepositoryImpl(
            flowHandler, localMusicDao2, pakViewDao, localMusicDao, oldMusicDao, dispatcher
        )
    }

}
