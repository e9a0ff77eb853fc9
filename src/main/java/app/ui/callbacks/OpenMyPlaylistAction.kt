/*
 * Opens the playlist list screen by deep link, always filtered to the MUSIC content type; the Unit
 * argument is ignored.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.ui.fragment.LibraryFragment

class OpenMyPlaylistAction(
    private val fragment: LibraryFragment
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val contentsType = ContentsType.MUSIC
        // This URI has no ID path segment, only the contentsType query parameter.
        fragment.requireActivity().findNavController(R.id.nav_host_fragment)
            .navigate(
                Uri.parse("zenraren://library/my_playlist").buildUpon()
                    .appendQueryParameter("contentsType", contentsType.value)
                    .build()
            )
    }
}
