package jp.zenraren.android.player.dialog

/**
 * PAKフォトアルバムダウンロード確認ダイアログのリクエストです
 *
 * @property totalFileSizeBytes ファイル容量
 * @property positiveListener 肯定側ボタンのリスナー
 * @property negativeListener 否定側ボタンのリスナー
 */
data class PakPhotoAlbumDownloadConfirmDialogRequest(
        override val dialogType: Int = 411,
        val totalFileSizeBytes: Long,
        override val positiveListener: Function0<Unit>,
        override val negativeListener: Function0<Unit>
) : DialogRequest, DialogListeners
