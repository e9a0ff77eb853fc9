package jp.zenraren.android.player.dialog

/**
 * dialogType is 705 and the negative listener is a no-op.
 */
data class CountLoadableJacketDialogRequest(
    val count: Int,
    override val positiveListener: Function0<Unit>
) : DialogRequest, DialogListeners {
    override val dialogType: Int = 705
    override val negativeListener: Function0<Unit> = CountLoadableJacketDialogRequestImplNoOp
}
