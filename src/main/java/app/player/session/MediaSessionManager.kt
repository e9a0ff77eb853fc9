package app.player.session

import android.content.Context
import android.media.audiofx.Equalizer
import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat
import app.domain.PlaylistPlayTracker
import app.domain.RightsUrlResolver
import app.eventlog.KinesisLogHelper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import jp.zenraren.android.player.model.PlayerPlaylistContents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Owns the player of the service: the ExoPlayer, the media session and its connector, the queue
 * as the session sees it and the concatenated sources ExoPlayer plays.
 */
class MediaSessionManager(
    val context: Context,
    val zenraRenPlayer: PlayerContext,
    val kinesisLogHelper: KinesisLogHelper,
    val playerUseCase: RightsUrlResolver,
    val cumulativePlayTimeUseCase: PlaylistPlayTracker,
) {
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    var progressJob: Job? = null

    val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)

    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build(),
            true,
        )
        .setHandleAudioBecomingNoisy(true)
        .build()
        .also { zenraRenPlayer.player = it }

    val mediaSession = MediaSessionCompat(context, "PlayerService")

    val mediaSessionConnector = MediaSessionConnector(mediaSession)

    val concatenatingMediaSource = ConcatenatingMediaSource()

    /** The queue in the order the session lists it. */
    val queue = ArrayList<PlayerPlaylistContents>()

    /** The items in the order of the sources in [concatenatingMediaSource]. */
    val playlistItems = ArrayList<PlayerPlaylistContents>()

    val queueView: List<PlayerPlaylistContents>
        get() = queue

    val window = Timeline.Window()

    /** Null where the device gives no equalizer for the player's audio session. */
    val equalizer: Equalizer? = try {
        Equalizer(0, exoPlayer.audioSessionId)
    } catch (e: Exception) {
        Logger.e(e)
        null
    }

    /** A failed source is told to the session's clients as a network failure. */
    val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            Logger.tag("PlayerLog").debug("player error: $error")
            mediaSession.sendSessionEvent("jp.zenraren.android.player.media.session.NETWORK_FAILURE", null)
        }
    }

    /**
     * While the service lives, the session's playback state is refreshed every second while
     * playing, so its clients see the position move.
     */
    suspend fun runProgressLoop() {
        while (scope.isActive) {
            if (exoPlayer.isPlaying) {
                mediaSessionConnector.invalidateMediaSessionPlaybackState()
            }
            delay(1000L)
        }
    }

    /**
     * Replaces the queue with [contentsList] and starts playing at [startContents]. Null shuffle
     * or repeat values keep the player's current modes.
     */
    fun preparePlaylist(
        contentsList: List<PlayerPlaylistContents>,
        startContents: PlayerPlaylistContents,
        isShuffle: Boolean?,
        repeatMode: Int?,
    ) {
        queue.clear()
        queue.addAll(contentsList)
        playlistItems.clear()
        playlistItems.addAll(contentsList)
        scope.launch {
            preparePlaylistCoroutine(playlistItems, this@MediaSessionManager)
            synchronized(concatenatingMediaSource) {
                concatenatingMediaSource.clear()
                concatenatingMediaSource.addMediaSources(playlistItems.map { createMediaSource(it, dataSourceFactory) })
            }
            isShuffle?.let { exoPlayer.shuffleModeEnabled = it }
            repeatMode?.let { exoPlayer.repeatMode = it }
            exoPlayer.setMediaSource(concatenatingMediaSource)
            exoPlayer.prepare()
            exoPlayer.seekTo(playlistItems.indexOf(startContents).coerceAtLeast(0), 0L)
            exoPlayer.playWhenReady = true
        }
    }

    companion object {
        /**
         * One progressive source for a queue item: the media id is the queue id, and the tag is
         * the item's description, which the queue navigator hands to the session.
         */
        fun createMediaSource(item: PlayerPlaylistContents, dataSourceFactory: DataSource.Factory): MediaSource {
            val description = buildDescription(ContentsMetadataMapper.toMediaMetadata(item), item.contents.contentUri)
            val mediaItem = MediaItem.Builder()
                .setMediaId(item.queueId)
                .setUri(Uri.parse(item.contents.contentUri))
                .setTag(description)
                .build()
            return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }
    }
}
