/*
 * Runs one deferred action chosen by kind, casting target to the type its branch needs, so a
 * mismatched target throws ClassCastException. Kind 0 executes a CreatePakArtUseCase, and kinds 1
 * to 3 pass the target to a static member of its own class. Kind 4 releases and clears two fields
 * of a j_2, and any other kind requests a fixed orientation on a VideoPlayerFragment's activity
 * and may register sensors.
 */
package app.dispatch

import activitystate.ActivityStateChecker
import androidx.constraintlayout.helper.widget.Carousel
import androidx.lifecycle.ProcessLifecycleOwner
import app.player.session.SensorOrientationListener
import com.google.firebase.perf.metrics.AppStartTrace
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import l2.j_2

class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CreatePakArtUseCase).execute()
            1 -> Carousel.a(target as Carousel)
            2 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            3 -> AppStartTrace.d(target as AppStartTrace)
            4 -> {
                // Listeners in a are notified only while h is set, so running this again after
                // teardown notifies nobody. Each field is released only if non-null and is cleared
                // after release.
                val holder = target as j_2
                val surface = holder.h
                if (surface != null) {
                    for (listener in holder.a) {
                        listener.h()
                    }
                }
                holder.g?.release()
                surface?.release()
                holder.g = null
                holder.h = null
            }
            else -> {
                val fragment = target as VideoPlayerFragment
                fragment.requireActivity().requestedOrientation = 1
                // Sensors are registered only when ActivityStateChecker.check accepts the
                // activity; the orientation request above is made either way.
                if (ActivityStateChecker.check(fragment.requireActivity())) {
                    val lifecycleObserver = fragment.lifecycleObserver.value as SensorOrientationListener
                    lifecycleObserver.registerSensors()
                }
            }
        }
    }
}
