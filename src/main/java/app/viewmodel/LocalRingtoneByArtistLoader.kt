/*
 * Observes the music list for the view model's source id. On each emission it sorts the list with
 * MusicSortKeyComparator and publishes the first twelve tracks together with the full count. An
 * error publishes an empty list with a count of 0.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

internal class LocalRingtoneByArtistLoader(
    private val viewModel: LocalMediaViewModel,
) {
    suspend fun load() {
        viewModel.musicUseCase.observeMusicListByKey(viewModel.sourceId.orEmpty()).collect { it ->
            val musicList: Pair<List<LocalMusic>, Int> = when (it) {
                is Result.Success -> {
                    val musicList = (it.data as List<LocalMusic>).sortedWith(MusicSortKeyComparator<LocalMusic>())
                    // For example, 30 tracks give the first 12 paired with 30, and 5 tracks give
                    // all 5 paired with 5.
                    val limitedMusicList = musicList.take(12)
                    limitedMusicList to musicList.size
                }
                is Result.Error -> {
                    emptyList<LocalMusic>() to 0
                }
            }
            viewModel.musicSelection.value = musicList
        }
    }
}
