/*
 * Forwards each click to the toolbar view model, ignoring the clicked view. If toolbarViewModel is
 * not a SearchTextViewModel, the cast throws ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import app.viewmodel.SearchTextViewModel
import jp.zenraren.android.player.ui.fragment.RingtoneListFragment

/**
 * クリックされたらビューモデルへ通知するリスナー。
 */
internal class RingtoneListClickListener(private val fragment: RingtoneListFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        (fragment.toolbarViewModel as SearchTextViewModel).emitClickEvent()
    }
}
