/*
 * Queues a fixed contents list for download when invoked, passing false as the second
 * startDownload argument.
 */
package app.ui.callbacks

import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel
import jp.zenraren.android.player.model.Contents

/**
 * ダウンロード確認ダイアログから呼ばれ、コンテンツのダウンロードを開始するアクション。
 */
internal class ContentsQueueAction(private val viewModel: ZenraRenAlbumDetailViewModel, private val contentsList: List<Contents>) : () -> Unit {

    override fun invoke() {
        viewModel.downloadManager.startDownload(contentsList, false)
    }
}
