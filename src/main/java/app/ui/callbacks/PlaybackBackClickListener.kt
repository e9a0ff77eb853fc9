/*
 * Closes the playlist bottom sheet by popping the fragment's navigation back stack on any click.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.ui.fragment.PlaybackPlaylistBottomSheetFragment

class PlaybackBackClickListener(
    private val fragment: PlaybackPlaylistBottomSheetFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.findNavController().popBackStack()
    }
}
