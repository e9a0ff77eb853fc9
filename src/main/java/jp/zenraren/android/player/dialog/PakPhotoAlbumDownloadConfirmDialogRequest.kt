package jp.zenraren.android.player.dialog

import app.ui.callbacks.PopBackStackAction2
import app.ui.callbacks.ViewModelReloadAction

/**
 * PAKフォトアルバムダウンロード確認ダイアログのリクエストです
 *
 * @property totalFileSizeBytes ファイル容量
 * @property positiveListener 肯定側ボタンのリスナー
 * @property negativeListener 否定側ボタンのリスナー
 */
data class PakPhotoAlbumDownloadConfirmDialogRequestImpl(
        override val dialogType: Int = 411,
        val totalFileSizeBytes: Long,
        override val positiveListener: ViewModelReloadAction,
        override val negativeListener: PopBackStackAction2
) : DialogRequest, HasDialogListeners
