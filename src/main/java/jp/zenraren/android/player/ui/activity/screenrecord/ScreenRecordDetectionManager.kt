/*
 * Pauses media playback and shows a toast while the screen is being recorded, but only on API 35+
 * devices whose lowercased manufacturer or brand contains an entry of ScreenRecordingDevices.
 * registerForRecordingDetection must be called first. It builds a ScreenRecordingDetector whose
 * callback toggles autoPauseEnabled and attaches the playback-state observer, then subscribes this
 * object to the activity lifecycle. On resume the window-manager callback is registered, on pause
 * it is removed, and on destroy the detector is dropped. The playback observer is the one place
 * that pauses, and it does so only while autoPauseEnabled is true.
 */
package jp.zenraren.android.player.ui.activity.screenrecord

import X3.MediaSessionConnection
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import f4.ToastManager
import f4.ToastRunnable
import logging.Logger
import i4.ScreenRecordingDetector
import jp.zenraren.android.player.R
import r3.ScreenRecordingDevices
import java.util.Locale
import java.util.concurrent.Executor

class ScreenRecordDetectionManager(
    private val mediaSessionConnection: MediaSessionConnection,
    private val windowManager: WindowManager,
    private val executor: Executor,
    private val toastManager: ToastManager
) : DefaultLifecycleObserver {

    /**
     * Stays null on devices that fail the registration checks and is reset to null on destroy, so
     * the lifecycle callbacks then skip all window-manager work.
     */
    private var recordingCallback: ScreenRecordingDetector? = null
    /**
     * Written only by the detector callback, so it holds the last reported recording state even
     * after onPause unregisters the callback.
     */
    private var autoPauseEnabled = false

    /**
     * この関数を呼ぶことで自動的に録画検知用のコールバックが登録されます
     *
     * @param activity コールバックを登録するアクティビティ
     */
    fun registerForRecordingDetection(activity: AppCompatActivity) {
        // API 35 以上かつ対象メーカー・ブランドの端末でのみ録画検知を行う
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
            ScreenRecordingDevices.devices.any { device ->
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains(device) ||
                        Build.BRAND.lowercase(Locale.ROOT).contains(device)
            }
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                recordingCallback = ScreenRecordingDetector(windowManager, executor) { isRecording ->
                    // After detecting recording, add playback state observer
                    if (isRecording) {
                        mediaSessionConnection.playbackState.observeForever(playbackStateObserver)
                        autoPauseEnabled = true
                    } else {
                        mediaSessionConnection.playbackState.removeObserver(playbackStateObserver)
                        autoPauseEnabled = false
                    }
                }
                // The lifecycle observer is added only on qualifying devices, so elsewhere
                // onResume, onPause and onDestroy never run for this object.
                activity.lifecycle.addObserver(this)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    override fun onResume(owner: LifecycleOwner) {
        recordingCallback?.let { detector ->
            val recordingState = detector.windowManager.addScreenRecordingCallback(
                detector.executor,
                detector.screenRecordingCallback
            )
            // addScreenRecordingCallback returns the current state, and it is applied at once. A
            // recording already running when the activity resumes therefore enables auto-pause
            // without waiting for a state change.
            detector.onRecordingStateChanged(recordingState == WindowManager.SCREEN_RECORDING_STATE_VISIBLE)
        }
        // The observer is attached on every resume, but it pauses only while autoPauseEnabled is
        // true.
        mediaSessionConnection.playbackState.observeForever(playbackStateObserver)
    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    override fun onPause(owner: LifecycleOwner) {
        recordingCallback?.let { detector ->
            detector.windowManager.removeScreenRecordingCallback(detector.screenRecordingCallback)
        }
        mediaSessionConnection.playbackState.removeObserver(playbackStateObserver)
    }

    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    override fun onDestroy(owner: LifecycleOwner) {
        mediaSessionConnection.playbackState.removeObserver(playbackStateObserver)
        recordingCallback = null
    }

    /**
     * Fires on each playback-state change. For example, a change to STATE_BUFFERING during a
     * recording pauses playback and posts the toast through the toast manager's handler.
     */
    private val playbackStateObserver = Observer<PlaybackStateCompat> { state ->
        if (autoPauseEnabled && (
                    state.state == PlaybackStateCompat.STATE_PLAYING ||
                            state.state == PlaybackStateCompat.STATE_BUFFERING)
        ) {
            mediaSessionConnection.pause()
            val message = toastManager.context.getString(R.string.screen_record_start_message)
            toastManager.handler.post(ToastRunnable(toastManager, message))
            Logger.log("Screen recording started. Media playback paused.")
            Logger.log("Auto-paused playback due to ongoing screen recording")
        }
    }
}
