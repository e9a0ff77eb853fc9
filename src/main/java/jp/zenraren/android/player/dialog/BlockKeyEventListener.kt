/*
 * Dialog key listener that consumes any key whose code is in the given list and lets every other
 * key pass through.
 */
package jp.zenraren.android.player.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BlockKeyEventListener(private val blockKeyEvent: List<Int>) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        return blockKeyEvent.contains(keyCode)
    }
}
