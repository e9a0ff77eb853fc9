/*
 * Sets SearchPagerViewModel's query to the given search word when invoked from a coroutine.
 */
package app.viewmodel

import jp.zenraren.android.player.ui.viewmodel.SearchPagerViewModel

class SearchPagerNotifyWordCoroutine(
    private val searchPagerViewModel: SearchPagerViewModel,
    private val searchWord: String
) {
    suspend operator fun invoke() {
        searchPagerViewModel.query.value = searchWord
    }
}
