// Stand-in for the ExoPlayer cast extension's CastPlayer (not served on Maven Central): lets the
// code run with no cast device present. It is a player with an empty queue that never has a cast
// session; play/pause is kept locally and release is accepted.
package com.google.android.exoplayer2.ext.cast

import android.os.Looper
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.gms.cast.framework.CastContext
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class CastPlayer(private val castContext: CastContext?) : SimpleBasePlayer(Looper.getMainLooper()) {
    private var sessionAvailabilityListener: SessionAvailabilityListener? = null
    private var playWhenReadyState = false

    /** No cast device is ever connected. */
    val isCastSessionAvailable: Boolean
        get() = false

    override fun getState(): State = State.Builder()
        .setAvailableCommands(
            Player.Commands.Builder().addAll(Player.COMMAND_PLAY_PAUSE, Player.COMMAND_RELEASE).build(),
        )
        .setPlayWhenReady(playWhenReadyState, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
        .build()

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        playWhenReadyState = playWhenReady
        return Futures.immediateVoidFuture()
    }

    override fun handleRelease(): ListenableFuture<*> {
        sessionAvailabilityListener = null
        return Futures.immediateVoidFuture()
    }

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionAvailabilityListener = listener
    }
}
