package app.ui.callbacks

import android.view.View
import app.viewmodel.SearchTextViewModel
import jp.zenraren.android.player.ui.fragment.VideoListFragment

internal class VideoListRefreshClickListener(private val fragment: VideoListFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The cast throws ClassCastException if toolbarViewModel is not a SearchTextViewModel.
        val toolbarViewModel by fragment.toolbarViewModel
        (toolbarViewModel as SearchTextViewModel).emitClickEvent()
    }
}
