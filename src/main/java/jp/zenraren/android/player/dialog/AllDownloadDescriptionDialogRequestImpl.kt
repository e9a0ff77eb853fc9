package jp.zenraren.android.player.dialog

/**
 * まとめてダウンロードの説明
 */
data class AllDownloadDescriptionDialogRequestImpl(
    override val dialogType: Int = 410,
    val toShowNextDialog: () -> Unit,
    override val positiveListener: () -> Unit,
    override val negativeListener: () -> Unit = {},
) : DialogRequest, DialogListeners
