/*
 * Builds a titled AlertDialog whose buttons come from a list of DialogButton values. All
 * configuration is applied inside create(), so the constructor arguments only take effect once
 * create() runs, and the resulting dialog ignores touches outside it.
 */
package jp.zenraren.android.player.dialog

import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.zenraren.android.player.R

class ButtonDialogBuilder(
    activity: FragmentActivity,
    val title: String,
    val buttons: List<DialogButton>,
    val cancelable: Boolean
) : AlertDialog.Builder(activity, R.style.DialogStyle) {
    override fun create(): AlertDialog {
        setCancelable(cancelable)
        // The Search key is swallowed in both cases; Back is swallowed too when the dialog is not
        // cancelable, so with cancelable=false neither Back nor an outside touch closes it.
        setOnKeyListener(
            BlockKeyListener(
                if (cancelable) {
                    listOf(
                        KeyEvent.KEYCODE_SEARCH
                    )
                } else {
                    listOf(
                        KeyEvent.KEYCODE_SEARCH,
                        KeyEvent.KEYCODE_BACK
                    )
                }
            )
        )
        setTitle(title)
        buttons.forEach {
            when (it) {
                is DialogButton.PositiveButton -> {
                    setPositiveButton(it.label, it.listener)
                }
                is DialogButton.NegativeButton -> {
                    setNegativeButton(it.label, it.listener)
                }
            }
        }
        val dialog = super.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
