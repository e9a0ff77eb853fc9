/*
 * Builds the jacket downloader and the playback-history repository from dependencies the caller
 * supplies. Neither method keeps state, so each call returns a new instance, and any sharing is
 * decided by the caller.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import app.domain.JacketDownloader
import app.history.dao.PlaybackHistoryDao
import app.repository.LocalDataStore
import app.repository.AlbumRepository
import app.repository.PlaybackHistoryRepositoryImpl
import app.sortkey.FlowHandler
import java.io.File

/**
 * アルバムジャケット・再生履歴関連の生成を担う DI モジュール。
 */
object AlbumModule {

    /**
     * ジャケット画像の保存先をアプリ内ディレクトリとした
     * [JacketDownloader] を生成して返す。
     */
    fun createAlbumThumbnailRepository(
        context: Context,
        albumRepository: AlbumRepository,
        pakRepository: LocalDataStore
    ): JacketDownloader {
        // File treats the leading-slash child as relative to filesDir, so the cache path stays
        // inside app-private internal storage, and toString hands it on as a plain string.
        val diskCachePath = File(context.filesDir, "/albumthumbs/RC_FORWARD_LOCK").toString()
        return JacketDownloader(
            albumRepository,
            pakRepository,
            diskCachePath
        )
    }

    /** [PlaybackHistoryDao] を使う [PlaybackHistoryRepositoryImpl] を生成して返す。 */
    fun createAlbumUseCase(
        flowHandler: FlowHandler,
        playbackHistoryDao: PlaybackHistoryDao,
        dispatcher: CoroutineDispatcher
    ): PlaybackHistoryRepositoryImpl {
        return PlaybackHistoryRepositoryImpl(flowHandler, playbackHistoryDao, dispatcher)
    }

}
