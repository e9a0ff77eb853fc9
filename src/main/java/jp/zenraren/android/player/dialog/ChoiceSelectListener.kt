/*
 * Stores each tapped row index in the builder's selectedIndex, which is read later when the
 * confirm button is pressed.
 */
package jp.zenraren.android.player.dialog

import android.content.DialogInterface

class ChoiceSelectListener(
    private val dialog: SingleChoiceEnvironmentDialogBuilder
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        dialog.selectedIndex = which
    }
}
