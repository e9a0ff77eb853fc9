/*
 * A click sets a new Event wrapping Unit on the search toolbar view model's refresh source, which
 * asks for a refresh.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.fragment.SearchFragment

class SearchClickListener(
    private val searchFragment: SearchFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = searchFragment.toolbarViewModel
        viewModel.refreshEventSource.value = Event(Unit)
    }
}
