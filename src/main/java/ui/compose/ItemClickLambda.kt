/*
 * Function object that forwards each clicked ContentsFilterState to the wrapped
 * ContentsFilterChangeHandler unchanged.
 */
package ui.compose

import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates.ContentsFilterState

class ItemClickLambda(val onClick: ContentsFilterChangeHandler) : (ContentsFilterState) -> Unit {
    override fun invoke(it: ContentsFilterState) {
        onClick.invoke(it)
    }
}
