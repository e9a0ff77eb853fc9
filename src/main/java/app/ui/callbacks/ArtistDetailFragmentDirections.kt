/*
 * Navigation action that carries an optional artist name to the image list screen; its Bundle is
 * rebuilt each time arguments is read.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.zenraren.android.player.R

class ArtistDetailFragmentDirections private constructor() {
    data class ActionArtistDetailFragmentToImageListFragment(
        val filterArtistName: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_artist_detail_fragment_to_image_list_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key is written even when the name is null, so the receiving side sees the
                // key present with a null value.
                result.putString("filterArtistName", this.filterArtistName)
                return result
            }
    }

    companion object
}
