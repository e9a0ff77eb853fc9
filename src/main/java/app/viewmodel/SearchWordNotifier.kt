/*
 * Writes a fixed word into a search view model's searchQuery, so observers of that query receive
 * it.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SearchAlbumViewModel

class SearchWordNotifier(
    val viewModel: SearchAlbumViewModel,
    val word: String
) {
    suspend fun notifyUpdateSearchWord() {
        viewModel.searchQuery.value = word
    }
}
