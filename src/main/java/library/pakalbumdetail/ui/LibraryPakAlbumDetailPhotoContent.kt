/*
 * Packs the arguments of the two-column photo grid into an object that a caller can hold and call
 * later inside composition. invoke passes them to LibraryPakAlbumDetailScreenContentForPhoto, with
 * showFooter going into the blurFirstItem slot.
 */
package library.pakalbumdetail.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalPakImageImpl

class LibraryPakAlbumDetailPhotoContent(
    private val modifier: Modifier,
    private val album: LocalAlbum,
    private val photos: ArrayList<LocalPakImageImpl>,
    private val showFooter: Boolean,
    private val onClick: (LocalPakImageImpl) -> Unit,
    private val onLongClick: (LocalPakImageImpl) -> Unit,
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        LibraryPakAlbumDetailScreenContentForPhoto(modifier, album, photos, showFooter, onClick, onLongClick)
    }
}
