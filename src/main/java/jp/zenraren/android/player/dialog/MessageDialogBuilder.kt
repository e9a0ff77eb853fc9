/*
 * Builds an AlertDialog with an optional title, a message and buttons taken from a list of
 * DialogButton values. Everything is applied in create(), which also swallows the Search key and
 * turns off dismissal by outside touch.
 */
package jp.zenraren.android.player.dialog

import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import jp.zenraren.android.player.R

class MessageDialogBuilder(
    activity: FragmentActivity,
    val title: String?,
    val message: String,
    val buttons: List<DialogButton>,
    val cancelable: Boolean
) : AlertDialog.Builder(activity, R.style.DialogStyle) {
    override fun create(): AlertDialog {
        setCancelable(cancelable)
        setOnKeyListener(
            BlockKeyListener(
                if (cancelable) {
                    listOf(
                        KeyEvent.KEYCODE_SEARCH
                    )
                } else {
                    // When the dialog is not cancelable, Back is consumed as well, so neither Back
                    // nor an outside touch closes it.
                    listOf(
                        KeyEvent.KEYCODE_SEARCH,
                        KeyEvent.KEYCODE_BACK
                    )
                }
            )
        )
        setTitle(title)
        setMessage(message)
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
        // super.create() must come after all the setters, because the builder only applies its
        // stored settings when it creates the dialog.
        val dialog = super.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
