/*
 * Clears the fragment's search focus on every touch and returns false, so the touch is not
 * consumed and the view still handles it.
 */
package app.ui.callbacks

import android.view.MotionEvent
import android.view.View
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment

class AddMyPlaylistItemTouchListener(private val fragment: AddMyPlaylistItemFragment): View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent ?): Boolean {
        fragment.clearSearchFocus()
        return false
    }
}
