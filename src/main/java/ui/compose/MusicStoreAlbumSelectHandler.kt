/*
 * Sends a tapped album to observers by wrapping it in an `Event` on the view model's album stream.
 */
package ui.compose

import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.ui.viewmodel.MusicStoreViewModel

class MusicStoreAlbumSelectHandler(
    private val viewModel: MusicStoreViewModel
) : (RightsAlbum) -> Unit {
    override fun invoke(album: RightsAlbum) {
        // Each tap sets a new `Event`, even when the same album is tapped again.
        viewModel.mutableRightsAlbumEvent.value = Event(album)
    }
}
