/*
 * Moves playback of the view model's last item list onto the cast player and loads it as a queue
 * on the remote receiver. start attaches a listener and binds the cast player to the view that
 * matches the connection state. It captures position, window and play state from the ExoPlayer,
 * then calls l0 and k0 on it. Each item becomes a MediaQueueItem with cast metadata and JSON
 * custom data, and the cast player's content-id map is rebuilt from those items. queueLoad then
 * starts at the captured window and position with the mapped repeat mode.
 */
package app.viewmodel

import android.content.Context
import app.network.MimeTypeUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.common.images.WebImage
import jp.zenraren.android.player.ui.viewmodel.CastPlayerViewModel
import org.json.JSONException
import org.json.JSONObject

class CastSessionStarter(
    val viewModel: CastPlayerViewModel,
    val context: Context,
    val castPlayerView: StyledPlayerView,
    val localPlayerView: StyledPlayerView
) {

    suspend fun start() {
        val items = viewModel.lastResult
        // An empty list ends the call before any listener or view is changed.
        if (items.isEmpty()) return

        val castPlayer = viewModel.castPlayer ?: return
        val playerListener = CastPlayerListener(viewModel = viewModel, castPlayer = castPlayer, context)
        castPlayer.listeners.add(playerListener)
        viewModel.updatePlayingState(castPlayer)
        viewModel.playerListener = playerListener
        viewModel.castPlayerController.mReceiver = viewModel

        // isConnected must hold a value here; a null value throws from the !! operator.
        val playerView = if (viewModel.isConnected.value!!) castPlayerView else localPlayerView
        castPlayer.setRepeatMode(viewModel.playerUseCase.repeatMode.value)
        playerView.player = castPlayer
        // A timeout of zero or less keeps the player controller from hiding automatically.
        playerView.controllerShowTimeoutMs = 0
        playerView.g()
        val exoPlayer = viewModel.exoPlayer
        val playWhenReady: Boolean
        var startPosition = C.TIME_UNSET
        var startWindow: Int = C.INDEX_UNSET
        // Only an ExoPlayer that has not ended hands over its position, window and play state.
        // Otherwise the cast starts with playWhenReady false, and position and window stay unset.
        if (exoPlayer != null && exoPlayer.e() != Player.STATE_ENDED) {
            startPosition = exoPlayer.currentPosition
            playWhenReady = exoPlayer.H()
            startWindow = exoPlayer.V()
        } else {
            playWhenReady = false
        }
        exoPlayer?.l0()
        exoPlayer?.k0()

        val mediaQueueItems = arrayOfNulls<MediaQueueItem>(items.size)
        val mRepeatMode: Int = castPlayer.rememberedRepeatMode.value
        val remoteMediaClient = castPlayer.remoteMediaClient
        if (remoteMediaClient != null && items.isNotEmpty()) {
            // An unset position becomes 0 ms. If the window is also unset, for example when there
            // is no ExoPlayer, both the index and the position come from the cast player's current
            // item.
            var positionMs = if (startPosition == C.TIME_UNSET) 0L else startPosition
            var mediaWindow = startWindow
            if (mediaWindow == C.INDEX_UNSET) {
                mediaWindow = castPlayer.currentMediaItemIndex
                positionMs = castPlayer.currentPosition
            }
            // The pending removal position is recorded only when the cast timeline already holds
            // items.
            if (!castPlayer.currentTimeline.isEmpty()) {
                castPlayer.pendingRemovalPosition = castPlayer.currentPositionInfo()
            }
            for (i in items.indices) {
                val item = items[i]
                // Every item must carry b and a mime type in b.b. A missing b throws
                // NullPointerException, and a missing mime type throws IllegalArgumentException.
                val conf = item.b!!
                val mimeType = conf.b
                requireNotNull(mimeType) { "The item must specify its mimeType" }
                // When MimeTypeUtils.isAudio accepts the mime type, the item gets music-track
                // metadata; otherwise it gets movie metadata.
                val metadata = MediaMetadata(if (MimeTypeUtils.isAudio(mimeType)) MediaMetadata.MEDIA_TYPE_MUSIC_TRACK else MediaMetadata.MEDIA_TYPE_MOVIE)
                val mediaMetadata = item.e
                // Each field is copied only when set, so an absent field leaves no key. Disc and
                // track numbers go in as ints, and artwork goes in as a WebImage.
                if (mediaMetadata.a != null) {
                    metadata.putString(MediaMetadata.KEY_TITLE, mediaMetadata.a.toString())
                }
                if (mediaMetadata.f != null) {
                    metadata.putString(MediaMetadata.KEY_SUBTITLE, mediaMetadata.f.toString())
                }
                if (mediaMetadata.b != null) {
                    metadata.putString(MediaMetadata.KEY_ARTIST, mediaMetadata.b.toString())
                }
                if (mediaMetadata.d != null) {
                    metadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, mediaMetadata.d.toString())
                }
                if (mediaMetadata.c != null) {
                    metadata.putString(MediaMetadata.KEY_ALBUM_TITLE, mediaMetadata.c.toString())
                }
                val artworkUri = mediaMetadata.l
                if (artworkUri != null) {
                    metadata.addImage(WebImage(artworkUri))
                }
                if (mediaMetadata.z != null) {
                    metadata.putString(MediaMetadata.KEY_COMPOSER, mediaMetadata.z.toString())
                }
                if (mediaMetadata.B != null) {
                    metadata.putInt(MediaMetadata.KEY_DISC_NUMBER, mediaMetadata.B)
                }
                if (mediaMetadata.m != null) {
                    metadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, mediaMetadata.m)
                }
                val contentId = conf.a.toString()

                // The string form of conf.a is always the content URL. It is also the media id
                // unless item.a is non-empty, in which case item.a is the id.
                val mediaInfoBuilder = MediaInfo.Builder(if (item.a == "") contentId else item.a)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(mimeType)
                    .setContentUrl(contentId)
                    .setMetadata(metadata)
                // The custom data carries the item under "mediaItem" and, when r1.s_2.b returns a
                // value, that value under "exoPlayerConfig". A JSONException is rethrown
                // unchecked, which ends start before queueLoad.
                val customData = JSONObject()
                try {
                    customData.put(
                        "mediaItem",
                        r1.s_2.a(
                            item
                        )
                    )
                    val exoPlayerConfig = r1.s_2.b(item)
                    if (exoPlayerConfig != null)
                        customData.put("exoPlayerConfig", exoPlayerConfig)
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
                mediaInfoBuilder.setCustomData(customData)
                mediaQueueItems[i] = MediaQueueItem.Builder(mediaInfoBuilder.build()).build()
            }
            // The map is cleared and refilled so it holds exactly this queue's items, each keyed
            // by the content id its MediaInfo was built with.
            val seemsToBeIdle = castPlayer.timelineTracker.mediaItemsByContentId
            seemsToBeIdle.clear()
            for (i in items.indices) {
                seemsToBeIdle[mediaQueueItems[i]!!.media!!.contentId] = items[i]
            }
            // Clamps the start to the last item; for example, window 7 with 5 items starts at
            // index 4.
            val startIndex = Math.min(mediaWindow, items.size - 1)
            // Each ExoPlayer repeat constant maps onto the matching cast queue repeat mode. Any
            // other value throws before the queue loads.
            val castRepeatMode: Int = when (mRepeatMode) {
                Player.REPEAT_MODE_OFF -> MediaStatus.REPEAT_MODE_REPEAT_OFF
                Player.REPEAT_MODE_ALL -> MediaStatus.REPEAT_MODE_REPEAT_ALL
                Player.REPEAT_MODE_ONE -> MediaStatus.REPEAT_MODE_REPEAT_SINGLE
                else -> throw IllegalArgumentException()
            }
            remoteMediaClient.queueLoad(mediaQueueItems, startIndex, castRepeatMode, positionMs, null)
        }
        // This runs even when no remote client was available, so the play state is set whether or
        // not a queue was loaded.
        castPlayer.setPlayWhenReady(playWhenReady)
    }
}
