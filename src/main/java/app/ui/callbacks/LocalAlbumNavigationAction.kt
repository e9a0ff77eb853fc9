/*
 * Opens the album contents sheet for a local album, passing the album and all of its contents
 * flattened into one array in section order.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbumDetail
import java.util.ArrayList

class LocalAlbumNavigationAction(private val fragment: SearchResultFragment) :
    (LocalAlbumDetail) -> Unit {

    override fun invoke(detail: LocalAlbumDetail) {
        val allContentList = ArrayList<Contents>()
        // Only the second element of each section pair is read. For example, sections holding 2
        // and 3 contents give a 5-item array with the first section's items first.
        detail.sections.forEach {
            allContentList.addAll(it.second)
        }
        val action = MainNavDirections.albumContentsSheet(
            detail.album,
            allContentList.toTypedArray()
        )
        fragment.requireActivity()
            .findNavController(R.id.nav_host_fragment).navigate(action)
    }
}
