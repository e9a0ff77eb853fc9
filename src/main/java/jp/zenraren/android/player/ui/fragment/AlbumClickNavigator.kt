/*
 * Turns a click on an album or pak into navigation by URI on the controller found from the given
 * ComposeView. A pak becomes a library pak URI. Any other value is treated as a LocalAlbum and
 * becomes an AlbumDetail URI. Nothing is loaded here; the destination reads what it needs from the
 * URI.
 */
package jp.zenraren.android.player.ui.fragment

import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import player.pak.album.AlbumDetail
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import jp.zenraren.android.player.model.LocalPak

class AlbumClickNavigator(
    private val composeView: ComposeView
) : (Any, List<Pair<Int, List<Contents>>>) -> Unit {

    override fun invoke(
        clickedAlbum: Any,
        sections: List<Pair<Int, List<Contents>>>
    ) {
        // Path segments are appended pakId first, then albumId, and the destination relies on this
        // order.
        if (clickedAlbum is LocalPak) {
            val pakType = clickedAlbum.pakId
            val companyKey = clickedAlbum.albumId
            val uri = Uri.parse("zenraren://library/pak").buildUpon().appendPath(pakType)
                .appendPath(companyKey.toString()).build()
            composeView.findNavController().navigate(uri)
        } else {
            // Non-pak values must be LocalAlbum, or this cast throws.
            val clickedLocalAlbum = clickedAlbum as LocalAlbum
            val isVertical = clickedAlbum is LocalForwardLockMusicAlbumImpl

            val uri = AlbumDetail(
                clickedLocalAlbum.msAlbumId,
                if (isVertical) {
                    clickedAlbum.albumId
                } else {
                    -1
                },
                clickedLocalAlbum.albumName,
                clickedLocalAlbum.artistName,
            ).uri

            composeView.findNavController().navigate(uri)
        }
    }
}
