/*
 * Bundles a target, a Serializable payload and an integer kind into a no-argument action. Invoking
 * the action casts both values to the types that the kind selects and forwards the payload.
 */
package app.ui.callbacks

import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MyPlaylist
import java.io.Serializable

/**
 * `kind` に応じて `target` へ `payload` を渡す。
 * 0: [CloudRightsVideoViewModel] へ [Contents] を渡す、それ以外: [MyPlaylist] を受け取る関数を呼ぶ。
 */
internal class DispatchAction(
    private val target: Any,
    private val payload: Serializable,
    private val kind: Int,
) : () -> Unit {

    /**
     * If target or payload does not match the kind, the casts throw ClassCastException when the
     * action runs, not when it is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (target as CloudRightsVideoViewModel).prepareContents(payload as Contents)
            else -> (target as (MyPlaylist) -> Unit).invoke(payload as MyPlaylist)
        }
    }
}
