package jp.zenraren.android.player.dialog

import app.ui.callbacks.LoadAlbumArtLambda

/**
 * positiveListener narrows to LoadAlbumArtLambda, and the negative listener defaults to a no-op.
 */
data class CountLoadableJacketDialogRequestImpl(
    override val dialogType: Int = 705,
    val count: Int,
    override val positiveListener: LoadAlbumArtLambda,
    override val negativeListener: Function0<Unit> = {}
) : DialogRequestImpl, DialogListeners
