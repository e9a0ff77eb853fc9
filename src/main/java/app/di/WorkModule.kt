package app.di

import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import android.os.Environment
import androidx.work.WorkManager
import app.domain.LibrarySync
import app.history.dao.LocalVideoDao
import app.history.dao.LocalVideoDao2
import app.history.dao.OldVideoDao
import app.history.dao.PakViewDao
import app.eventlog.KinesisLogHelper
import app.repository.ContentsRepository
import app.repository.DownloadQueries
import app.repository.LibraryRepository
import app.repository.LocalVideoStore
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.MusicRepositoryImpl
import app.repository.PreferenceStorage
import app.sortkey.FlowHandler
import app.ui.nav.LifecycleStateTracker
import analytics.FirebaseEventLogger
import java.io.File

/**
 * ライブラリ同期などの生成を担う DI モジュール。
 */
object WorkModule {

    /** [LifecycleStateTracker] インスタンスを生成して返す。 */
    fun createIdentifierProvider(): LifecycleStateTracker {
        // A fresh tracker per call, built with no inputs.
        return LifecycleStateTracker()
    }

    /**
     * ContentResolver を使う各クエリとリポジトリを組み合わせて
     * [LibrarySync] を生成して返す。
     */
    fun createSyncUseCase(
        context: Context,
        workManager: WorkManager,
        flowHandler: FlowHandler,
        artistRepository: DownloadQueries,
        albumRepository: LocalVideoStore,
        musicRepository: LibraryRepository,
        videoRepository: MusicQueries,
        imageRepository: MediaLocalDataSource,
        settingsRepository: PreferenceStorage,
        kinesisLogHelper: KinesisLogHelper,
        playbackHistoryRepository: ContentsRepository,
        firebaseAnalyticsHelper: FirebaseEventLogger,
        dispatcher: CoroutineDispatcher
    ): LibrarySync {
        // One ContentResolver is shared by every query and scanner built below.
        val cr = context.contentResolver
        val artistQuery = app.database.migrations.ArtistQuery(cr)
        // getExternalFilesDir returns null when shared storage is unavailable; filesDir is used
        // instead, so jacket files may land in either place.
        val jacketDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: context.filesDir
        // The leading slash is joined as a child, giving <picturesDir>/albumthumbs/RC; this
        // differs from the RC_FORWARD_LOCK path under filesDir in AlbumModule.
        val jacketSaveDirPath = File(jacketDir, "/albumthumbs/RC").toString()
        val albumQuery = app.database.migrations.AlbumQuery(cr, jacketSaveDirPath)
        val musicReplicator = app.database.migrations.MusicReplicator(context, cr)
        val mediaStoreVideoReader = app.database.migrations.MediaStoreVideoReader(context, cr)
        val imageScanner = app.database.migrations.ImageScanner(cr)
        val documentTreeScanner = app.database.migrations.DocumentTreeScanner(context, cr)
        // Eighteen positional arguments; playbackHistoryRepository comes before settingsRepository
        // here, unlike the parameter list, so keep the constructor's order.
        return LibrarySync(
            workManager,
            flowHandler,
            artistRepository,
            albumRepository,
            musicRepository,
            videoRepository,
            imageRepository,
            playbackHistoryRepository,
            settingsRepository,
            artistQuery,
            albumQuery,
            musicReplicator,
            mediaStoreVideoReader,
            imageScanner,
            documentTreeScanner,
            kinesisLogHelper,
            firebaseAnalyticsHelper,
            dispatcher
        )
    }

    /** 動画関連の DAO を組み合わせる [MusicRepositoryImpl] を生成して返す。 */
    fun createDownloadUseCase(
        flowHandler: FlowHandler,
        localVideoDao2: LocalVideoDao2,
        pakViewDao: PakViewDao,
        localVideoDao: LocalVideoDao,
        oldVideoDao: OldVideoDao,
        dispatcher: CoroutineDispatcher
    ): MusicRepositoryImpl {
        // A new repository per call; localVideoDao2 is passed before pakViewDao and localVideoDao,
        // matching the constructor order.
        return MusicRepositoryImpl(
            flowHandler, localVideoDao2, pakViewDao, localVideoDao, oldVideoDao, dispatcher
        )
    }

}
