package jp.zenraren.android.player.dialog

/**
 * ダウンロードセクション完了通知ダイアログのリクエストです
 *
 * @property numberOfRemaining 未ダウンロード件数
 */
data class SectionDownloadCompletedDialogRequest(
        override val dialogType: Int = 408,
        val numberOfRemaining: Int
) : DialogRequest
