/*
 * Builds a LibrarySearchUseCase over four media repositories and a PakDownloadRepositoryImpl over
 * the PAK download remote data source. The two factories are independent of each other, and each
 * call creates a fresh object.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import app.domain.LibrarySearchUseCase
import app.repository.AlbumRepository
import app.repository.LibraryRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.PakDownloadRepositoryImpl
import jp.zenraren.android.player.data.api.client.PakDownloadRemoteDataSource

/**
 * PAK ダウンロードリポジトリ・[LibrarySearchUseCase] の生成を担う DI モジュール。
 */
object RepositoryModule {

    /** アルバム・音楽・動画・画像の各リポジトリを使う [LibrarySearchUseCase] を生成して返す。 */
    internal fun createMediaRepository(
        albumRepository: AlbumRepository,
        musicRepository: LibraryRepository,
        videoRepository: MusicQueries,
        imageRepository: MediaLocalDataSource
    ): LibrarySearchUseCase {
        // The repositories are passed in order as album, music (LibraryRepository), video
        // (MusicQueries) and image (MediaLocalDataSource).
        return LibrarySearchUseCase(albumRepository, musicRepository, videoRepository, imageRepository)
    }

    /** [PakDownloadRemoteDataSource] を使う [PakDownloadRepositoryImpl] を生成して返す。 */
    internal fun createPakDownloadRepository(
        apiRepository: PakDownloadRemoteDataSource,
        dispatcher: CoroutineDispatcher
    ): PakDownloadRepositoryImpl {
        // The dispatcher is passed through unchanged alongside the remote source.
        return PakDownloadRepositoryImpl(apiRepository, dispatcher)
    }

}
