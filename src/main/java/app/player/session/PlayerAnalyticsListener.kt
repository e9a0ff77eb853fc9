/*
 * Finds the item ExoPlayer moved to by its media id, which createMediaSource sets to the queue id.
 * It records the play at once and writes the log on the manager's main scope.
 */
package app.player.session

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.launch

/**
 * Reports each queue item that starts playing: to the play tracker and to the action log.
 */
class PlayerAnalyticsListener(private val manager: MediaSessionManager) : AnalyticsListener {

    override fun onMediaItemTransition(eventTime: AnalyticsListener.EventTime, mediaItem: MediaItem?, reason: Int) {
        val queueId = mediaItem?.mediaId ?: return
        // An id missing from playlistItems records nothing.
        val item = manager.playlistItems.firstOrNull { it.queueId == queueId } ?: return
        manager.cumulativePlayTimeUseCase.onContentsPlayed(item)
        manager.scope.launch {
            // Contents other than Music or Video are tracked but not logged.
            when (val contents = item.contents) {
                is Music -> manager.kinesisLogHelper.logMusicPlay(contents)
                is Video -> manager.kinesisLogHelper.logVideoPlay(contents)
                else -> Unit
            }
        }
    }
}
