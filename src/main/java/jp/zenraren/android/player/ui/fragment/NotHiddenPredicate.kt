/*
 * Predicate over bottom sheet states that returns true for every state except Hidden, with one
 * shared instance in NOT_HIDDEN.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.material.ModalBottomSheetValue

class NotHiddenPredicate : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(value: ModalBottomSheetValue): Boolean {
        return value != ModalBottomSheetValue.Hidden
    }
    companion object {
        val NOT_HIDDEN = NotHiddenPredicate()
    }
}
