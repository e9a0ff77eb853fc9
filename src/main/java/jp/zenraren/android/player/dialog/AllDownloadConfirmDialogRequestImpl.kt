/*
 * Bundles a confirm dialog's type, default 409, with its start-download and button callbacks.
 */
package jp.zenraren.android.player.dialog

data class AllDownloadConfirmDialogRequestImpl(
    override val dialogType: Int = 409,
    val startDownload: () -> Unit,
    override val positiveListener: () -> Unit,
    override val negativeListener: () -> Unit = {},
) : DialogRequest, DialogListeners
