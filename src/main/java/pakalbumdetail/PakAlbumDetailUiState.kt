/*
 * Two states for the detail screen: Loading, then Success holding the fetched album detail.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.PakRightsAlbumDetailImpl

sealed interface PakAlbumDetailUiState {

    object Loading : PakAlbumDetailUiState

    data class Success(
        val albumDetail: PakRightsAlbumDetailImpl
    ) : PakAlbumDetailUiState
}
