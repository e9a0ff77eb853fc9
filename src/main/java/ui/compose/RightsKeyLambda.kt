/*
 * Builds a string key for a MusicStoreUiState from both its content and its rights state.
 */
package ui.compose

import app.viewmodel.MusicStoreUiState
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.model.buildVideoKey
import jp.zenraren.android.player.model.toMusicKey

object RightsKeyLambda : (MusicStoreUiState) -> String {
    override fun invoke(contentsState: MusicStoreUiState): String {
        val musicStore = contentsState.musicStore
        // The key is the content's own key, an underscore, then the rights UI state's string form,
        // so the same content with a changed rights state gets a different key; any content type
        // other than music, video or album throws IllegalArgumentException.
        val contentsKey = when (musicStore) {
            is RightsMusic -> musicStore.toMusicKey() + "_" + contentsState.rightsUiState
            is RightsVideo -> musicStore.buildVideoKey() + "_" + contentsState.rightsUiState
            is RightsAlbum -> albumKey(musicStore) + "_" + contentsState.rightsUiState
            else -> throw IllegalArgumentException("unknown musicStore contents:$musicStore")
        }
        return contentsKey
    }
}
