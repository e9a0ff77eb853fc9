package app.download

import jp.zenraren.android.player.dialog.ExceptionHandler
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.lifecycle.LiveData
import app.di.CatalogModule
import app.di.PlaybackModule
import app.di.RightsModule
import app.di.WorkModule
import app.domain.CreatePakArtUseCase
import app.domain.DownloadFileExportUseCase
import app.domain.DownloadStorageCheckUseCase
import app.domain.FakeMediaStore
import app.domain.ImageUseCase
import app.domain.MurketDownloadUseCase
import app.domain.MusicStoreDownloadUseCase
import app.domain.MusicUseCase
import app.domain.PakDownloadUseCase
import app.domain.PakUseCase
import app.domain.RecochokuDownloadUseCase
import app.domain.VideoUseCase
import app.domain.ZenraRenDownloadUseCase
import app.domain.untouched
import app.preferences.AppPreferences
import app.repository.DownloadedDocumentRepositoryImpl
import app.repository.MurketDownloadRepositoryImpl
import app.repository.MusicStoreDownloadRepositoryImpl
import app.repository.PakDownloadRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.repository.RecochokuDownloadRepositoryImpl
import app.repository.SessionStateRepositoryImpl
import app.repository.ZenraRenDownloadRepositoryImpl
import app.sortkey.FlowHandler
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.AlbumImageRemoteDataSource
import jp.zenraren.android.player.data.api.client.MurketDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.MusicStoreDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.PakRightsRemoteDataSource
import jp.zenraren.android.player.data.api.client.RecochokuDownloadRemoteDataSource
import jp.zenraren.android.player.data.api.client.ZenraRenDownloadRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/**
 * The store screens' download controller as the app component joins it: music, ringtone, video and
 * image controllers over [manager] and its PAK use case, the music and video ones reading what is
 * on the device from [db].
 */
fun storeDownloadController(db: AppDatabase, manager: SystemDownloadManager): SystemDownloadContentsController {
    val musicUseCase = storeMusicUseCase(db)
    val videoUseCase = storeVideoUseCase(db)
    val pakUseCase = manager.pakUseCase
    val imageUseCase = storeImageUseCase(db)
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

/** The images on the device and the downloaded documents, as the app component reads them from [db]. */
internal fun storeImageUseCase(db: AppDatabase) = ImageUseCase(
    CatalogModule.createCatalogUseCase(FlowHandler(), db.localImageDao(), db.itemInsertDao(), db.pakViewDao(), Dispatchers.IO),
    DownloadedDocumentRepositoryImpl(db.downloadedDocumentDao(), Dispatchers.IO),
)

/** [storeDownloadController] over a new download manager of [context] with no server behind it. */
fun storeDownloadController(db: AppDatabase, context: Context) = storeDownloadController(db, storeDownloadManager(context))

/**
 * The download manager as the app component joins it, registered for DOWNLOAD_COMPLETE: each
 * store's download URL asked of [api]'s server, the finished files exported into the MediaStore
 * (a [FakeMediaStore]) or app storage and recorded in [db].
 */
fun storeDownloadManager(context: Context, db: AppDatabase, api: ApiServerFixture, errors: ExceptionHandler = ignoredErrors): SystemDownloadManager {
    FakeMediaStore.install()
    val io = Dispatchers.IO
    val settings = PreferenceStorageImpl(AppPreferences(context))
    val pakRepository = RightsModule.createPakRightsRepository(
        PakRightsRemoteDataSource(api.service(), io), db.pakViewDao(), db.pakValidationCacheDao(), FlowHandler(), io,
    )
    return SystemDownloadManager(
        context,
        MurketDownloadUseCase(MurketDownloadRepositoryImpl(MurketDownloadRemoteDataSource(api.service(), io), io), settings),
        RecochokuDownloadUseCase(
            RecochokuDownloadRepositoryImpl(RecochokuDownloadRemoteDataSource(api.service(), io), api.settings, io), settings,
        ),
        MusicStoreDownloadUseCase(MusicStoreDownloadRepositoryImpl(MusicStoreDownloadRemoteDataSource(api.service(), io), io), settings),
        ZenraRenDownloadUseCase(
            ZenraRenDownloadRepositoryImpl(
                ZenraRenDownloadRemoteDataSource(api.service(), io), AlbumImageRemoteDataSource(api.service(), io),
                db.localVideoDao(), db.oldVideoDao(), io,
            ),
            settings,
        ),
        PakDownloadUseCase(PakDownloadRepositoryImpl(PakDownloadRemoteDataSource(api.service(), io), io), settings),
        DownloadStorageCheckUseCase(), DownloadFileExportUseCase(), storeMusicUseCase(db), storeVideoUseCase(db), storeImageUseCase(db),
        PakUseCase(pakRepository, settings, SessionStateRepositoryImpl()),
        CreatePakArtUseCase(pakRepository, File(context.filesDir, "/pakthumbs/RC_PAK_PRODUCT").toString()), errors,
    ).also { context.registerReceiver(it, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED) }
}

/** A download manager of [context] for screens that only show download states: nothing behind it is called. */
fun storeDownloadManager(context: Context) = SystemDownloadManager(
    context, MurketDownloadUseCase(untouched(), untouched()), RecochokuDownloadUseCase(untouched(), untouched()),
    MusicStoreDownloadUseCase(untouched(), untouched()), ZenraRenDownloadUseCase(untouched(), untouched()),
    PakDownloadUseCase(untouched(), untouched()), DownloadStorageCheckUseCase(), DownloadFileExportUseCase(),
    MusicUseCase(untouched()), VideoUseCase(untouched()), ImageUseCase(untouched(), untouched()),
    PakUseCase(untouched(), untouched(), SessionStateRepositoryImpl()),
    CreatePakArtUseCase(untouched(), context.filesDir.path), ignoredErrors,
)

private val ignoredErrors = object : ExceptionHandler {
    override fun handleException(exception: Exception) {}
}

/**
 * What DownloadManager does with the download it was handed last: fetches the file from its URL
 * to its destination, marks it with [status] (successful unless told) and broadcasts
 * DOWNLOAD_COMPLETE. Gives the URL fetched.
 */
fun completeSystemDownload(context: Context, status: Int = DownloadManager.STATUS_SUCCESSFUL): String {
    val shadow = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
    val end = System.currentTimeMillis() + 30_000
    var systemId: Long? = null
    while (systemId == null && System.currentTimeMillis() < end) {
        systemId = (0L..64L).lastOrNull { id ->
            shadow.getRequest(id)?.let { shadowOf(it).status != DownloadManager.STATUS_SUCCESSFUL } == true
        }
        if (systemId == null) Thread.sleep(10)
    }
    val request = shadowOf(shadow.getRequest(checkNotNull(systemId) { "no download was handed to DownloadManager" }))
    val url = request.uri.toString()
    val bytes = URL(url).openStream().use { it.readBytes() }
    File(request.destination.path!!).apply { parentFile?.mkdirs() }.writeBytes(bytes)
    request.status = status
    context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, systemId))
    shadowOf(Looper.getMainLooper()).idle()
    return url
}

/** [this] value once it passes [until] (5 s at most), the main looper idled meanwhile. */
fun <T> LiveData<T>.awaited(until: (T?) -> Boolean): T? {
    observeForever { }
    val end = System.currentTimeMillis() + 30_000
    while (!until(value) && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return value
}
