package app.viewmodel

import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.LocalVideo

/**
 * Loads the artist's videos and publishes the first 10 after sorting, together with the total count.
 *
 * アーティストの動画情報を取得し、並べ替えた先頭10件と総件数を表示用に公開する。取得に失敗した場合は空リストと0件を公開する。
 *
 */
internal suspend fun LocalMediaViewModel.fetchLocalVideoByArtist() {
  videoUseCase.observeVideo(sourceId.orEmpty()).collect { r ->
    when (r) {
      is Result.Success -> {
        val pagingVideoList =
          r.data.sortedWith(LocalVideoComparator<LocalVideo>()).take(10)
        // E.g. 25 videos publish the 10 first-sorted items with a count of 25; 4 videos publish
        // all 4.
        videoPage.value = Pair(pagingVideoList, r.data.size)
      }
      is Result.Error -> {
        videoPage.value = Pair(emptyList(), 0)
      }
    }
  }
}
