/*
 * Turns each click into a toolbar view model click event and ignores which view was clicked.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.MusicListFragment

class RefreshClickListener(private val fragment: MusicListFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
        fragment.toolbarViewModel.emitClickEvent()
    }
}
