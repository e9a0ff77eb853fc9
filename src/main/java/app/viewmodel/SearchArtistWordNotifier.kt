/*
 * Writes a fixed search word into SearchArtistViewModel's searchQuery, replacing any query it
 * held.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SearchArtistViewModel

internal class SearchArtistWordNotifier(
    private val model: SearchArtistViewModel,
    private val searchWord: String,
) {
    suspend fun notifyUpdateSearchWord() {
        model.searchQuery.value = searchWord
    }
}
