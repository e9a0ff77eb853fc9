/*
 * Opens the playlist edit screen through a deep link that carries the playlist's contents type and
 * ID as query parameters.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment

class MyPlaylistEditLambda(private val fragment: MyPlaylistDetailFragment) :
    (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // Does nothing while the detail info or its playlist is null, so an edit tap before
        // loading is ignored.
        fragment.myPlaylistDetailViewModel.myPlaylistItemInfo.value?.myPlaylist?.let { myPlaylist ->
            val uriBuilder = Uri.parse("zenraren://library/my_playlist/edit").buildUpon()
            uriBuilder
                .appendQueryParameter("contentsType", myPlaylist.contentsType.value)
            uriBuilder
                .appendQueryParameter("myPlaylistId", myPlaylist.myPlaylistId.toString())
            val builtUri = uriBuilder.build()
            val deepLinkRequest = NavDeepLinkRequest.Builder.fromUri(builtUri)
            // The activity's nav host controller resolves the request, so its graph needs a
            // destination matching this deep link.
            fragment.requireActivity()
                .findNavController(R.id.nav_host_fragment).navigate(deepLinkRequest.build())
        }
    }
}
