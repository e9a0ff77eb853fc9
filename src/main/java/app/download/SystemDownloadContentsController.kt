/*
 * Gathers the queued, downloading, progress, completed, failed and deleted flows of three
 * per-media download controllers, merging each kind into one flow and wrapping every item in Event
 * for downstream collectors. Calls going the other way are routed by the runtime type of Contents:
 * RightsMusic goes to the music controller, RightsVideo to the video controller and RightsImage to
 * the image controller. Any other Contents subtype is skipped or answered with false. The merged
 * flows subscribe to their sources only when a collector starts.
 */
package app.download

import app.domain.ScopeFactory
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * SystemDownloadContentsController: 各DownloadControllerのFlowをマージ→EventFlowにして下流に流すクラス
 */
class SystemDownloadContentsController constructor(
    val musicDownloader: SystemDownloadMusicController,
    val videoDownloader: SystemDownloadVideoController,
    val imageDownloader: SystemDownloadImageController,
    val options: DownloadDependencyHolder
) : CoroutineScope {

    /**
     * Created once per controller instance, and every coroutine started by launch in this class
     * runs in it.
     */
    private val scopeContext = ScopeFactory.newScope()
    /**
     * Each read returns Dispatchers.Default combined with the same scopeContext, so launched work
     * runs on the default thread pool.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + scopeContext

    // 各Flowは音楽・映像・画像の3つのControllerのFlowをマージし、Eventに包んで流す
    // キュー中
    val musicEventFlow: Flow<Event<Contents>> = merge(
        musicDownloader.queuedContentsFlow(),
        videoDownloader.queuedContentsFlow(),
        imageDownloader.queuedContentsFlow()
    ).map { Event(it) }

    /**
     * merge subscribes to all three sources only when collected, once per collector; items
     * interleave in emission order with no ordering between controllers.
     */
    // ダウンロード中
    val videoEventFlow: Flow<Event<Contents>> = merge(
        musicDownloader.downloadingContentsFlow(),
        videoDownloader.downloadingContentsFlow(),
        imageDownloader.downloadingContentsFlow()
    ).map { Event(it) }

    // 各DownloadControllerの進捗状態を表すFlow
    val progressEventFlow: Flow<Event<Pair<Contents, Float>>> = merge(
        musicDownloader.downloadProgressFlow(),
        videoDownloader.downloadProgressFlow(),
        imageDownloader.downloadProgressFlow()
    ).map { Event(it) }

    // 完了
    val imageEventFlow: Flow<Event<Contents>> = merge(
        musicDownloader.completedContentsFlow(),
        videoDownloader.completedContentsFlow(),
        imageDownloader.completedContentsFlow()
    ).map { Event(it) }

    // 失敗
    val musicStatusFlow: Flow<Event<Contents>> = merge(
        musicDownloader.failedContentsFlow(),
        videoDownloader.failedContentsFlow(),
        imageDownloader.failedContentsFlow()
    ).map { Event(it) }

    // キャンセル
    val videoStatusFlow: Flow<Event<Contents>> = merge(
        musicDownloader.deletedContentsFlow(),
        videoDownloader.deletedContentsFlow(),
        imageDownloader.deletedContentsFlow()
    ).map { Event(it) }

    // 完了
    val imageStatusFlow: Flow<Event<Contents>> = imageEventFlow

    init {
        // マージ結果は保持しない
        merge(
            musicDownloader.pausedContentsFlow(),
            videoDownloader.pausedContentsFlow(),
            imageDownloader.pausedContentsFlow()
        )
    }

    fun checkAndSendRequestDownloadAction(
        contentsList: List<Contents>
    ) {
        // The function returns at once without suspending, so the caller cannot see when the
        // requests finish or whether they fail.
        launch {
            // Items are handled one after another, in list order, inside a single coroutine; an
            // empty list launches a coroutine that does nothing.
            contentsList.forEach {
                // For a list [RightsVideo, RightsImage, other], the video controller gets one
                // request, the image controller gets one, and the third item is skipped.
                when (it) {
                    is RightsMusic -> musicDownloader.checkAndSendRequestDownloadAction(it)
                    is RightsVideo -> videoDownloader.checkAndSendRequestDownloadAction(it)
                    is RightsImage -> imageDownloader.checkAndSendRequest(it)
                    else -> {}
                }
            }
        }
    }

    /**
     * Suspends while the controller matching the runtime type answers, and returns that
     * controller's Boolean unchanged.
     */
    suspend fun downloadContents(contents: Contents): Boolean = when (contents) {
        is RightsMusic -> {
            musicDownloader.checkDownloadStatus(contents)
        }
        is RightsVideo -> {
            videoDownloader.enqueueDownload(contents)
        }
        is RightsImage -> {
            imageDownloader.queryDownloadStatus(contents)
        }
        else -> {
            // Contents that is none of the three rights types yields false without calling any
            // controller.
            false
        }
    }

    /**
     * Unlike downloadContents, this does not suspend; the answer comes directly from the method of
     * the controller that matches the runtime type.
     */
    fun isDownloadable(contents: Contents): Boolean {
        return when (contents) {
            is RightsMusic -> {
                musicDownloader.isDownloadable(contents)
            }
            is RightsVideo -> {
                videoDownloader.isCancelable(contents)
            }
            is RightsImage -> {
                imageDownloader.isDownloadActive(contents)
            }
            else -> {
                // Unknown subtypes are reported as not downloadable.
                false
            }
        }
    }
}
