/*
 * Listener object whose invocation does nothing, for places that require a callback.
 */
package jp.zenraren.android.player.dialog

/**
 * 何もしないリスナー
 */
internal object CountLoadableJacketDialogRequestImplNoOp : (() -> Unit) {
    override fun invoke() {
        // dummy
    }
}
