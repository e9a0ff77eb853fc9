/*
 * Builds the ContentRemover from nine repository and logging dependencies, and supplies a
 * PlayerRepository backed by PlayerRepositoryImpl. Neither factory keeps state and every call
 * constructs a fresh object, so whoever calls these methods decides whether instances are shared.
 */
package app.di

import app.domain.ContentRemover
import app.eventlog.KinesisLogHelper
import app.repository.ContentRepository
import app.repository.ContentsRepository
import app.repository.DownloadQueries
import app.repository.PlayerRepository
import app.repository.PlayerRepositoryImpl
import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.DownloadedDocumentRepository

/**
 * [ContentRemover]・[PlayerRepository] の生成を担う DI モジュール。
 */
object LibraryModule {

    /**
     * 各リポジトリと [KinesisLogHelper] を
     * 依存注入して [ContentRemover] インスタンスを返す。
     */
    internal fun createLibraryUseCase(
        musicRepository: LibraryRepository,
        albumRepository: AlbumRepository,
        artistRepository: DownloadQueries,
        myPlaylistRepository: ContentRepository,
        playbackHistoryRepository: ContentsRepository,
        videoRepository: MusicQueries,
        imageRepository: MediaLocalDataSource,
        kinesisLogHelper: KinesisLogHelper,
        downloadedDocumentRepository: DownloadedDocumentRepository
    ): ContentRemover {
        // Arguments are passed in parameter order. The declared types, such as DownloadQueries for
        // artistRepository and MusicQueries for videoRepository, show what each slot actually
        // receives.
        return ContentRemover(
            musicRepository,
            albumRepository,
            artistRepository,
            myPlaylistRepository,
            playbackHistoryRepository,
            videoRepository,
            imageRepository,
            kinesisLogHelper,
            downloadedDocumentRepository
        )
    }

    /** [PlayerRepository] のインスタンスを生成して返す。 */
    fun createLibraryFilter(): PlayerRepository {
        // Takes no dependencies, and the return type exposes only the PlayerRepository interface.
        return PlayerRepositoryImpl()
    }

}
