package app.download

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow

/** Emits the rights music and progress of every music or ringtone download in [upstream]. */
suspend fun kotlinx.coroutines.flow.FlowCollector<Pair<RightsMusic, Float>>.systemDownloadMusicTransform3(
  upstream: Flow<SystemDownload>
) {
  // Progress is read as each item arrives, so every pair holds a snapshot of that moment's value.
  upstream.collect { value ->
      when (value) {
          is SystemDownload.Music -> { emit(Pair(value.downloadRequest.rightsMusic, value.progress.value)) }
          is SystemDownload.Ringtone -> { emit(Pair(value.downloadRequest.rightsMusic, value.progress.value)) }
      }
  }
}
