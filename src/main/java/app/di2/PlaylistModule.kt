/*
 * Provides a new FlowHandler on each call, and a MyPlaylistUseCase built from the playlist
 * repository and the file helper.
 */
package app.di2

import analytics.FirebaseEventLogger
import app.domain.MyPlaylistUseCase
import app.repository.ContentRepository
import app.sortkey.FileHelper
import app.sortkey.FlowHandler

object PlaylistModule {

    fun provideContentHelper(): FlowHandler {
        // Each call creates a separate instance. Callers that need a single shared handler must
        // keep one themselves.
        return FlowHandler()
    }

    fun providePlaylistUseCase(
        myPlaylistRepository: ContentRepository,
        fileHelper: FileHelper,
        firebaseAnalyticsHelper: FirebaseEventLogger,
    ): MyPlaylistUseCase {
        // Arguments are positional and must match the MyPlaylistUseCase constructor order.
        return MyPlaylistUseCase(myPlaylistRepository, fileHelper)
    }

}
