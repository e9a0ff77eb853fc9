/*
 * Collects artist bundle results for query, treating null as empty, and stores each result in
 * artistQuery: a success value cast to String, or an empty string on error.
 */
package app.viewmodel

import jp.zenraren.android.player.model.Result

internal suspend fun ArtistDetailHeaderViewModel.fetchArtistJacket() {
    artistUseCase.fetchArtistBundle(query.orEmpty())
        .collect { result ->
            artistQuery.value = when (result) {
                is Result.Success -> result.value as String
                is Result.Error -> ""
            }
        }
}
