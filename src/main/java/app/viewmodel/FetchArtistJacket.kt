package app.viewmodel

import jp.zenraren.android.player.model.Result

private suspend fun ArtistViewModel.fetchArtistJacket() {
    artistUseCase.fetchArtistBundle(artistId)
        .collect { result ->
            query.value = when (result) {
                is Result.Success -> result.value as String
                is Result.Error -> ""
            }
        }
}
