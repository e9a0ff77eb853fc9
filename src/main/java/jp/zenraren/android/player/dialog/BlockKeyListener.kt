package jp.zenraren.android.player.dialog

import android.content.DialogInterface
import android.view.KeyEvent

// Consumes the listed key codes so the dialog ignores them
class BlockKeyListener(private val blockedKeys: List<Int>) : DialogInterface.OnKeyListener {
    /**
     * Returning true consumes the key. Unlisted keys fall through to default dialog handling.
     */
    override fun onKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean = blockedKeys.contains(i)
}
