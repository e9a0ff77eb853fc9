/*
 * Callback for the music store and album screens, chosen by kind. Kind 0 plays the selected local
 * track alone with the current shuffle setting, titled from a string resource. Other kinds open
 * the album screen only for RecochokuRightsAlbumImpl albums, passing the album serialized to JSON
 * as a deep-link path segment.
 */
package app.ui.callbacks

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.ui.fragment.MusicStoreFragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import kotlinx.serialization.json.Json
import java.net.URLEncoder

class RecochokuNavigationLambda(
    private val fragment: Fragment,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // If kind 0 is paired with another fragment or argument type, these casts throw
                // ClassCastException.
                val fragment = fragment as MusicStoreFragment
                val selectedMusic = p1 as LocalMusic
                fragment.mainActivityViewModel.playWithCurrentShuffle(
                    playerTitle = fragment.getString(R.string.download_top_music_store),
                    contentsList = listOf(selectedMusic),
                    selectedContents = selectedMusic
                )
            }
            else -> {
                // Any other RightsAlbum type maps to null, so nothing happens for it.
                val album = (p1 as RightsAlbum).let { rightsAlbum ->
                    when (rightsAlbum) {
                        is RecochokuRightsAlbumImpl ->
                            rightsAlbum
                        else ->
                            null
                    }
                }
                if (album != null) {
                    val recochokuFragment = (fragment as RecochokuFragment)
                    // Navigation uses the activity's nav host controller, not the fragment's own
                    // controller.
                    recochokuFragment.requireActivity()
                        .findNavController(R.id.nav_host_fragment)
                        .navigate(
                            Uri.parse("zenraren://download/recochoku/album")
                                .buildUpon()
                                .let { json ->
                                    val tmpJson = URLEncoder.encode(
                                        Json.encodeToString(RecochokuRightsAlbumImpl.serializer(), album),
                                        "UTF-8"
                                    )
                                    json.appendPath(tmpJson)
                                }
                                .build()
                        )
                }
            }
        }
    }
}
