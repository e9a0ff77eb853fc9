/*
 * Parameterless callback chosen by kind: 0 starts the QR reader's camera or asks for permission,
 * and any other value runs a store click action. A target of the wrong type fails the cast.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.fragment.QrReaderFragment
import ui.compose.StoreClickAction

class FragmentActionRunner(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 0) {
            val action = target as StoreClickAction
            action.invoke()
            return
        }
        val reader = target as QrReaderFragment
        reader.startCameraOrRequestPermission()
    }
}
