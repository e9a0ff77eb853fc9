/*
 * Click listener that pops the back stack of the given LyricsFragment, so that the fragment
 * returns to the previous screen.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.LyricsFragment

/**
 * クリックされたら `LyricsFragment` からひとつ前の画面へ戻る。
 */
internal class LyricsBackClickListener(private val fragment: LyricsFragment) : View.OnClickListener {

    /**
     * The clicked view is ignored, so the same listener can be attached to any number of views.
     */
    override fun onClick(view: View?) {
        fragment.findNavController().popBackStack()
    }
}
