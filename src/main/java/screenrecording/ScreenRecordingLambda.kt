/*
 * Acts as a one-argument callback whose behaviour depends on kind. With kind 0 it takes a
 * recording flag and stores it on the ScreenRecordingObserver held in target; when recording
 * starts it also pauses playback and posts a short toast through the toast manager's handler. Any
 * other kind treats its argument as a semantics receiver and tags it with target as a string.
 */
package screenrecording

import jp.zenraren.android.player.R
import android.widget.Toast
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import kotlin.jvm.internal.Lambda
import logging.Logger

/**
 * With [kind] 0 reacts to screen recording changes of the [ScreenRecordingObserver] in [target];
 * otherwise sets [target] as test tag of a semantics receiver.
 */
class ScreenRecordingLambda(val target: Any?, val kind: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val isBeingRecorded = value as Boolean
                Logger.log("Screen recording detected: $isBeingRecorded")
                val screenRecordingObserver = target as ScreenRecordingObserver
                // The flag is stored before pausing so the playback-state observer in
                // ScreenRecordingObserver keeps pausing any later playback for as long as
                // recording lasts.
                screenRecordingObserver.isRecording = isBeingRecorded
                if (isBeingRecorded) {
                    screenRecordingObserver.mediaSessionConnection.pauseIfPlaying()
                    val toastManager = screenRecordingObserver.toastManager
                    val message = toastManager.context.getString(R.string.screen_record_start_message)
                    // Posting to the handler means the Toast is made on that handler's thread, not
                    // on the thread that invoked this callback.
                    toastManager.handler.post { Toast.makeText(toastManager.context, message, Toast.LENGTH_SHORT).show() }
                    Logger.log("Screen recording started. Media playback paused.")
                } else {
                    Logger.log("Screen recording stopped. Playback can be resumed by user.")
                }
            }
            else -> {
                val receiver = value as SemanticsPropertyReceiver
                // Exposing test tags as resource IDs lets tooling outside Compose find this node
                // by the tag set on the next line.
                receiver.testTagsAsResourceId = true
                receiver.testTag = target as String
            }
        }
    }
}
