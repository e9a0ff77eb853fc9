/*
 * Connects to a media browser service as soon as it is constructed and mirrors the session into
 * LiveData. Once connected, ConnectionCallback builds the MediaControllerCompat and registers a
 * ControllerCallback, which copies playback state, metadata, queue changes, shuffle and repeat
 * mode and a network-failure event into the fields. Transport controls and custom commands need
 * that controller, so they only work after onConnected has run; lost connections and destroyed
 * sessions both set isConnected to false.
 */
package app.player.session

import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.delay
import logging.Logger

class MediaSessionConnection(
        context: Context,
        serviceComponent: ComponentName
) {
    /**
     * Assigned only in onConnected; reading it before then throws
     * UninitializedPropertyAccessException, which is why pauseIfPlaying, stopIfPlaying and
     * sendCommand check connection state first.
     */
    lateinit var mediaController: MediaControllerCompat

    /**
     * postValue only takes effect once the main thread runs it, so value is briefly null after
     * construction; checks against true treat that as disconnected.
     */
    val _isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val isConnected: MutableLiveData<Boolean> = _isConnected
    val _isNetworkFailure = MutableLiveData<Boolean>().apply { postValue(false) }
    val _playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(PlaybackDefaults.EMPTY_PLAYBACK_STATE) }
    val playbackState: MutableLiveData<PlaybackStateCompat> = _playbackState
    val _metadata = MutableLiveData<MediaMetadataCompat>().apply { postValue(PlaybackDefaults.EMPTY_METADATA) }
    val metadata: MutableLiveData<MediaMetadataCompat> = _metadata
    val _queueEvents = MutableLiveData<Event<Unit>>()
    val queueEvents: MutableLiveData<Event<Unit>> = _queueEvents
    /**
     * setValue, unlike postValue, stores the value at once but must be called on the main thread,
     * so the constructor has to run there.
     */
    val _shuffleMode = MutableLiveData<Int>().apply { setValue(PlaybackStateCompat.SHUFFLE_MODE_NONE) }
    val shuffleMode: MutableLiveData<Int> = _shuffleMode
    val _repeatMode = MutableLiveData<Int>().apply { setValue(PlaybackStateCompat.REPEAT_MODE_NONE) }
    val repeatMode: MutableLiveData<Int> = _repeatMode
    /**
     * Declared before browser because property initializers run in order, and the browser needs
     * this callback when it is built and connected.
     */
    val connectionCallback = ConnectionCallback(context)

    val browser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null).apply {
        connect()
    }

    fun getTransportControls(): MediaControllerCompat.TransportControls {
        return mediaController.transportControls
    }

    fun pauseIfPlaying() {
        if (_isConnected.value == true) {
            getTransportControls().pause()
        }
    }

    fun stopIfPlaying() {
        if (_isConnected.value == true) {
            getTransportControls().stop()
        }
    }

    /**
     * Lowers the music volume step by step while playing, pauses once it is down,
     * then restores the original volume.
     */
    suspend fun fadeOutPause(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        val fadeOutSeconds = 5
        var volumeForDecrease = currentStreamVolume.toDouble()
        // Volume drop per step. Example: a volume of 10 gives 2.0 per step and targets 8, 6, 4, 2,
        // 0, each rounded by adding 0.5 before truncating.
        val valueByInt = currentStreamVolume / fadeOutSeconds.toDouble()
        val decrementVolumes = mutableListOf<Int>()
        for (i in 0 until fadeOutSeconds) {
            volumeForDecrease -= valueByInt
            decrementVolumes.add((volumeForDecrease + 0.5).toInt()) // 四捨五入
        }

        var fadeOutVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        try {
        // Makes one more pass than there are targets: passes 0 to 4 set a target and wait a
        // second, and pass 5 pauses. A missing state, or one that is neither playing nor
        // buffering, ends the loop without pausing; a volume already at 0 pauses at once.
        for (i in 0..fadeOutSeconds) {
            val playbackState = _playbackState.value ?: break
            if (!(playbackState.state == PlaybackStateCompat.STATE_PLAYING
                            || playbackState.state == PlaybackStateCompat.STATE_BUFFERING)) {
                break
            }

            if (i >= fadeOutSeconds || fadeOutVolume == 0) {
                pauseIfPlaying()
                break
            }

            fadeOutVolume = decrementVolumes[i]
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, fadeOutVolume, 0)

            // delay is cancellable; on cancellation it throws, and the finally block still
            // restores the starting volume.
            delay(1000L)
        }

        } finally {
            // 指定した音量に戻す
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentStreamVolume, 0)
        }
    }

    fun sendCommand(
            resultCallback: Function2<Int, Bundle?, Unit>,
            command: String,
            parameters: Bundle?): Boolean {
        // Checks the browser itself rather than _isConnected, whose posted value may lag; returns
        // false without sending when not connected.
        return if (browser.isConnected) {
            // Handler() binds to the calling thread's Looper, so that thread must have one, and
            // the result callback is delivered back on it.
            mediaController.sendCommand(command, parameters, CommandResultReceiver(resultCallback, Handler()))
            true
        } else false
    }

    /** Tells the service that casting ended, so it clears the cast state from the session. */
    fun disconnectCast() {
        sendCommand(CommandResultLogger("cast_clear"), "cast_clear", null)
    }

    fun removeFromDeleteFile(contentsList: List<Contents>) {
        // Copied into an ArrayList because putSerializable needs a Serializable, and the List
        // interface is not one.
        val list = ArrayList(contentsList)
        val params = Bundle()
        params.putSerializable("program", list)
        sendCommand(CommandResultLogger("remove_from_delete_file"), "remove_from_delete_file", params)
    }

    fun subscribeToPlayerMedia(callback: MediaBrowserCompat.SubscriptionCallback) {
        browser.subscribe("player_media_subscribe_id", callback)
    }

    fun unsubscribeFromPlayerMedia(callback: MediaBrowserCompat.SubscriptionCallback) {
        browser.unsubscribe("player_media_subscribe_id", callback)
    }

    inner class ConnectionCallback(val context: Context) : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            // Each connection creates a new controller and registers a new callback on it.
            mediaController = MediaControllerCompat(context, browser.sessionToken)
            mediaController.registerCallback(ControllerCallback())
            _isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            _isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            _isConnected.postValue(false)
        }

    }

    inner class ControllerCallback : MediaControllerCompat.Callback() {

        override fun onRepeatModeChanged(repeatMode: Int) {
            super.onRepeatModeChanged(repeatMode)
            _repeatMode.setValue(repeatMode)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            _metadata.postValue(metadata ?: PlaybackDefaults.EMPTY_METADATA)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {
            _queueEvents.postValue(Event(Unit))
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            _playbackState.postValue(state ?: PlaybackDefaults.EMPTY_PLAYBACK_STATE)
        }

        override fun onSessionDestroyed() {
            // A destroyed session is treated like a suspended connection, so isConnected becomes
            // false and the connection-checked helpers stop acting.
            connectionCallback.onConnectionSuspended()
        }

        override fun onShuffleModeChanged(shuffleMode: Int) {
            super.onShuffleModeChanged(shuffleMode)
            _shuffleMode.postValue(shuffleMode)
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            // Only this one event name is handled; all other session events are ignored.
            if (event == "jp.zenraren.android.player.media.session.NETWORK_FAILURE") {
                Logger.tag("PlayerLog").debug("Network failure event received")
                _isNetworkFailure.postValue(true)
            }
        }
    }
}
