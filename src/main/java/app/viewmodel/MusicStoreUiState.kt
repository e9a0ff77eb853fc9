/*
 * Immutable pairing of a music store with its rights UI state.
 */
package app.viewmodel

import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.RightsUiState

data class MusicStoreUiState(
    val musicStore: MusicStore,
    val rightsUiState: RightsUiState
)
