/*
 * Provides the library-side objects: a DownloadContentsProvider built from seven repositories, a
 * file helper and a dispatcher; a new PlayerEventBus; and the IO dispatcher.
 */
package app.di2

import app.domain.DownloadContentsProvider
import app.repository.ContentRepository
import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.DownloadedDocumentRepository
import app.repository.MusicQueries
import app.event.PlayerEventBus
import app.sortkey.FileHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object LibraryModule {

    internal fun provideLibraryUseCase(
        musicRepository: LibraryRepository,
        artistRepository: DownloadQueries,
        albumRepository: AlbumRepository,
        videoRepository: MusicQueries,
        imageRepository: MediaLocalDataSource,
        downloadedDocumentRepository: DownloadedDocumentRepository,
        myPlaylistRepository: ContentRepository,
        fileHelper: FileHelper,
        ioDispatcher: CoroutineDispatcher
    ): DownloadContentsProvider {
        // The arguments are passed by position in the order declared above. If the
        // DownloadContentsProvider constructor changes its parameter order, this list must change
        // with it.
        return DownloadContentsProvider(
            musicRepository,
            artistRepository,
            albumRepository,
            videoRepository,
            imageRepository,
            downloadedDocumentRepository,
            myPlaylistRepository,
            fileHelper,
            ioDispatcher
        )
    }

    fun providePlayerEventBus(): PlayerEventBus {
        // Each call returns a new bus, so two objects share events only if the caller hands them
        // the same instance.
        return PlayerEventBus()
    }

    fun provideIoDispatcher(): CoroutineDispatcher {
        // Dispatchers.IO is a shared thread pool meant for blocking work such as disk and database
        // access.
        return Dispatchers.IO
    }
}
