/*
 * Pauses media playback while the screen is being recorded, but only on API 35 and newer and only
 * on devices whose vendor is listed in DeviceFeatures.vendors. attachToActivity builds a
 * ScreenRecordingRegistration whose callback is a ScreenRecordingLambda bound to this object, then
 * joins the activity lifecycle. Each onResume registers the callback, reports the current state
 * and starts watching playback; onPause undoes both, and onDestroy drops the registration. The
 * shared isRecording flag, written by the lambda, lets the playback observer pause anything that
 * starts while recording.
 */
package screenrecording

import jp.zenraren.android.player.R
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.player.session.MediaSessionConnection
import app.sortkey.DeviceFeatures
import toast.ToastManager
import logging.Logger
import java.util.Locale
import java.util.concurrent.Executor

class ScreenRecordingObserver(
    val mediaSessionConnection: MediaSessionConnection,
    val windowManager: WindowManager,
    val executor: Executor,
    val toastManager: ToastManager,
) : DefaultLifecycleObserver {
    /**
     * Runs on every playback-state change while resumed. Playing or buffering during a recording
     * is paused again with the same toast, so playback cannot be resumed while the screen is being
     * recorded.
     */
    val observer = Observer<PlaybackStateCompat> { state ->
        if (isRecording && (state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING)) {
            mediaSessionConnection.pauseIfPlaying()
            val message = toastManager.context.getString(R.string.screen_record_start_message)
            toastManager.handler.post { Toast.makeText(toastManager.context, message, Toast.LENGTH_SHORT).show() }
            Logger.log("Screen recording started. Media playback paused.")
            Logger.log("Auto-paused playback due to ongoing screen recording")
        }
    }

    var screenRecordingRegistration: ScreenRecordingRegistration? = null

    /**
     * This flag is written only by ScreenRecordingLambda. It stays false where no registration was
     * made, so the playback observer never pauses on those devices.
     */
    var isRecording = false

    fun attachToActivity(activity: AppCompatActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return
        }

        // Only devices whose manufacturer or brand contains one of the listed vendors
        if (DeviceFeatures.vendors.none {
                it in Build.MANUFACTURER.lowercase(Locale.ROOT) || it in Build.BRAND.lowercase(
                    Locale.ROOT
                )
            }) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            screenRecordingRegistration = ScreenRecordingRegistration(
                windowManager = windowManager,
                executor = executor,
                callback = ScreenRecordingLambda(this, 0),
            )
            activity.lifecycle.addObserver(this)
        }
    }

    @RequiresApi(35)
    override fun onResume(owner: LifecycleOwner) {
        screenRecordingRegistration?.let { registration ->
            val state = registration.windowManager.addScreenRecordingCallback(
                registration.executor,
                registration.consumer,
            )
            // Forwarding the state returned at registration makes a recording that is already
            // running on resume pause playback at once, without waiting for a change.
            registration.callback(state == WindowManager.SCREEN_RECORDING_STATE_VISIBLE)
        }
        mediaSessionConnection.playbackState.observeForever(observer)
    }

    @RequiresApi(35)
    override fun onPause(owner: LifecycleOwner) {
        screenRecordingRegistration?.let { registration ->
            registration.windowManager.removeScreenRecordingCallback(registration.consumer)
        }
        mediaSessionConnection.playbackState.removeObserver(observer)
    }

    @RequiresApi(35)
    override fun onDestroy(owner: LifecycleOwner) {
        mediaSessionConnection.playbackState.removeObserver(observer)
        // After this, a later onResume registers no recording callback until attachToActivity runs
        // again.
        screenRecordingRegistration = null
    }
}
