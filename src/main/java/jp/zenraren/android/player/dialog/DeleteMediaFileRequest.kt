package jp.zenraren.android.player.dialog

/**
 * Only the positive action is given; the negative listener is a no-op.
 */
data class DeleteMediaFileRequest(
    override val dialogType: Int,
    override val positiveListener: Function0<Unit>
) : DialogRequest, DialogListeners {
    override val negativeListener: Function0<Unit> = DeleteMediaFileRequestImplNoOp
}
