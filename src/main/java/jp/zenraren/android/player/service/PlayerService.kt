/*
 * Hosts the media browser service that owns the playback stack. On creation it builds the
 * MediaSessionManager and wires its ExoPlayer into the notification manager, session token and
 * session connector. It starts the progress loop, observes the connection's metadata and
 * playback-state LiveData, and collects the off-timer channel. Each change launches an update job
 * on the main-thread scope, and updatePlayerWidgets redraws every home-screen widget from the
 * current or given state. onStartCommand routes widget button intents to transport controls, while
 * onTaskRemoved and onDestroy stop playback, blank the widgets and release the player, session and
 * receiver.
 */
package jp.zenraren.android.player.service

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media.MediaBrowserServiceCompat

import base.MediaServiceBase

import com.google.android.exoplayer2.ext.flac.FlacLibrary

import dagger.hilt.android.AndroidEntryPoint

import app.domain.OffTimerUseCase
import app.domain.PlaylistPlayTracker
import app.domain.RightsUrlResolver

import javax.inject.Inject

import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.widget.PlayerWidgetProvider

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.ui.nav.LifecycleStateTracker

import app.eventlog.KinesisLogHelper

import notification.NotificationData
import notification.NotificationHelper

import app.player.session.ContentsMetadataMapper
import app.player.session.MediaDescriptionAdapter
import app.player.session.MediaSessionCallback
import app.player.session.MediaSessionConnection
import app.player.session.MediaSessionManager
import app.player.session.PlaybackDefaults.EMPTY_METADATA
import app.player.session.PlaybackDefaults.EMPTY_PLAYBACK_STATE
import app.player.session.PlayerAnalyticsListener
import app.player.session.PlayerContext
import app.player.session.buildDescription

import timber.log.Timber

import ui.PlaybackNotificationManager

import widget.PlayerWidgetHelper

/**
 * Hilt assigns the lateinit fields below during super.onCreate(), so none of them may be read
 * before that call.
 */
@AndroidEntryPoint
class PlayerService : MediaServiceBase() {

    companion object {}

    /**
     * Returned from onBind only for the RUN action, so that in-process callers get a direct
     * reference instead of the media browser binder.
     */
    inner class LocalBinder(
    ) : Binder(
    ) {
        /** The running service, for the screens bound in-process. */
        fun getService(): PlayerService = this@PlayerService
    }

    @Inject
    lateinit var kinesisLogHelper: KinesisLogHelper

    @Inject
    lateinit var playerUseCase: RightsUrlResolver

    @Inject
    lateinit var offTimerUseCase: OffTimerUseCase

    @Inject
    lateinit var mediaSessionConnection: MediaSessionConnection

    @Inject
    lateinit var createPlayerWidgetHelper: PlayerWidgetHelper

    @Inject
    lateinit var applicationLifecycleHelper: LifecycleStateTracker

    @Inject
    lateinit var zenraRenPlayer: PlayerContext

    @Inject
    lateinit var cumulativePlayTimeUseCase: PlaylistPlayTracker

    /**
     * Main dispatcher keeps widget and update work on the main thread. SupervisorJob stops one
     * failing child from cancelling its siblings. The scope is cancelled in onDestroy.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("PlayerService"))

    /**
     * Matches the standard shutdown broadcast plus a second power-off action, so playback can be
     * stopped before the device goes down.
     */
    private val shutdownFilter = IntentFilter().apply {
        addAction(Intent.ACTION_SHUTDOWN)
        addAction("android.intent.action.QUICKBOOT_POWEROFF")
    }

    private val shutdownReceiver = object : BroadcastReceiver() {
        // Errors are logged rather than rethrown, because an exception escaping onReceive would
        // crash the process.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                mediaSessionConnection.stopIfPlaying()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Built on first access, which happens in onCreate, with this service as context, icon source
     * and listener.
     */
    private val sessionHelperLazy: Lazy<PlaybackNotificationManager> = lazy {
        PlaybackNotificationManager(
            context = this,
            iconContext = LargeIconHolder(service = this),
            listener = PlayerServiceHolder(service = this),
        )
    }

    /**
     * Lazy because the constructor arguments are injected lateinit fields. Building this at
     * construction time, before super.onCreate(), would throw
     * UninitializedPropertyAccessException.
     */
    private val playerLazy = lazy {
        MediaSessionManager(
            context = applicationContext,
            zenraRenPlayer = zenraRenPlayer,
            kinesisLogHelper = kinesisLogHelper,
            playerUseCase = playerUseCase,
            cumulativePlayTimeUseCase = cumulativePlayTimeUseCase,
        )
    }

    val player: MediaSessionManager
        get() = playerLazy.value

    /**
     * Each emission starts its own coroutine, so several update jobs can be pending at once. Both
     * observers are removed in onDestroy.
     */
    private val playbackStateObserver = Observer { playbackState: PlaybackStateCompat ->
        scope.launch { PlaybackStateUpdateJob(this@PlayerService, playbackState).run() }
    }

    private val metadataObserver = Observer { mediaMetadata: MediaMetadataCompat ->
        scope.launch { MediaMetadataUpdateJob(this@PlayerService, mediaMetadata).run() }
    }

    /**
     * With an empty timeline, briefly enters the foreground with a placeholder notification (id
     * 200), redraws the widgets, then leaves the foreground and cancels that notification if the
     * timeline is still empty.
     */
    private fun initPlayerWidget() {
        if (player.exoPlayer.currentTimeline.isEmpty) {
            try {
                ServiceCompat.startForeground(
                    this,
                    200,
                    NotificationHelper.createNotification(
                        context = applicationContext,
                        data = NotificationData.NotificationContent(
                            title = applicationContext.getString(R.string.app_name),
                            text = applicationContext.getString(2131952161),
                        ),
                    ),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    } else {
                        0
                    },
                )
            } catch (e: Exception) {
                // A failure to enter the foreground is only logged, and the widget refresh below
                // still runs.
                Timber.i(e)
            }
        }
        // The launched job runs after the current main-thread work, so the foreground call above
        // has already completed.
        scope.launch {
            updatePlayerWidgets()
            if (player.exoPlayer.currentTimeline.isEmpty) {
                stopForeground(true)
                NotificationManagerCompat.from(applicationContext).cancel(200)
            }
        }
    }

    /**
     * The defaults read the connection's current values, falling back to the empty constants when
     * a LiveData has not emitted yet.
     */
    internal suspend fun updatePlayerWidgets(
        playbackState: PlaybackStateCompat = mediaSessionConnection.playbackState.value ?: EMPTY_PLAYBACK_STATE,
        metadata: MediaMetadataCompat = mediaSessionConnection.metadata.value ?: EMPTY_METADATA,
    ) {
        val ad = AppWidgetManager.getInstance(applicationContext)
        val appWidgetIds = ad.getAppWidgetIds(ComponentName(applicationContext, PlayerWidgetProvider::class.java))
        // With no widgets placed there is nothing to draw, and no bitmap is loaded.
        if (appWidgetIds.isEmpty()) return
        // Real data is shown only when the state is not the empty constant and the timeline has
        // items. For example, a paused track gives the full layout, while the empty constants
        // passed by onTaskRemoved give the placeholder layout.
        val shouldUpdateData = playbackState != EMPTY_PLAYBACK_STATE && !player.exoPlayer.currentTimeline.isEmpty
        for (appWidgetId in appWidgetIds) {
            val view =
                if (shouldUpdateData) {
                    val playing =
                        listOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING).contains(playbackState.state)
                    // The jacket image loads off the main thread. A null result becomes a blank
                    // 216x216 bitmap, so the image view is never left holding stale art.
                    val bmp = withContext(Dispatchers.IO) {
                        loadWidgetBitmap(this@PlayerService, metadata)
                    } ?: Bitmap.createBitmap(216, 216, Bitmap.Config.ARGB_8888)
                    val trackTitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "no title"
                    val nameText = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
                        ?: ""
                    // The title, name and jacket open the app through the widget's pending intent.
                    // The three buttons carry the same action strings that onStartCommand matches.
                    RemoteViews(applicationContext.packageName, R.layout.widget_item_with_controller).apply {
                        val widgetClickPendingIntent =
                            createPlayerWidgetHelper.createPendingIntent(applicationContext, appWidgetId)
                        setOnClickPendingIntent(R.id.text_view_name, widgetClickPendingIntent)
                        setOnClickPendingIntent(R.id.text_view_music_title, widgetClickPendingIntent)
                        setOnClickPendingIntent(R.id.image_view_jacket, widgetClickPendingIntent)
                        setOnClickPendingIntent(
                            R.id.image_button_previous,
                            createPlayerWidgetHelper.createActionIntent(
                                applicationContext,
                                appWidgetId,
                                "jp.zenraren.android.player.intent.action.SKIP_TO_PREVIOUS",
                            ),
                        )
                        setOnClickPendingIntent(
                            R.id.image_button_play_or_pause,
                            createPlayerWidgetHelper.createActionIntent(
                                applicationContext,
                                appWidgetId,
                                "jp.zenraren.android.player.intent.action.WIDGET_PLAY_OR_PAUSE",
                            ),
                        )
                        setOnClickPendingIntent(
                            R.id.image_button_next,
                            createPlayerWidgetHelper.createActionIntent(
                                applicationContext,
                                appWidgetId,
                                "jp.zenraren.android.player.intent.action.SKIP_TO_NEXT",
                            ),
                        )
                        setTextViewText(R.id.text_view_music_title, trackTitle)
                        setTextViewText(R.id.text_view_name, nameText)
                        setImageViewBitmap(R.id.image_view_jacket, bmp)
                        setImageViewResource(
                            R.id.image_button_play_or_pause,
                            if (playing) R.drawable.ic_player_pause else R.drawable.ic_player_play,
                        )
                    }
                } else {
                    // Placeholder layout: the app still opens on tap, but the buttons get null
                    // intents so they do nothing until there is content.
                    RemoteViews(applicationContext.packageName, R.layout.widget_item_with_controller).apply {
                        val widgetClickPendingIntent =
                            createPlayerWidgetHelper.createPendingIntent(applicationContext, appWidgetId)
                        setOnClickPendingIntent(R.id.text_view_name, widgetClickPendingIntent)
                        setOnClickPendingIntent(R.id.text_view_music_title, widgetClickPendingIntent)
                        setOnClickPendingIntent(R.id.image_view_jacket, widgetClickPendingIntent)
                        setOnClickPendingIntent(R.id.image_button_previous, null)
                        setOnClickPendingIntent(R.id.image_button_play_or_pause, null)
                        setOnClickPendingIntent(R.id.image_button_next, null)
                        setTextViewText(
                            R.id.text_view_music_title,
                            applicationContext.getString(R.string.player_empty_widget_text),
                        )
                        setTextViewText(
                            R.id.text_view_name,
                            applicationContext.getString(R.string.player_empty_widget_sub_text),
                        )
                        setImageViewResource(
                            R.id.image_view_jacket,
                            R.drawable.app_icon_48,
                        )
                        setImageViewResource(R.id.image_button_play_or_pause, R.drawable.ic_player_play)
                    }
                }
            // Each widget id is updated separately, and the jacket bitmap is loaded again for each
            // one.
            ad.updateAppWidget(appWidgetId, view)
        }
    }

    /**
     * Any other action falls through to the media browser binding handled by the superclass.
     */
    override fun onBind(intent: Intent): IBinder? = when (intent.action) {
        "jp.zenraren.android.player.RUN" -> LocalBinder()
        else -> super.onBind(intent)
    }

    override fun onCreate() {
        // Must come first so the injected fields exist before player is first touched.
        super.onCreate()
        sessionHelperLazy.value.setPlayer(player.exoPlayer)
        // The token goes both to the notification manager and to the browser service.
        player.mediaSession.sessionToken?.let { token ->
            sessionHelperLazy.value.setMediaSessionToken(token)
            setSessionToken(token)
        }
        val mediaSession = player.mediaSession
        val queueNavigator = MediaDescriptionAdapter(player, mediaSession)
        val playbackPreparer = MediaSessionCallback(player)
        player.playerUseCase.flacSettings.setFlacAvailable(FlacLibrary.isAvailable())
        player.exoPlayer.addListener(player.playerListener)
        player.exoPlayer.addAnalyticsListener(PlayerAnalyticsListener(player))
        player.mediaSessionConnector.setQueueNavigator(queueNavigator)
        player.mediaSessionConnector.setPlaybackPreparer(playbackPreparer)
        // The player is attached after the navigator and preparer are set, so the connector has
        // both in place when it starts dispatching.
        player.mediaSessionConnector.setPlayer(player.exoPlayer)
        player.mediaSession.isActive = true
        // The equalizer, if present, is enabled only when settings allow playback.
        player.equalizer?.setEnabled(player.playerUseCase.settingsRepository.isPlaybackAllowed())
        // Any earlier loop is cancelled before a new one starts, so at most one progress loop runs
        // on this manager.
        player.progressJob?.cancel()
        player.progressJob = player.scope.launch(Dispatchers.Main) {
            player.runProgressLoop()
        }
        // observeForever has no lifecycle owner, so onDestroy must remove these observers or the
        // service would leak.
        mediaSessionConnection.metadata.observeForever(metadataObserver)
        mediaSessionConnection.playbackState.observeForever(playbackStateObserver)
        // API 33 added the receiver-export flag. Exported lets broadcasts sent by the system reach
        // this receiver.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                registerReceiver(shutdownReceiver, shutdownFilter, Context.RECEIVER_EXPORTED)

            else -> registerReceiver(shutdownReceiver, shutdownFilter)
        }

        // collect suspends for the life of the scope, and each emission triggers a fade-out pause.
        scope.launch {
            offTimerUseCase.channel.collect(OffTimerCollector(this@PlayerService))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first prevents pending widget or update jobs from touching the player after
        // it is released below.
        scope.cancel()
        sessionHelperLazy.value.setPlayer(null)
        mediaSessionConnection.playbackState.removeObserver(playbackStateObserver)
        mediaSessionConnection.metadata.removeObserver(metadataObserver)
        // The progress loop stops before the ExoPlayer is released, and the connector is detached
        // before the session is released.
        player.progressJob?.cancel()
        player.progressJob = null
        player.exoPlayer.removeListener(player.playerListener)
        player.exoPlayer.release()
        player.mediaSession.isActive = false
        player.mediaSessionConnector.setPlayer(null)
        player.mediaSession.release()
        unregisterReceiver(shutdownReceiver)
    }

    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): MediaBrowserServiceCompat.BrowserRoot {
        // Every client gets the same root with no extras.
        return MediaBrowserServiceCompat.BrowserRoot("root_id", null)
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
    ) {
        // Only the subscribe id returns content, namely the current queue. Any other parent gets
        // an empty list.
        when (parentId) {
            "player_media_subscribe_id" -> {
                // Each queue entry becomes a playable item built from its metadata and content
                // URI. Contents that are neither Music nor Video throw IllegalStateException.
                val mediaItems = player.queueView.map { v ->
                    val desc = when (v.contents) {
                        is Music -> buildDescription(
                            metadata = ContentsMetadataMapper.toMediaMetadata(v),
                            mediaUrl = v.contents.contentUri,
                        )

                        is Video -> buildDescription(
                            metadata = ContentsMetadataMapper.toMediaMetadata(v),
                            mediaUrl = v.contents.contentUri,
                        )

                        else -> error("Unknown")
                    }
                    MediaBrowserCompat.MediaItem(desc, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                }
                result.sendResult(mediaItems.toMutableList())
            }

            else -> {
                result.sendResult(mutableListOf())
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // When neither LiveData has emitted, the session has delivered nothing yet, so the command
        // is treated as a cold start: the widget is initialised and the action is ignored.
        if (mediaSessionConnection.metadata.value == null && mediaSessionConnection.playbackState.value == null) {
            initPlayerWidget()
            return super.onStartCommand(intent, flags, startId)
        }
        when (intent?.action) {
            "jp.zenraren.android.player.intent.action.SKIP_TO_PREVIOUS" -> {
                // Skip and play commands go through transport controls only while the connection
                // reports connected. Otherwise the tap is dropped.
                if (mediaSessionConnection.isConnected.value == true) {
                    mediaSessionConnection.getTransportControls().skipToPrevious()
                }
            }

            "jp.zenraren.android.player.intent.action.WIDGET_PLAY_OR_PAUSE" -> {
                // The player's own isPlaying decides the direction. Pausing goes through
                // pauseIfPlaying, which does not check the connection flag.
                if (player.exoPlayer.isPlaying()) {
                    mediaSessionConnection.pauseIfPlaying()
                } else {
                    if (mediaSessionConnection.isConnected.value == true) {
                        mediaSessionConnection.getTransportControls().play()
                    }
                }
            }

            "jp.zenraren.android.player.intent.action.SKIP_TO_NEXT" -> {
                if (mediaSessionConnection.isConnected.value == true) {
                    mediaSessionConnection.getTransportControls().skipToNext()
                }
            }

            "jp.zenraren.android.player.intent.action.WIDGET_INIT" -> {
                initPlayerWidget()
            }

            else -> Unit // No operation
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(intent: Intent?) {
        // Swiping the task away stops playback, resets the lifecycle tracker's flags and detaches
        // it from the process lifecycle, then leaves the foreground and cancels notification 200.
        mediaSessionConnection.stopIfPlaying()
        applicationLifecycleHelper.apply {
            resumed = false
            stopped = false
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        }
        stopForeground(true)
        NotificationManagerCompat.from(applicationContext).cancel(200)
        scope.launch {
            // The empty constants are passed explicitly so shouldUpdateData is false and the
            // widgets show the placeholder layout, whatever the LiveData still holds.
            updatePlayerWidgets(playbackState = EMPTY_PLAYBACK_STATE, metadata = EMPTY_METADATA)
        }
        super.onTaskRemoved(intent)
    }
}
