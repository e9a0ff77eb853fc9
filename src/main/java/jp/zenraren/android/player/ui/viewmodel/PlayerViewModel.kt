/*
 * Connects a media session to the player screens. In init it observes the session's metadata,
 * playback state, shuffle mode and repeat mode with observeForever and subscribes to the player's
 * media list. It copies each into its own LiveData, and MediatorLiveData fields derive UI flags
 * from those copies. onCleared removes the same observers and the subscription. Time-bar scrub
 * events go into playbackPositionState, which feeds scrubbing, playerState and a frame-preview
 * flow; that flow reads from a MediaMetadataRetriever the metadata observer opens for local
 * videos. Commands reach the session's transport controls, except that seekTo goes to the cast
 * player when it is playing.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ui.TimeBar
import app.domain.InAppReviewLauncher
import app.domain.RightsUrlResolver
import jp.zenraren.android.player.R
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.PakRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.Video
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.asFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import app.player.session.PlaybackDefaults.EMPTY_METADATA
import app.player.session.PlaybackDefaults.EMPTY_PLAYBACK_STATE
import app.player.session.MediaSessionConnection
import app.player.session.PlayerHolder
import app.player.session.toPlaylistContents

// 前回のレビュー依頼からこの秒数（120日）が経過していれば再度依頼する
private const val THRESHOLD_FOR_DISPLAY = 10368000L

/**
 * The cast controller's player is read by showAppReviewEvent and seekTo; when it is null, both
 * treat the cast player as not playing.
 */
class PlayerViewModel(
    application: Application,
    val mediaSessionConnection: MediaSessionConnection,
    val playerUseCase: RightsUrlResolver,
    val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val inAppReviewUseCase: InAppReviewLauncher,
    val castPlayerController: PlayerHolder
) : AndroidViewModel(application) {

    /**
     * Non-null only while the current item is a LocalVideo whose data source opened. It is
     * released and replaced when the queue item changes, and released in onCleared.
     */
    private var metadataRetriever: MediaMetadataRetriever? = null

    // 再生されるもの
    private val mutablePlaylist =
        MutableLiveData<List<Pair<String, PlayerPlaylistContents>>>(emptyList())
    /**
     * Each entry pairs a queue id string with its contents; playerMediaObserver only ever replaces
     * this with a non-empty list.
     */
    val playlist: MutableLiveData<List<Pair<String, PlayerPlaylistContents>>> = mutablePlaylist

    private val mutableCurrentContents = MutableLiveData<PlayerPlaylistContents>()
    /**
     * Changes only when a metadata update carries a different queueId from the current one.
     */
    val currentContents: MutableLiveData<PlayerPlaylistContents> = mutableCurrentContents

    private val mutableTitle = MutableLiveData<String>()
    val title: MutableLiveData<String> = mutableTitle

    private val mutableSubtitle = MutableLiveData<String>()
    val subtitle: MutableLiveData<String> = mutableSubtitle

    private val mutableThumbnailUri = MutableLiveData<Uri>()
    val thumbnailUri: MutableLiveData<Uri> = mutableThumbnailUri

    private val mutableIsVideo = MutableLiveData<Boolean?>()
    val isVideo: MutableLiveData<Boolean?> = mutableIsVideo

    /**
     * True only for the two rights-video types; any other contents, local videos included, gives
     * false. It holds no value until the first contents arrive.
     */
    val canDisplayMiniPlayer = MediatorLiveData<Boolean>().apply {
        addSource(currentContents) {
            value = it.contents is ZenraRenRightsVideoImpl || it.contents is PakRightsVideoImpl
        }
    }

    /**
     * Set from the extras of the last child in each non-empty media list; a missing title becomes
     * an empty string.
     */
    val mutablePlaylistTitle = MutableLiveData<String?>()

    private val mutablePlaybackState =
        MutableLiveData<PlaybackStateCompat>(EMPTY_PLAYBACK_STATE)

    private val mutableShuffleMode =
        MutableLiveData<Int>(PlaybackStateCompat.REPEAT_MODE_NONE)

    private val shuffleStateObserver =
        Observer<Int> { mutableShuffleMode.value = it }

    /**
     * Both SHUFFLE_MODE_ALL and SHUFFLE_MODE_GROUP count as active; every other mode gives false.
     */
    val isShuffleActive = MediatorLiveData<Boolean>().apply {
        addSource(mutableShuffleMode) {
            value = when (it) {
                PlaybackStateCompat.SHUFFLE_MODE_ALL,
                PlaybackStateCompat.SHUFFLE_MODE_GROUP -> true
                else -> false
            }
        }
    }

    private val mutableRepeatMode =
        MutableLiveData<Int>(PlaybackStateCompat.REPEAT_MODE_NONE)
    private val repeatStateObserver = Observer<Int> { mutableRepeatMode.value = it }

    /**
     * GROUP and ALL share one icon; NONE and any unknown value fall to the no-repeat icon.
     */
    val repeatModeIconResource = MediatorLiveData<Int>().apply {
        addSource(mutableRepeatMode) {
            value = when (it) {
                PlaybackStateCompat.REPEAT_MODE_GROUP, PlaybackStateCompat.REPEAT_MODE_ALL -> R.drawable.ic_repeat_white_24dp
                PlaybackStateCompat.REPEAT_MODE_ONE -> R.drawable.ic_repeat_one_white_24dp
                else -> R.drawable.ic_no_repeat_white_24dp
            }
        }
    }

    // REPEAT_MODE_GROUP と REPEAT_MODE_ALL は同じインデックスとして扱う
    val repeatModeIndex = MediatorLiveData<Int>().apply {
        // NONE and any unrecognised value, such as -1, map to 0.
        addSource(mutableRepeatMode) {
            value = when (it) {
                PlaybackStateCompat.REPEAT_MODE_GROUP, PlaybackStateCompat.REPEAT_MODE_ALL -> 2
                PlaybackStateCompat.REPEAT_MODE_ONE -> 1
                else -> 0
            }
        }
    }

    private val mutableIsMiniPlayerEnabled = MutableLiveData<Boolean>(true)
    val isMiniPlayerEnabled: MutableLiveData<Boolean> = mutableIsMiniPlayerEnabled

    val hasActivePlayback = MediatorLiveData<Boolean>().apply {
        addSource(mutablePlaybackState) {
            value = it.state != PlaybackStateCompat.STATE_NONE
        }
    }

    /**
     * Each source recomputes using the other's current value. Enabled counts unless it is
     * explicitly false, but active playback must be explicitly true. For example, enabled true
     * with hasActivePlayback not yet set gives false.
     */
    val showMiniPlayer = MediatorLiveData<Boolean>().apply {
        addSource(mutableIsMiniPlayerEnabled) {
            value = it && hasActivePlayback.value == true
        }
        addSource(hasActivePlayback) {
            value = it && mutableIsMiniPlayerEnabled.value != false
        }
    }

    /**
     * Buffering counts as playing, so the UI keeps the playing look while data loads.
     */
    val isPlaying = MediatorLiveData<Boolean>().apply {
        addSource(mutablePlaybackState) {
            value = it.state == PlaybackStateCompat.STATE_PLAYING ||
                it.state == PlaybackStateCompat.STATE_BUFFERING
        }
    }

    /**
     * Emits a new Event when the session reports STATE_NONE after a real state rather than the
     * default one, unless the cast player reports playing. Like every MediatorLiveData here, it
     * reacts only while something observes it.
     */
    val showAppReviewEvent = MediatorLiveData<Event<Unit>>().apply {
        addSource(mutablePlaybackState) {
            if (it != EMPTY_PLAYBACK_STATE &&
                it.state == PlaybackStateCompat.STATE_NONE &&
                castPlayerController.player?.isPlaying() != true
            ) value = Event(Unit)
        }
    }

    val connectionMetadata = mediaSessionConnection.queueEvents

    // 再生状態の変化時に呼ばれるCallback
    private val playbackStateObserver =
        Observer<PlaybackStateCompat> { mutablePlaybackState.value = it }

    val playerMediaObserver = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(
            parentId: String,
            children: MutableList<MediaBrowserCompat.MediaItem>
        ) {
            // A child without a queue id extra is keyed by an empty string.
            val mappedList = children.map {
                val queueId = it.description.extras
                    ?.getString("jp.zenraren.android.player.media.QUEUE_ID")
                    ?: ""
                queueId to it.description.toPlaylistContents()
            }
            // An empty list returns early, so the previous playlist and title stay in place.
            if (mappedList.isEmpty()) return

            mutablePlaylist.value = mappedList
            // The list is known to be non-empty here, so this yields a string (empty if the extra
            // is missing) rather than null.
            val currentContent = children.lastOrNull()?.let {
                it.description.extras
                    ?.getString("jp.zenraren.android.player.media.METADATA_KEY_PLAYLIST_TITLE") ?: ""
            }

            mutablePlaylistTitle.value = currentContent
        }

    }

    /**
     * Title, subtitle and thumbnail are updated for every metadata value, including empty ones.
     * The later steps run only for items with a positive duration that are not EMPTY_METADATA.
     */
    private val metadataObserver = Observer<MediaMetadataCompat> { metadata ->
        mutableTitle.value = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
        mutableSubtitle.value =
            metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE) ?: ""
        mutableThumbnailUri.value = metadata.description.iconUri

        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) <= 0) return@Observer
        if (metadata == EMPTY_METADATA) return@Observer

        val playlistContents = metadata.toPlaylistContents() ?: return@Observer
        val contents = playlistContents.contents
        when (contents) {
            is Video -> mutableIsVideo.value = true
            else -> mutableIsVideo.value = false
        }
        // A repeat update for the same queue item stops here, so the retriever is not reopened
        // when only the title or other fields change.
        if (mutableCurrentContents.value?.queueId == playlistContents.queueId) return@Observer

        mutableCurrentContents.value = playlistContents
        // The previous retriever is released before it is replaced; a failure is logged and the
        // switch goes ahead.
        try {
            metadataRetriever?.release()
        } catch (e: Exception) {
            Logger.e(e)
        }

        // If setDataSource throws, the new retriever is released and the exception is rethrown.
        // The outer catch then leaves the field null, so frame previews return null for that item.
        // Non-local contents also give null.
        metadataRetriever = try {
            when (contents) {
                is LocalVideo -> {
                    val metadataRetriever = MediaMetadataRetriever()
                    try {
                        getApplication<SalePlayerApplication>().applicationContext.also {
                            metadataRetriever.setDataSource(it, Uri.parse(contents.contentUri))
                        }
                    } catch (e: Exception) {
                        metadataRetriever.release()
                        throw e
                    }
                    metadataRetriever
                }
                else -> null
            }
        } catch (e: Exception) { null }
    }

    /**
     * Holds the latest scrub command; timeBarListener writes it, and the init collector,
     * videoThumbnailFlow and seekPreviewState read it.
     */
    val playbackPositionState =
        MutableStateFlow<SeekCommand>(
            SeekCommand.SeekReset
        )
    private val mutableScrubbing = MutableStateFlow(false)
    val scrubbing = mutableScrubbing

    val mutablePlayerState = MutableStateFlow<PlayerUiState>(
        PlayerUiState(
            preparing = false,
            playing = false,
            totalDuration = 0,
            playingDuration = 0,
            streamingUri = null,
            seekCommand = SeekCommand.SeekReset
        )
    )
    val playerState = mutablePlayerState

    /**
     * Consecutive Start or Move commands closer than 500 to the last emitted one are dropped.
     * Since the comparison is against the last emitted value, Move(1000), Move(1300), Move(1600)
     * emits 1000 and 1600. Positions are scaled by 1000 and clamped at zero, so 2500 becomes
     * 2,500,000. Stop and Reset yield null. Frame extraction runs on Dispatchers.IO, and after
     * catch logs an upstream error the flow completes.
     */
    val videoThumbnailFlow: Flow<Bitmap?> = playbackPositionState
        .distinctUntilChanged { old, new ->
            (old is SeekCommand.SeekStart || old is SeekCommand.SeekMove) &&
                (new is SeekCommand.SeekStart || new is SeekCommand.SeekMove) &&
                abs(new.position - old.position) < 500
        }
        .map {
            // getFrameAtTime はマイクロ秒で指定する
            val currentTimeMs = it.position.coerceAtLeast(0) * 1000
            when (it) {
                is SeekCommand.SeekStart,
                is SeekCommand.SeekMove -> try {
                    metadataRetriever?.getFrameAtTime(currentTimeMs)
                } catch (e: IllegalStateException) {
                    Logger.e(e)
                    null
                }
                else -> null
            }

        }
        .catch { Logger.e(it) }
        .flowOn(Dispatchers.IO)

    /**
     * The canceled flag is ignored: a stop always records SeekStop at the given position.
     */
    val timeBarListener = object : TimeBar.OnScrubListener {
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            playbackPositionState.value =
                SeekCommand.SeekMove(position)
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            playbackPositionState.value =
                SeekCommand.SeekStop(position)
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            playbackPositionState.value = SeekCommand.SeekStart(position)
        }
    }

    /**
     * Cycles ALL or GROUP to ONE, ONE to NONE, and NONE or -1 to ALL; any other value sends
     * nothing. It reads the session's repeat mode directly rather than the local mirror, and the
     * new mode is sent as a custom action with its argument in the extras.
     */
    fun cycleRepeatMode() {
        val transportControls = mediaSessionConnection.getTransportControls()
        val nextMode = when (mediaSessionConnection.repeatMode.value) {
            PlaybackStateCompat.REPEAT_MODE_GROUP,
            PlaybackStateCompat.REPEAT_MODE_ALL -> PlaybackStateCompat.REPEAT_MODE_ONE
            PlaybackStateCompat.REPEAT_MODE_ONE -> PlaybackStateCompat.REPEAT_MODE_NONE
            PlaybackStateCompat.REPEAT_MODE_NONE,
            -1 -> PlaybackStateCompat.REPEAT_MODE_ALL
            else -> return
        }

        val extras = Bundle().apply {
            putInt("android.support.v4.media.session.action.ARGUMENT_REPEAT_MODE", nextMode)
        }
        transportControls.sendCustomAction("android.support.v4.media.session.action.SET_REPEAT_MODE", extras)
    }

    /**
     * Times are in whole seconds. With a stored timestamp of 0, the check passes once the current
     * time exceeds 10,368,000. The timestamp is written right after the launch, before the review
     * request finishes, so a failed request still waits out the full interval.
     */
    fun requestAppReview(activity: Activity) {
        val currentUnixTime = System.currentTimeMillis() / 1000
        val lastRequestTime = inAppReviewUseCase.inAppReviewRepository.lastSyncTimestamp
        if (lastRequestTime + THRESHOLD_FOR_DISPLAY < currentUnixTime) {
            viewModelScope.launch {
                inAppReviewUseCase.requestReview(activity)
            }
            inAppReviewUseCase.inAppReviewRepository.lastSyncTimestamp = currentUnixTime
        }
    }

    /** Stops the session's playback; nothing is sent while the session is not connected. */
    fun stop() {
        mediaSessionConnection.stopIfPlaying()
    }

    /**
     * When the cast player is playing, it receives the queue id itself. Otherwise the session
     * skips to that queue item and then plays if ACTION_PLAY is allowed, or if ACTION_PLAY_PAUSE
     * is allowed while paused. Each bit test is evaluated as (actions and flag) != 0, and && binds
     * before ||.
     */
    fun seekTo(queueId: Long) {
        val castPlayer = castPlayerController.player
        if (castPlayer?.isPlaying() == true) {
            castPlayerController.player?.seekTo(queueId)
        } else {
            val controls = mediaSessionConnection.getTransportControls()
            controls.skipToQueueItem(queueId)
            mediaSessionConnection.playbackState.value?.apply {
                if (actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                    actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && state == PlaybackStateCompat.STATE_PAUSED
                ) controls.play()
            }
        }
    }

    /**
     * The observeForever registrations outlive any lifecycle, so onCleared must remove each one or
     * the session would keep this view model alive.
     */
    init {
        mediaSessionConnection.metadata.observeForever(metadataObserver)
        mediaSessionConnection.playbackState.observeForever(playbackStateObserver)
        mediaSessionConnection.shuffleMode.observeForever(shuffleStateObserver)
        mediaSessionConnection.repeatMode.observeForever(repeatStateObserver)
        mediaSessionConnection.subscribeToPlayerMedia(playerMediaObserver)

        viewModelScope.launch {
            // Scrubbing is true during Start and Move and false after Stop or Reset. playerState
            // keeps its other fields and takes only the new seek command.
            playbackPositionState.collect { seekCommand ->
                mutableScrubbing.value =
                    seekCommand is SeekCommand.SeekStart || seekCommand is SeekCommand.SeekMove
                mutablePlayerState.value = mutablePlayerState.value.copy(seekCommand = seekCommand)
            }
        }
    }

    /**
     * Undoes every registration made in init and releases the retriever before the parent's
     * cleanup.
     */
    override fun onCleared() {
        mediaSessionConnection.unsubscribeFromPlayerMedia(playerMediaObserver)
        mediaSessionConnection.shuffleMode.removeObserver(shuffleStateObserver)
        mediaSessionConnection.repeatMode.removeObserver(repeatStateObserver)
        mediaSessionConnection.playbackState.removeObserver(playbackStateObserver)
        mediaSessionConnection.metadata.removeObserver(metadataObserver)
        try {
            metadataRetriever?.release()
        } catch (e: Exception) {
            Logger.e(e)
        }
        metadataRetriever = null

        super.onCleared()
    }

    /** Whether the video player shows its landscape view; the video player screen sets it. */
    val isFullscreen = MutableLiveData(false)

    /**
     * The video seek preview: the scrubbed position and its frame (local videos only, the ones
     * with a retriever), with the view that shows it.
     */
    val seekPreviewState: StateFlow<app.viewmodel.PlayerUiState> = combine(
        isFullscreen.asFlow(),
        playbackPositionState,
        videoThumbnailFlow.onStart { emit(null) },
    ) { fullscreen, seekCommand, thumbnail ->
        val contents = mutableCurrentContents.value?.contents
        // The null from onStart lets combine emit before any frame has been extracted. Contents
        // are read from currentContents at emission time rather than as a source, so a change of
        // item alone does not produce a new value. Non-Video contents report a duration of 0. With
        // SharingStarted.Eagerly, collection starts in viewModelScope right away.
        app.viewmodel.PlayerUiState(
            isFullScreen = fullscreen,
            isLocalVideoPlaying = contents is LocalVideo,
            currentPosition = seekCommand.position,
            durationPosition = (contents as? Video)?.durationMs ?: 0L,
            videoThumbnail = thumbnail,
            videoTimeBarScrubState = seekCommand,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        app.viewmodel.PlayerUiState(false, false, 0L, 0L, null, SeekCommand.SeekReset),
    )

    /**
     * Pauses while playing (buffering counts), else plays once the session is connected. It reads
     * the session's state, which is kept without an observer (isPlaying holds a value only while observed).
     */
    fun togglePlayPause() {
        val state = mediaSessionConnection.playbackState.value?.state
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            mediaSessionConnection.pauseIfPlaying()
        } else if (mediaSessionConnection.isConnected.value == true) {
            mediaSessionConnection.getTransportControls().play()
        }
    }

    /**
     * Unlike togglePlayPause, this and forward send their command without checking the connection
     * state.
     */
    fun backward() {
        mediaSessionConnection.getTransportControls().rewind()
    }

    fun forward() {
        mediaSessionConnection.getTransportControls().fastForward()
    }

    /** Whether the current item plays from a network address rather than from the device. */
    val isStreaming: LiveData<Boolean> = currentContents.map { it.contents.contentUri.startsWith("http") }

    /** Whether the playing item is marked as a favourite; toggleFavorite flips it. */
    val isFavorite = MutableLiveData(false)

    /**
     * A missing value counts as false, so the first toggle sets true.
     */
    fun toggleFavorite() {
        isFavorite.value = isFavorite.value != true
    }
}
