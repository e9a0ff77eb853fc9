/*
 * Listener object that does nothing when invoked, for callbacks that must be supplied.
 */
package jp.zenraren.android.player.dialog

/**
 * 何もしないリスナー
 */
internal object DeleteMediaFileRequestImplNoOp : (() -> Unit) {
    override fun invoke() {
        // dummy
    }
}
