/*
 * Pair of no-argument callbacks for a dialog's positive and negative choices.
 */
package jp.zenraren.android.player.dialog

interface DialogListeners {
    val positiveListener: Function0<Unit>
    val negativeListener: Function0<Unit>
}
