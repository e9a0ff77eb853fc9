/*
 * Turns a click on an album or pak into a coroutine that loads that entry's contents through the
 * fragment's albumListViewModel and then opens the album contents sheet with the result. A pak is
 * looked up by its album and pak ids. Any other value is treated as a LocalAlbum and looked up by
 * its album fields. Either branch sets the same two values, album and sections, so the navigation
 * call at the end is shared.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import jp.zenraren.android.player.model.LocalPak
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AlbumClickLauncher(
    private val scope: CoroutineScope, private val fragment: AlbumListFragment
) : (Any) -> Unit {
    /**
     * The argument must be a LocalPak or a LocalAlbum; anything else fails the cast below inside
     * the launched coroutine.
     */
    override fun invoke(
        clickedAlbum: Any
    ) {
        // Both fetches are called from inside this coroutine, and navigation waits until the
        // chosen fetch has returned.
        scope.launch {
            val album: LocalAlbum
            val sections: Array<Contents>

            if (clickedAlbum is LocalPak) {
                val data = fragment.albumListViewModel.fetchPakList(
                    clickedAlbum.albumId, clickedAlbum.pakId
                )
                album = data.album
                sections = data.contentsList.toTypedArray()
            } else {
                val clickedLocalAlbum = clickedAlbum as LocalAlbum
                val isVertical = clickedAlbum is LocalForwardLockMusicAlbumImpl
                val data = fragment.albumListViewModel.fetchAlbumsWithDelay(
                    clickedLocalAlbum.msAlbumId,
                    if (isVertical) {
                        clickedAlbum.albumId
                    } else {
                        -1
                    },
                    clickedLocalAlbum.albumName,
                    clickedLocalAlbum.artistName
                )
                album = data.album
                val accu = ArrayList<Contents>()
                // Flattens the sections in order and drops each pair's first value, so [(1,[a,b]),
                // (2,[c])] becomes [a,b,c].
                data.sections.forEach {
                    accu.addAll(it.second)
                }
                sections = accu.toTypedArray()
            }
            // Navigates through the activity's controller for nav_host_fragment, not through the
            // fragment's own view.
            fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(
                MainNavDirections.albumContentsSheet(
                    album, sections
                )
            )
        }
    }
}
