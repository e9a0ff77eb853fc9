/*
 * Forwards a click on the video list's refresh control to the toolbar view model as a click event;
 * the clicked view, which may be null, is not used.
 */
package app.ui.callbacks

import android.view.View
import app.viewmodel.SearchTextViewModel
import jp.zenraren.android.player.ui.fragment.VideoListFragment

internal class VideoListRefreshClickListener(private val fragment: VideoListFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val toolbarViewModel: SearchTextViewModel = fragment.toolbarViewModel
        toolbarViewModel.emitClickEvent()
    }
}
