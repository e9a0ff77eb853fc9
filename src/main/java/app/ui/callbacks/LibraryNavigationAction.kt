/*
 * Navigates from the library to artist screens through deep-link URIs on the activity's main nav
 * host.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Artist
import jp.zenraren.android.player.model.LocalArtist
import jp.zenraren.android.player.ui.fragment.LibraryFragment

class LibraryNavigationAction(
    private val fragment: Fragment,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(target: Any) {
        // Mode 0 also requires the fragment to be a LibraryFragment; other modes accept any
        // fragment.
        when (mode) {
            // mode 0 ignores target and opens the artist list; other modes need target as
            // LocalArtist and open that artist.
            0 -> (fragment as LibraryFragment).requireActivity().findNavController(R.id.nav_host_fragment)
                .navigate(Uri.parse("zenraren://library/artist"))
            else -> {
                // A target that is not a LocalArtist throws ClassCastException.
                val artist: Artist = target as LocalArtist
                fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                    .navigate(Uri.parse("zenraren://library/artist").buildUpon().appendPath(artist.artistName).build())
            }
        }
    }
}
