package app.download

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import app.di.PlaybackModule
import app.di.WorkModule
import app.domain.ImageUseCase
import app.domain.MusicUseCase
import app.domain.PakUseCase
import app.domain.VideoUseCase
import app.domain.untouched
import app.repository.SessionStateRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf

/**
 * The store screens' download controller as the app component joins it: music, ringtone, video and
 * image controllers over [manager], the music and video ones reading what is on the device from [db].
 */
fun storeDownloadController(db: AppDatabase, manager: SystemDownloadManager): SystemDownloadContentsController {
    val musicUseCase = storeMusicUseCase(db)
    val videoUseCase = storeVideoUseCase(db)
    val pakUseCase = PakUseCase(untouched(), untouched(), SessionStateRepositoryImpl())
    val imageUseCase = ImageUseCase(untouched(), untouched())
    return SystemDownloadContentsController(
        SystemDownloadMusicController(
            MusicDownloadHandler(manager, musicUseCase, pakUseCase),
            RingtoneDownloadHandler(manager, musicUseCase, pakUseCase),
        ),
        SystemDownloadVideoController(VideoDownloadFilter(manager, videoUseCase, pakUseCase)),
        SystemDownloadImageController(
            ImageDownloadFilter(manager, imageUseCase, pakUseCase),
            ImagePdfDownloadFilter(manager, imageUseCase),
        ),
        DownloadDependencyHolder(manager),
    )
}

/** The music on the device, as the app component reads it from [db]. */
internal fun storeMusicUseCase(db: AppDatabase) = MusicUseCase(
    PlaybackModule.createPlaybackUseCase(
        FlowHandler(), db.localMusicDao2(), db.pakViewDao(), db.localMusicDao(), db.oldMusicDao(), Dispatchers.IO,
    )
)

/** The videos on the device, as the app component reads them from [db]. */
internal fun storeVideoUseCase(db: AppDatabase) = VideoUseCase(
    WorkModule.createDownloadUseCase(
        FlowHandler(), db.localVideoDao2(), db.pakViewDao(), db.localVideoDao(), db.oldVideoDao(), Dispatchers.IO,
    )
)

/** [storeDownloadController] over a new download manager of [context]. */
fun storeDownloadController(db: AppDatabase, context: Context) = storeDownloadController(db, SystemDownloadManager(context))

/** [this] value once it passes [until] (5 s at most), the main looper idled meanwhile. */
fun <T> LiveData<T>.awaited(until: (T?) -> Boolean): T? {
    observeForever { }
    val end = System.currentTimeMillis() + 5_000
    while (!until(value) && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return value
}
