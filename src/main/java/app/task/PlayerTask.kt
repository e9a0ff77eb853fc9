/*
 * Runs one of three player actions chosen by kind, casting payload and extra to the types each
 * kind expects. Kind 0 passes renderer counters to the player reached through an ActionsLambda.
 * Kind 1 installs a new SurfaceTexture and its Surface in a VideoSurfaceHolder. Any other kind
 * attaches a player to the fragment's horizontal player view.
 */
package app.task

import android.graphics.SurfaceTexture
import android.view.Surface
import com.google.android.exoplayer2.x_2
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import l2.VideoSurfaceHolder
import p1.RendererCounters

class PlayerTask(
    private val kind: Int,
    private val payload: Any?,
    private val extra: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0->{
                val task = payload as ActionsLambda
                val player = task.playerListener.`this$0`
                player.r.e0(extra as RendererCounters)
            }
            1->{
                val holder = payload as VideoSurfaceHolder
                // The old texture and surface are read first because the holder's fields are
                // overwritten below; either may be null.
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                val texture = extra as SurfaceTexture
                val surface = Surface(texture)
                holder.surfaceTexture = texture
                holder.surface = surface
                for (listener in holder.listeners) {
                    listener.onSurfaceChanged(surface)
                }
                // Listeners move to the new surface before the old texture and surface are
                // released.
                oldTexture?.release()
                oldSurface?.release()
            }
            else->{
                val fragment = payload as VideoPlayerFragment
                val exoPlayer = extra as x_2
                fragment.horizontalStyledPlayerView.setPlayer(exoPlayer)
            }
        }
    }
}
