package jp.zenraren.android.player.ui.fragment

/**
 * A tap on a row of the download top list; the index is the row's DownloadList ordinal.
 */
fun interface DownloadTopTabSelectedAction {
    operator fun invoke(index: Int)
}
