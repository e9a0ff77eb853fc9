/*
 * Opens the artist album context sheet for a tapped album. The argument is cast to
 * LocalAlbumDetail, which throws for any other type, and its contents are flattened into one
 * array. That array travels with the album in the action given to the activity's host controller.
 */
package app.ui.callbacks

import androidx.navigation.findNavController
import app.di3.MainNavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import jp.zenraren.android.player.ui.fragment.ArtistDetailFragment

class ArtistDetailAction(private val fragment: ArtistDetailFragment) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val detail = value as LocalAlbumDetail
        // A pak album supplies its list directly. Otherwise the second member of every section
        // pair is appended in section order, so sections holding 3 and 2 items give 5.
        val contentsList = if (detail is LocalPakAlbumDetail) {
            detail.contentsList
        } else {
            val sections = detail.sections
            val collected = ArrayList<Contents>()
            val iterator = sections.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                collected.addAll(e.second)
            }
            collected
        }
        val album = detail.album
        val contentsArray = contentsList.toTypedArray()
        val action = MainNavDirections.ArtistAlbumCtxSheetDirections(album, contentsArray)
        fragment.requireActivity().findNavController(R.id.nav_host_fragment).navigate(action)
    }
}
