/*
 * Relays cast player callbacks to CastPlayerViewModel. Playback state changes refresh the
 * published playback and playing state, and item or position changes refresh the session metadata.
 * An item that carries a pak id starts a validity check, and the cast session is disconnected when
 * the pak is invalid. The view model's isReady flag is set once playback reaches READY or ENDED.
 * It controls whether an idle state with an empty queue posts an event.
 */
package app.viewmodel

import android.content.Context
import android.support.v4.media.MediaDescriptionCompat
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import r1.CastPlayer

internal class CastPlayerListener(
    private val viewModel: CastPlayerViewModel,
    private val player: CastPlayer,
    private val context: Context,
) : Player.c_2 {
    override fun U(isPlaying: Boolean) {
        viewModel.updatePlayingState(player = player)
    }

    override fun V(
        reason: Int,
        playWhenReady: Boolean
    ) {
        viewModel.sendPlaybackState(player, player.playbackState)
    }

    override fun b0(
        mediaItem: MediaItem?,
        reason: Int
    ) {
        (mediaItem?.c?.h as? MediaDescriptionCompat)?.extras?.getString("jp.zenraren.android.player.media.METADATA_KEY_PAK_ID")?.let { pakId ->

            // Disconnects the cast session when the pak is no longer valid.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                val pakState = viewModel.playerUseCase.pakUseCase.checkPakState(pakId)
                // Runs on the Main dispatcher; Valid and Error results leave the cast session
                // connected.
                when (pakState) {
                    is PakValidState.Invalid -> viewModel.disconnectCast(context)
                    is PakValidState.Valid -> Unit
                    is PakValidState.Error -> Unit
                }
            }
        }

        // Runs right away on every item change, without waiting for the pak check.
        viewModel.updateSessionMetadata(player)
    }

    override fun w(playbackState: Int) {
        val state = when (playbackState) {
            Player.STATE_IDLE -> "STATE_IDLE"
            Player.STATE_BUFFERING -> "STATE_BUFFERING"
            Player.STATE_READY -> "STATE_READY"
            Player.STATE_ENDED -> "STATE_ENDED"
            else -> "Not Found State"
        }
        // The readable state name is used only in this log line; unknown codes log "Not Found
        // State".
        Logger.log("CastPlayer: PlaybackState -> $state")

        viewModel.sendPlaybackState(player, playbackState)
        viewModel.updatePlayingState(player)

        if (playbackState == Player.STATE_IDLE && player.queueSize() == 0) {
            // Until a READY or ENDED state has been seen, an idle empty queue posts no event, for
            // example an idle state right after connecting.
            if (!viewModel.isReady) {
                return
            }
            viewModel.mutableEvents.postValue(Event(Unit))
        }

        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            viewModel.isReady = true
        }
    }

    override fun y(
        reason: Int,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo
    ) {
        viewModel.updateSessionMetadata(player)
    }
}
