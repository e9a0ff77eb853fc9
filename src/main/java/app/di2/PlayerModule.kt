/*
 * Provides a RightsUrlResolver built from six repositories, the system WindowManager for a
 * context, and the IO dispatcher.
 */
package app.di2

import android.content.Context
import android.view.WindowManager
import app.domain.RightsUrlResolver
import app.repository.ContentsRepository
import app.repository.PlayerRepository
import app.repository.LocalDataStore
import app.repository.ZenraRenDownloadRepository
import app.repository.PreferenceStorage
import app.repository.RightsRemoteApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object PlayerModule {

    internal fun providePlayerUseCase(
        zenraRenDownloadRepository: ZenraRenDownloadRepository,
        settingsRepository: PreferenceStorage,
        playerRepository: PlayerRepository,
        playbackHistoryRepository: ContentsRepository,
        pakRepository: LocalDataStore,
        pakDownloadRepository: RightsRemoteApi
    ): RightsUrlResolver {
        // The arguments are positional, so their order must match the RightsUrlResolver
        // constructor.
        return RightsUrlResolver(
            zenraRenDownloadRepository,
            settingsRepository,
            playerRepository,
            playbackHistoryRepository,
            pakRepository,
            pakDownloadRepository
        )
    }

    fun provideWindowManager(context: Context): WindowManager {
        // getSystemService can return null, and the !! turns that into a NullPointerException at
        // the moment the manager is provided.
        return context.getSystemService(WindowManager::class.java)!!
    }

    fun provideDispatcher(): CoroutineDispatcher {
        // Returns the same shared pool as LibraryModule.provideIoDispatcher, meant for blocking
        // work.
        return Dispatchers.IO
    }

}
