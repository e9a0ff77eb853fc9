package app.viewmodel

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

/** The artist's music other than ringtones, for the artist detail's music section. */
internal class ArtistLocalMusicFetcher(
    private val viewModel: LocalMediaViewModel,
) {
    suspend fun load() {
        viewModel.musicUseCase.observeMusicByKey(viewModel.sourceId.orEmpty()).collect { result ->
            @Suppress("UNCHECKED_CAST")
            val it = result as Result<List<LocalMusic>>
            viewModel.musicPage.value = when (it) {
                // The first 12 in sort order and the full count, as the ringtone section shows them.
                is Result.Success -> it.data.sortedWith(MusicSortKeyComparator<LocalMusic>()).take(12) to it.data.size
                is Result.Error -> emptyList<LocalMusic>() to 0
            }
        }
    }
}
