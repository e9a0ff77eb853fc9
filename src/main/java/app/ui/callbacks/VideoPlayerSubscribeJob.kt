/*
 * Keeps the video player's cast-related controls in step with two view model flows while the view
 * is STARTED. The outer job restarts collection via repeatOnLifecycle, and the middle job combines
 * throttleFlow and playingFlow into pairs. The updater reads the first value as a casting flag and
 * the second as a playing flag. For each pair it hides the cast buttons, enables or disables the
 * transport buttons on both player views, and, while casting, rebinds their click listeners to
 * cast handlers.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.player.session.PlaybackSeeker
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class VideoPlayerSubscribeJob(
    private val fragment: VideoPlayerFragment,
    private val model: CastPlayerViewModel
) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CastControlsCollectJob(fragment, model).run()
        }
    }

    class CastControlsCollectJob(
        private val fragment: VideoPlayerFragment,
        private val model: CastPlayerViewModel,
    ) {
        suspend fun run() {
            // combine emits only after both flows have produced a value, then again whenever
            // either changes, pairing the latest value of each.
            combine(model.throttleFlow, model.playingFlow, ::Pair)
                .collect(CastControlsUpdater(fragment, model))
        }

        class CastControlsUpdater(
            private val fragment: VideoPlayerFragment,
            private val model: CastPlayerViewModel,
        ) : FlowCollector<Pair<Boolean, Boolean>> {
            override suspend fun emit(value: Pair<Boolean, Boolean>) {
                val (isCasting, isPlaying) = value
                val binding = fragment.binding
                binding.bottomBar.castIcon.visibility =
                    if (isCasting) View.GONE else View.VISIBLE
                val horizontalPlayerView = fragment.horizontalStyledPlayerView.apply {
                    // The !! requires button_cast to exist in the horizontal player view; if it is
                    // missing, a NullPointerException propagates out of collect.
                    findViewById<ImageButton>(R.id.button_cast)!!.visibility =
                        if (isCasting) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
                val playerView = fragment.styledPlayerView.apply {
                    // The ?. skips the update when no view with this id exists in the player view.
                    findViewById<ImageButton>(2131362252)?.isEnabled =
                        !isCasting
                }
                horizontalPlayerView.findViewById<ImageButton>(2131362252)?.isEnabled =
                    !isCasting

                // Example: casting and paused gives false, which disables the buttons. Not casting
                // gives true whatever the playback state, and casting while playing also gives
                // true.
                val isNormalMode = !isCasting || isPlaying
                listOf(
                    R.id.exo_play,
                    R.id.exo_pause,
                    R.id.exo_prev,
                    R.id.exo_next,
                    R.id.exo_shuffle
                ).forEach {
                    playerView.findViewById<View>(it)?.isEnabled = isNormalMode
                    horizontalPlayerView.findViewById<View>(it)?.isEnabled = isNormalMode
                }
                // Listeners are replaced only while casting, so a false casting flag leaves
                // whatever listeners are already set.
                if (isCasting) {
                    // One PlaybackSeeker is shared by all six listeners created in this emission,
                    // and a new one is made on every emission while casting.
                    val seeker = PlaybackSeeker()
                    playerView.findViewById<View>(R.id.exo_play)
                        ?.setOnClickListener(CastClickListener(model, fragment, seeker))
                    playerView.findViewById<View>(R.id.exo_pause)
                        ?.setOnClickListener(CastPlayerClickListener2(model, fragment, seeker))
                    playerView.findViewById<View>(R.id.exo_prev)
                        ?.setOnClickListener(StyledPlayerToggleClickListener(model, fragment, seeker))
                    horizontalPlayerView.findViewById<View>(R.id.exo_play)
                        ?.setOnClickListener(CastPlayerPlayClickListener(model, fragment, seeker))
                    horizontalPlayerView.findViewById<View>(R.id.exo_pause)
                        ?.setOnClickListener(CastPlayerStopClickListener(model, fragment, seeker))
                    horizontalPlayerView.findViewById<View>(R.id.exo_prev)
                        ?.setOnClickListener(CastPlayerToggleClickListener(model, fragment, seeker))
                }

            }

        }
    }
}
