/*
 * Pushes the given search word into the view model's query state.
 */
package app.viewmodel

class SearchWordNotifyCoroutine(
    private val viewModel: AddPlaylistItemViewModel,
    private val searchWord: String
) {

    /**
     * 処理実行
     */
    fun run() {
        viewModel.queryState.value = searchWord
    }
}
