/*
 * Scroll listener that writes to isLyricsFetching on LyricsFragment's view model, based on the
 * vertical scroll offset.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.LyricsFragment

/**
 * スクロール位置が先頭かどうかを `LyricsViewModel` に反映する。
 */
internal class LyricsScrollListener(
    private val fragment: LyricsFragment,
) : View.OnScrollChangeListener {

    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // A scrollY of 0 sets false and any other offset, such as 120, sets true, so the flag is
        // rewritten on every scroll event.
        fragment.lyricsViewModel.isLyricsFetching = scrollY != 0
    }
}
