package app.di2

import analytics.FirebaseEventLogger
import app.domain.MyPlaylistSync
import app.repository.ContentRepository
import app.sortkey.FileHelper
import app.sortkey.FlowHandler

object PlaylistModule {

    /**
     * Takes no dependencies and returns a new FlowHandler on every call.
     */
    fun provideContentHelper(): FlowHandler {
        return FlowHandler()
    }

    fun providePlaylistUseCase(
        myPlaylistRepository: ContentRepository,
        fileHelper: FileHelper,
        firebaseAnalyticsHelper: FirebaseEventLogger,
    ): MyPlaylistSync {
        // Arguments are positional and must match the MyPlaylistSync constructor order.
        return MyPlaylistSync(myPlaylistRepository, fileHelper)
    }

}
