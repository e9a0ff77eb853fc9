/*
 * Pushes a new search word into the playlist search query flow.
 */
package app.viewmodel

internal fun SearchMyPlaylistViewModel.updateSearchWord(searchWord: String) {
    queryFlow.value = searchWord
}
