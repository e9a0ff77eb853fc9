package bridetra

import jp.zenraren.android.player.model.PakRightsAlbumDetailImpl

/**
 * Loading until album detail exists. Success carries that detail.
 */
sealed interface BrideTraUiState {

    object Loading : BrideTraUiState

    data class Success(
        val albumDetail: PakRightsAlbumDetailImpl
    ) : BrideTraUiState
}
