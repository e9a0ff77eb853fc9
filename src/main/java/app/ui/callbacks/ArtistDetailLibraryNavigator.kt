/*
 * Navigates from an artist's detail screen to a library list when the string callback fires. It
 * picks the list from the runtime type of the view model it was given. The string argument is
 * ignored, and the artist name is read from the fragment at call time. Most branches build a deep
 * link for the activity's main nav host and add the artist name as a query parameter when there is
 * one. One branch uses a generated navigation action instead.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.viewmodel.ClipboardCopyViewModel
import app.viewmodel.ClipboardCopyViewModelAlt
import app.viewmodel.ClipboardViewModel
import app.viewmodel.TextInputViewModel
import app.viewmodel.TextViewModel
import app.viewmodel.TextViewModelApi
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class ArtistDetailLibraryNavigator(
    private val fragment: ArtistDetailFragment,
    private val viewModel: TextViewModelApi
) : (String) -> Unit {
    override fun invoke(it: String) {

        // Only a flag value of exactly true goes on; false or a not-yet-set null value makes the
        // call do nothing.
        if (viewModel.versionFlag.value == true){

            // The type checks run in this order and the first match wins, so if one of these view
            // model types extends another, reordering them changes the destination. A view model
            // of none of these types navigates nowhere.
            if (viewModel is ClipboardCopyViewModel) {

                val navController = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                val artistName = fragment.artistName

                // For an artist name "A B", the link gains an artistName query parameter whose
                // value the URI builder encodes. A null or empty name gives the bare link with no
                // parameter.
                val _uri = if (!artistName.isNullOrEmpty()) {
                    Uri.parse("zenraren://library/album").buildUpon().appendQueryParameter("artistName", artistName).build()
                } else {
                    Uri.parse("zenraren://library/album")
                }

                navController.navigate(_uri)

            } else if (viewModel is ClipboardViewModel) {

                val navController = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                val artistName = fragment.artistName

                val _uri = if (!artistName.isNullOrEmpty()) {
                    Uri.parse("zenraren://library/music").buildUpon().appendQueryParameter("artistName", artistName).build()
                } else {
                    Uri.parse("zenraren://library/music")
                }

                navController.navigate(_uri)

            } else if (viewModel is TextViewModel) {

                val navController = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                val artistName = fragment.artistName

                val _uri = if (!artistName.isNullOrEmpty()) {
                    Uri.parse("zenraren://library/video").buildUpon().appendQueryParameter("artistName", artistName).build()
                } else {
                    Uri.parse("zenraren://library/video")
                }

                navController.navigate(_uri)

            }else if (viewModel is ClipboardCopyViewModelAlt) {

                // Unlike the other branches, this uses the fragment's own nav controller and the
                // action's arguments in place of a link.
                fragment.findNavController().navigate(ArtistDetailFragmentDirections.ActionArtistDetailFragmentToImageListFragment(fragment.artistName))

            } else if (viewModel is TextInputViewModel) {

                val navController = fragment.requireActivity().findNavController(R.id.nav_host_fragment)
                val artistName = fragment.artistName

                val _uri = if (!artistName.isNullOrEmpty()) {
                    Uri.parse("zenraren://library/ringtone").buildUpon().appendQueryParameter("artistName", artistName).build()
                } else {
                    Uri.parse("zenraren://library/ringtone")
                }

                navController.navigate(_uri)

            }
        }

  }
}
