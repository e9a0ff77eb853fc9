/*
 * Dialog request that confirms a large mobile-data download of totalFileSizeBytes and carries
 * callbacks for accept and decline.
 */
package jp.zenraren.android.player.dialog

internal data class MobileLargeDownloadConfirmDialogRequestImpl(
        override val dialogType: Int,
        val totalFileSizeBytes: Long,
        override val positiveListener: () -> Unit,
        override val negativeListener: () -> Unit
) : DialogRequest, DialogListeners {
    /**
     * Shorthand constructor that fixes dialogType to 406 and makes decline do nothing.
     */
    constructor(totalFileSizeBytes: Long, positiveListener: () -> Unit) : this(406, totalFileSizeBytes, positiveListener, {})
}
