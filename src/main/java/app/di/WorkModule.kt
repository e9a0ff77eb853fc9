/*
 * Builds the local-library sync and a repository over the video DAOs. createSyncUseCase takes one
 * ContentResolver, creates five readers on it, gives the album reader a jacket directory, and
 * passes the readers with the settings and DAOs to LibrarySync. The other two factories simply
 * construct MusicRepositoryImpl and LifecycleStateTracker.
 */
package app.di

import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import android.os.Environment
import app.domain.LibrarySync
import app.history.dao.AlbumDao
import app.history.dao.ArtistDao
import app.history.dao.LocalImageDao
import app.history.dao.LocalMusicEntityDao
import app.preferences.AppSettings
import app.history.dao.LocalVideoDao
import app.history.dao.LocalVideoEntityDao
import app.history.dao.OldVideoDao
import app.history.dao.PakViewDao
import app.repository.MusicRepositoryImpl
import app.sortkey.FlowHandler
import app.ui.nav.LifecycleStateTracker
import java.io.File

/**
 * ライブラリ同期などの生成を担う DI モジュール。
 */
object WorkModule {

    /** [LifecycleStateTracker] インスタンスを生成して返す。 */
    fun createIdentifierProvider(): LifecycleStateTracker {
        return LifecycleStateTracker()
    }

    /**
     * ContentResolver を使う各クエリとライブラリの DAO を組み合わせて
     * [LibrarySync] を生成して返す。
     */
    fun createSyncUseCase(
        context: Context,
        settings: AppSettings,
        artistDao: ArtistDao,
        albumDao: AlbumDao,
        localMusicDao: LocalMusicEntityDao,
        localVideoDao: LocalVideoEntityDao,
        localImageDao: LocalImageDao,
        dispatcher: CoroutineDispatcher
    ): LibrarySync {
        val cr = context.contentResolver
        val artistQuery = app.database.migrations.ArtistQuery(cr)
        // getExternalFilesDir can return null when external storage is unavailable. In that case
        // jacket images fall back to internal filesDir.
        val jacketDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: context.filesDir
        // The child path is joined onto jacketDir, for example the external pictures directory
        // plus /albumthumbs/RC, and is passed to AlbumQuery as a string.
        val jacketSaveDirPath = File(jacketDir, "/albumthumbs/RC").toString()
        val albumQuery = app.database.migrations.AlbumQuery(cr, jacketSaveDirPath)
        val musicReplicator = app.database.migrations.MusicReplicator(context, cr)
        val mediaStoreVideoReader = app.database.migrations.MediaStoreVideoReader(context, cr)
        val imageScanner = app.database.migrations.ImageScanner(cr)
        // The argument order is settings, then the five DAOs, then the five readers in the same
        // artist, album, music, video, image order, then the dispatcher.
        return LibrarySync(
            settings,
            artistDao,
            albumDao,
            localMusicDao,
            localVideoDao,
            localImageDao,
            artistQuery,
            albumQuery,
            musicReplicator,
            mediaStoreVideoReader,
            imageScanner,
            dispatcher
        )
    }

    /** 動画関連の DAO を組み合わせる [MusicRepositoryImpl] を生成して返す。 */
    fun createDownloadUseCase(
        flowHandler: FlowHandler,
        localVideoDao2: LocalVideoEntityDao,
        pakViewDao: PakViewDao,
        localVideoDao: LocalVideoDao,
        oldVideoDao: OldVideoDao,
        dispatcher: CoroutineDispatcher
    ): MusicRepositoryImpl {
        // localVideoDao2 is the LocalVideoEntityDao. It is passed before pakViewDao and the
        // LocalVideoDao, in the same order as the music factory in PlaybackModule.
        return MusicRepositoryImpl(
            flowHandler, localVideoDao2, pakViewDao, localVideoDao, oldVideoDao, dispatcher
        )
    }

}
