/*
 * Turns a view click into a click event on the artist list fragment's toolbar view model.
 */
package app.ui.callbacks

import android.view.View
import jp.zenraren.android.player.ui.fragment.ArtistListFragment
import app.viewmodel.SearchTextViewModel

class ArtistListClickListener(
    private val fragment: ArtistListFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Fails if that view model is another type.
        val viewModel = fragment.toolbarViewModel as SearchTextViewModel
        viewModel.emitClickEvent()
    }
}
