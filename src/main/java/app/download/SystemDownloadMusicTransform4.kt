package app.download

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow

/** Emits the rights music of every music or ringtone download in [upstream]. */
suspend fun kotlinx.coroutines.flow.FlowCollector<RightsMusic>.systemDownloadMusicTransform4(
  upstream: Flow<SystemDownload>
) {
  // Only the music and ringtone branches emit; any other subtype is dropped silently.
  upstream.collect { value ->
      when (value) {
          is SystemDownload.Music -> { emit(value.downloadRequest.itemMusic) }
          is SystemDownload.Ringtone -> { emit(value.downloadRequest.itemMusic) }
          else -> {}
      }
  }
}
