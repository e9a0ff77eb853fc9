package app.download

import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

/**
 * The downloads of [upstream] in one state that [handler] takes, as its kind. Each collector
 * collects upstream afresh.
 */
internal fun <T : SystemDownload> Flow<SystemDownload>.inState(state: Int, handler: SystemDownloadStatus<T>): Flow<T> =
    filter { it.state == state }.mapNotNull { handler.mapDownload(it) }

/** The queued downloads (state 1) of one kind. */
class PendingSystemDownloadFlow<T : SystemDownload>(upstream: Flow<SystemDownload>, handler: SystemDownloadStatus<T>) :
    Flow<T> by upstream.inState(1, handler)

/** The downloads of one kind that DownloadManager is fetching (state 3). */
class DownloadingDownloadFlow<T : SystemDownload>(upstream: Flow<SystemDownload>, handler: SystemDownloadStatus<T>) :
    Flow<T> by upstream.inState(3, handler)

/** The paused downloads (state 2) of one kind. */
class PausedDownloadFlow<T : SystemDownload>(upstream: Flow<SystemDownload>, handler: SystemDownloadStatus<T>) :
    Flow<T> by upstream.inState(2, handler)
