/*
 * Connects a Cast session with the app's media session. Media-session metadata becomes a MediaItem
 * for the CastPlayer. The cast player's current item and playback state go back as
 * MediaMetadataCompat and PlaybackStateCompat, sent as custom commands over the
 * MediaSessionConnection. Each MediaItem carries a MediaDescriptionCompat as its tag, with the
 * media URI copied into its extras; the timeline, metadata and queue-skip code read that tag back.
 * toPlayableContents resolves stream URLs through RightsUrlResolver for items that lack one.
 * StateFlows expose connection, throttle, playing and loading flags, and onCleared detaches views
 * and listeners before releasing the cast player.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.flow.Flow
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.cast.framework.CastContext
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalTelraVikVideoImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import app.player.session.CommandResultLogger
import media.CastPlayerCallback
import media.CastPlayerController
import app.player.session.MediaSessionConnection
import app.player.session.toPlaylistContents
import app.preferences.AppSettings
import app.domain.RightsUrlResolver

/**
 * Implements CastPlayerCallback, so the cast controller can ask it whether a session exists and to
 * skip to a queue item; onCleared drops it from castController.callback. The player and view
 * fields are set from outside and may be null, so the code reads castPlayer only through null-safe
 * access or an early return.
 */
@StabilityInferred(parameters = 0)
class CastPlayerViewModel(
    application: Application,
    private val mediaSessionConnection: MediaSessionConnection,
    val castController: CastPlayerController,
    private val playerUseCase: RightsUrlResolver,
    val preferenceStorage: AppSettings,
) : AndroidViewModel(application), CastPlayerCallback {

    private val isConnectedState = MutableStateFlow(false)
    val isConnectedFlow = isConnectedState
    /**
     * When true, isActionAllowed rejects actions that come closer together than
     * throttleIntervalMs; when false, every action is allowed and no time is recorded.
     */
    private val throttleState = MutableStateFlow(false)
    val throttleFlow = throttleState
    /**
     * Starts true; updatePlayingState turns it false only while the cast player is buffering, so
     * it follows buffering rather than playWhenReady.
     */
    private val playingState = MutableStateFlow(true)
    val playingFlow = playingState
    private val mutableEvents = MutableLiveData<Event<Unit>>()
    val events = mutableEvents
    /**
     * SystemClock.elapsedRealtime of the last action accepted while throttling is on; starting at
     * 0 means the first throttled action is accepted once the device has been up at least 1500 ms.
     */
    private var lastActionTime: Long = 0
    /**
     * Milliseconds, compared with elapsedRealtime differences, so changes to the wall clock do not
     * affect the throttle.
     */
    private val throttleIntervalMs: Long = 1500
    private var isReady = false
    var queueContents: List<Contents> = emptyList()

    /**
     * True only while setUpCastPlayer runs; its finally block resets it.
     */
    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState

    /**
     * Removed from castPlayer and set to null in onCleared.
     */
    private var playerListener: Player.Listener? = null
    /**
     * Bound to castPlayerView by initialize and released in onCleared.
     */
    var castPlayer: CastPlayer? = null
    var exoPlayer: Player? = null
    /**
     * playerView shows local playback and castPlayerView the cast player; initialize unbinds the
     * first and binds the second, and onCleared unbinds and drops both.
     */
    var playerView: StyledPlayerView? = null
    var castPlayerView: StyledPlayerView? = null

    /** Whether the video player shows its landscape view; the video player screen sets it. */
    val isFullscreen = MutableLiveData(false)

    /** The item the media session plays now. */
    val mediaMetadata: Flow<MediaMetadataCompat> = mediaSessionConnection.metadata.asFlow()

    /**
     * While a cast session is up, hands the session's current item (its media URI, described by
     * its description) to the cast player; items without a URI are skipped.
     */
    fun setupCastMediaInfo(lifecycleOwner: LifecycleOwner, metadata: MediaMetadataCompat) {
        // Does nothing when there is no cast player, no cast session, or a null or blank URI.
        val player = castPlayer ?: return
        if (!isCastSessionAvailable()) return
        val mediaUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        if (mediaUri.isNullOrBlank()) return
        // setMediaItem replaces what the cast player holds; the tag is a copy of the description
        // with the URI added, which getContentsFromTimeline, sendMetadataUpdate and
        // skipToQueueItem read back.
        player.setMediaItem(
            MediaItem.Builder().setUri(mediaUri).setTag(withMediaUri(metadata.description, mediaUri)).build(),
        )
    }

    /**
     * Maps every item in order, so the result has the same size and order as the input. An item
     * whose URL cannot be resolved becomes null instead of being dropped, so callers must filter
     * nulls themselves. Being suspend, it can only be called from a coroutine.
     */
    suspend fun toPlayableContents(contentsList: ArrayList<Contents>): List<Contents?> {
        return contentsList.map { contents ->
            when (contents) {
                is LocalPakVideoImpl -> {
                    // A pakId that is not a number becomes 0: "12" gives 12, but "abc" gives 0.
                    val pakId = contents.pakId.toLongOrNull() ?: 0L
                    // Arguments are passed by position, so they must follow the constructor's
                    // parameter order. The slots with no local value get empty strings, 0L,
                    // RightsPakProduct.EMPTY and an empty list.
                    val rightsVideo = PakRightsVideoImpl(
                        contents.trackId, contents.rightsNum, contents.artistId, contents.albumId, "", "", "",
                        contents.title, contents.titleReading, contents.artistName, contents.artistReading,
                        contents.thumbnail, contents.durationMs, contents.trackNo, contents.discNo,
                        contents.albumTitle, contents.albumReading, contents.albumArtist, contents.fileSize,
                        "", pakId, 0L, RightsPakProduct.EMPTY, emptyList(),
                    )
                    // A Success counts only when the resolved contentUri is not blank; a blank one
                    // is logged as a warning and yields null, the same outcome as an Error.
                    when (val result = playerUseCase.resolveUrl(rightsVideo)) {
                        is Result.Success -> {
                            val video = result.data
                            if (!video.contentUri.isBlank()) {
                                video
                            } else {
                                timber.log.Timber.w("Failed to get streaming URL for LocalPakVideoImpl: trackId=${contents.trackId}")
                                null
                            }
                        }
                        is Result.Error -> {
                            timber.log.Timber.e(
                                result.exception,
                                "Failed to attach download info for LocalPakVideoImpl: trackId=${contents.trackId}",
                            )
                            null
                        }
                    }
                }
                is LocalTelraVikVideoImpl -> {
                    // Same path as the pak branch but through ZenraRenRightsVideoImpl, again with
                    // positional arguments that must follow the constructor's parameter order.
                    val rightsVideo = ZenraRenRightsVideoImpl(
                        contents.trackId, contents.title, contents.titleReading, contents.artistId,
                        contents.artistName, contents.artistReading, contents.albumId, contents.albumTitle,
                        contents.albumReading, contents.albumArtist, "", "", contents.thumbnail, contents.trackNo,
                        contents.discNo, contents.durationMs, contents.rightsNum, "", true, "", "",
                        contents.fileSize, 0, emptyList(), false, "",
                    )
                    when (val result = playerUseCase.resolveUrl(rightsVideo)) {
                        is Result.Success -> {
                            val video = result.data
                            if (!video.contentUri.isBlank()) {
                                video
                            } else {
                                timber.log.Timber.w("Failed to get streaming URL for LocalTelraVikVideoImpl: trackId=${contents.trackId}")
                                null
                            }
                        }
                        is Result.Error -> {
                            timber.log.Timber.e(
                                result.exception,
                                "Failed to attach download info for LocalTelraVikVideoImpl: trackId=${contents.trackId}",
                            )
                            null
                        }
                    }
                }
                is RightsVideo -> {
                    // Only items with a blank contentUri go to the resolver. Items that already
                    // have one pass through unchanged, as do all other Contents types in the else
                    // branch.
                    if (contents.contentUri.isBlank()) {
                        when (val result = playerUseCase.resolveUrl(contents)) {
                            is Result.Success -> {
                                val video = result.data
                                if (!video.contentUri.isBlank()) {
                                    video
                                } else {
                                    timber.log.Timber.w("Failed to get streaming URL for RightsVideo: trackId=${contents.trackId}")
                                    null
                                }
                            }
                            is Result.Error -> {
                                timber.log.Timber.e(
                                    result.exception,
                                    "Failed to attach download info for RightsVideo: trackId=${contents.trackId}",
                                )
                                null
                            }
                        }
                    } else {
                        contents
                    }
                }
                else -> contents
            }
        }
    }

    /**
     * Rebuilds the Contents list from the items loaded in a timeline, pairing each with the
     * MediaDescriptionCompat stored as its MediaItem tag. Windows without such a tag, and windows
     * that throw while being read or converted, are left out. The result can therefore be shorter
     * than windowCount, and its indices need not match window indices.
     */
    fun getContentsFromTimeline(timeline: Timeline): List<Pair<Contents, MediaDescriptionCompat>> {
        if (timeline.isEmpty) {
            return emptyList()
        }
        // A single Window is reused for every index; getWindow fills it in place.
        val window = Timeline.Window()
        return List(timeline.windowCount) { index ->
            try {
                val mediaItem = timeline.getWindow(index, window).mediaItem
                val description = mediaItem.localConfiguration?.tag as? MediaDescriptionCompat
                description?.let { desc -> desc.toPlaylistContents().contents.let { Pair(it, desc) } }
            } catch (e: Exception) {
                timber.log.Timber.e(e, "Failed to get contents from timeline index: $index")
                null
            }
        }.filterNotNull()
    }

    /**
     * Returns a new description equal to the given one plus the URI, stored both in its extras
     * under the MEDIA_URI metadata key and as its media URI. The extras are copied into a new
     * Bundle, so the input's extras keep their contents. For example, extras {TITLE} and URI "u"
     * yield extras {TITLE, MEDIA_URI="u"}.
     */
    fun withMediaUri(description: MediaDescriptionCompat, mediaUri: String): MediaDescriptionCompat {
        val extras = description.extras?.let { Bundle(it) } ?: Bundle()
        extras.putString("android.media.metadata.MEDIA_URI", mediaUri)
        return MediaDescriptionCompat.Builder()
            .setMediaId(description.mediaId)
            .setTitle(description.title)
            .setSubtitle(description.subtitle)
            .setDescription(description.description)
            .setIconBitmap(description.iconBitmap)
            .setIconUri(description.iconUri)
            .setExtras(extras)
            .setMediaUri(Uri.parse(mediaUri))
            .build()
    }

    /**
     * Rebuilds MediaMetadataCompat from the cast player's current item tag and sends it to the
     * media session as the cast_update_metadata command. Returns early for an empty timeline or a
     * tag that is not a MediaDescriptionCompat. Bundle.getLong returns 0 for a missing key, so the
     * -1L fallbacks apply only when the description has no extras at all.
     */
    fun sendMetadataUpdate(player: CastPlayer) {
        if (player.currentTimeline.isEmpty) {
            return
        }
        val description = player.currentMediaItem?.localConfiguration?.tag as? MediaDescriptionCompat ?: return
        val extras = description.extras
        // Duration prefers the player's value; while the player reports C.TIME_UNSET, the DURATION
        // from the extras is used. For example, an unset player duration with extras
        // DURATION=180000 gives 180000.
        val metadata = MediaMetadataCompat.Builder()
            .putLong(
                "android.media.metadata.DURATION",
                if (player.duration == C.TIME_UNSET) {
                    extras?.getLong("android.media.metadata.DURATION") ?: -1L
                } else {
                    player.duration
                },
            )
            .putString("android.media.metadata.MEDIA_ID", description.mediaId ?: "")
            .putLong(
                "jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_MS_MEDIA_ID") ?: -1L,
            )
            .putString(
                "jp.zenraren.android.player.media.CLOUD_TRACK_ID",
                extras?.getString("jp.zenraren.android.player.media.CLOUD_TRACK_ID") ?: "",
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_RIGHTS_NUM") ?: "",
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_PAK_ID",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID") ?: "",
            )
            .putString("android.media.metadata.TITLE", description.title?.toString())
            .putLong(
                "jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ARTIST_ID") ?: -1L,
            )
            .putString("android.media.metadata.ARTIST", description.subtitle?.toString())
            .putLong(
                "jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_ALBUM_ID") ?: -1L,
            )
            .putString("android.media.metadata.ALBUM", extras?.getString("android.media.metadata.ALBUM") ?: "")
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_ITEM_TYPE"),
            )
            .putString(
                "android.media.metadata.MEDIA_URI",
                extras?.getString("android.media.metadata.MEDIA_URI") ?: "",
            )
            .putString("android.media.metadata.ALBUM_ART_URI", description.iconUri?.toString())
            .putLong("jp.zenraren.android.player.media.METADATA_KEY_FLAGS", 2L)
            .putString("android.media.metadata.DISPLAY_TITLE", description.title?.toString())
            .putString("android.media.metadata.DISPLAY_SUBTITLE", description.subtitle?.toString())
            .putString("android.media.metadata.DISPLAY_DESCRIPTION", description.description?.toString())
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_PLAYLIST_TITLE",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_PLAYLIST_TITLE") ?: "",
            )
            .putLong(
                "android.media.metadata.TRACK_NUMBER",
                extras?.getLong("android.media.metadata.TRACK_NUMBER") ?: 0L,
            )
            .putLong(
                "android.media.metadata.DISC_NUMBER",
                extras?.getLong("android.media.metadata.DISC_NUMBER") ?: 0L,
            )
            .putLong(
                "jp.zenraren.android.player.media.METADATA_KEY_IS_DOWNLOADED",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_IS_DOWNLOADED") ?: -1L,
            )
            .putLong(
                "jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_FILE_SIZE") ?: 0L,
            )
            .putLong(
                "jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_NORMAL",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_NORMAL") ?: 0L,
            )
            .putLong(
                "jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_HIGH",
                extras?.getLong("jp.zenraren.android.player.media.METADATA_KEY_PLAY_TIME_HIGH") ?: 0L,
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_FIELD_ID",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_FIELD_ID") ?: "",
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_TYPE") ?: "",
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_ID",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_CONTENTS_ID") ?: "",
            )
            .putLong(
                "jp.zenraren.android.player.media.QUEUE_INDEX",
                extras?.getLong("jp.zenraren.android.player.media.QUEUE_INDEX") ?: -1L,
            )
            .putString(
                "jp.zenraren.android.player.media.QUEUE_ID",
                extras?.getString("jp.zenraren.android.player.media.QUEUE_ID") ?: "",
            )
            .putBitmap("android.media.metadata.ALBUM_ART", description.iconBitmap)
            .putLong(
                "jp.zenraren.android.player.media.BITRATE",
                extras?.getLong("jp.zenraren.android.player.media.BITRATE") ?: 0L,
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_DELIVERY_SERVER_UPDATE_STATUS_URL")
                    ?: "",
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_DOWNLOAD_LINK_API_URL") ?: "",
            )
            .putString(
                "jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST",
                extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_QUALITY_LIST") ?: "",
            )
            .build()
        // The command name and the cast_metadata bundle key are what the handler of the command
        // must match.
        val bundle = Bundle()
        bundle.putParcelable("cast_metadata", metadata)
        mediaSessionConnection.sendCommand(CommandResultLogger("cast_update_metadata"), "cast_update_metadata", bundle)
        timber.log.Timber.tag("CastPlayerLog").d("Send MediaSession Command: Updated metadata from cast player")
    }

    /**
     * Buffering stays buffering, ready becomes playing or paused according to playWhenReady, and
     * ended becomes stopped.
     */
    fun sendPlaybackStateUpdate(player: CastPlayer, playbackState: Int) {
        // Idle and unknown states are not forwarded to the media session.
        val state = when (playbackState) {
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            Player.STATE_READY -> if (player.playWhenReady) {
                PlaybackStateCompat.STATE_PLAYING
            } else {
                PlaybackStateCompat.STATE_PAUSED
            }
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> return
        }
        // Position and speed are read now and stamped with elapsedRealtime, which lets a reader of
        // PlaybackStateCompat extrapolate the position from that moment.
        val playbackStateCompat = PlaybackStateCompat.Builder()
            .setState(state, player.currentPosition, player.playbackParameters.speed, SystemClock.elapsedRealtime())
            .build()
        val bundle = Bundle()
        bundle.putParcelable("cast_playback_state", playbackStateCompat)
        mediaSessionConnection.sendCommand(
            CommandResultLogger("cast_update_playback_state"),
            "cast_update_playback_state",
            bundle,
        )
        timber.log.Timber.tag("CastPlayerLog")
            .d("Send MediaSession Command: Updated playback state from cast player: $state")
    }

    /**
     * Unbinds playerView, binds castPlayerView to castPlayer (which may be null), then marks the
     * view model ready. These are view calls, which is why setUpCastPlayer runs this on
     * Dispatchers.Main.
     */
    private fun initialize() {
        playerView?.setPlayer(null)
        castPlayerView?.setPlayer(castPlayer)
        isReady = true
    }

    /**
     * False both when there is no cast player and when it reports no session.
     */
    override fun isCastSessionAvailable(): Boolean {
        return castPlayer?.isCastSessionAvailable == true
    }

    /**
     * Shows loading while initialize runs on the main thread; the finally block clears loading
     * even if initialize throws or the coroutine is cancelled.
     */
    suspend fun setUpCastPlayer() {
        loadingState.value = true
        try {
            withContext(Dispatchers.Main) {
                initialize()
            }
        } finally {
            loadingState.value = false
        }
    }

    /**
     * Tells the media session connection to drop casting first, then ends the current Cast
     * session; the true argument also stops playback on the receiver.
     */
    fun stopCasting(context: Context) {
        mediaSessionConnection.disconnectCast()
        CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(true)
    }

    // While throttling is on, actions within the throttle interval of the last accepted one are rejected.
    fun isActionAllowed(): Boolean {
        // Example with throttling on and the last accepted action at 10000 ms: a call at 11000 ms
        // (1000 elapsed) is rejected, and a call at 11600 ms (1600 elapsed) is accepted and
        // becomes the new reference. Rejected calls do not move lastActionTime.
        if (throttleState.value) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val elapsed = elapsedRealtime - lastActionTime
            return if (elapsed < throttleIntervalMs) {
                false
            } else {
                lastActionTime = elapsedRealtime
                true
            }
        }
        return true
    }

    /**
     * Only STATE_BUFFERING sets it false; idle, ready and ended all set it true, whatever
     * playWhenReady is.
     */
    fun updatePlayingState(player: CastPlayer) {
        playingState.value = player.playbackState != Player.STATE_BUFFERING
    }

    /**
     * Finds the first window whose tag's QUEUE_INDEX extra equals queueIndex. A window without a
     * tag or extras counts as -1. A window whose extras lack the key reads as 0, so a queueIndex
     * of 0 can match such an item.
     */
    override fun skipToQueueItem(queueIndex: Long) {
        val player = castPlayer ?: return
        val timeline = player.currentTimeline
        if (timeline.isEmpty) {
            return
        }
        val window = Timeline.Window()
        val index = (0 until timeline.windowCount).indexOfFirst { windowIndex ->
            timeline.getWindow(windowIndex, window)
            val description = window.mediaItem.localConfiguration?.tag as? MediaDescriptionCompat
            val itemQueueIndex =
                description?.extras?.getLong("jp.zenraren.android.player.media.QUEUE_INDEX") ?: -1L
            itemQueueIndex == queueIndex
        }

        if (index < 0 || index >= timeline.windowCount) {
            return
        }
        // C.TIME_UNSET seeks to the window's default start position. Playback is started only if
        // the player has not ended; an ended player is moved to the item but playWhenReady is left
        // as it was.
        player.seekTo(index, C.TIME_UNSET)
        if (player.playbackState != Player.STATE_ENDED) {
            player.playWhenReady = true
        }
    }

    /**
     * Order of teardown: listener and views are detached from the player first, then the
     * controller callback and the session availability listener are cleared, then the cast player
     * is released, and the remaining references are dropped before the superclass call.
     */
    override fun onCleared() {
        playerListener?.let { castPlayer?.removeListener(it) }
        playerListener = null
        playerView?.setPlayer(null)
        castPlayerView?.setPlayer(null)
        castController.callback = null
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
        exoPlayer = null
        playerView = null
        castPlayerView = null
        super.onCleared()
    }

    companion object
}
