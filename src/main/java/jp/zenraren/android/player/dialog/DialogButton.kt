/*
 * Sealed pair of button kinds. Each subclass keeps its own label and typed listener, and the
 * dialog builders pattern-match on these subclasses.
 */
package jp.zenraren.android.player.dialog

import android.content.DialogInterface

sealed class DialogButton(label: String, listener: DialogInterface.OnClickListener) {
    class NegativeButton(
        val label: String,
        val listener: NegativeButtonClickListener
    ) : DialogButton(label, listener)
    class PositiveButton(
        val label: String,
        val listener: PositiveButtonClickListener
    ) : DialogButton(label, listener)
}
