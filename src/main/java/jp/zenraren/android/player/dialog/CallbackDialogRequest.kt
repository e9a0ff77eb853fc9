/*
 * Pairs a dialog type with positive and negative callbacks; the negative one defaults to doing
 * nothing.
 */
package jp.zenraren.android.player.dialog

data class CallbackDialogRequest(
    override val dialogType: Int,
    override val positiveListener: Function0<Unit>,
    override val negativeListener: Function0<Unit> = {}
) : DialogRequest, DialogListeners
