package app.ui.callbacks

import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment

class EditMyPlaylistSaveAction(private val fragment: EditMyPlaylistFragment) : (String) -> Unit {
    /**
     * The input argument is not read; the name comes from the header view model instead.
     */
    override operator fun invoke(input: String) {
        val myPlaylistId = fragment.myPlaylistId
        val newPlaylist = MyPlaylist.EMPTY
        // A new playlist falls back to the default title when no title was entered
        val name = if (myPlaylistId == newPlaylist.myPlaylistId) {
            fragment.headerViewModel.title.value?.ifBlank { null } ?: fragment.headerViewModel.nameHint.value
        } else {
            fragment.headerViewModel.title.value
        }
        // A null or empty name saves nothing and asks for no review; the editor closes only once
        // the save is reported.
        if (!name.isNullOrEmpty()) {
            if (fragment.myPlaylistId == newPlaylist.myPlaylistId) {
                fragment.editMyPlaylistViewModel.createMyPlaylist(name)
            } else {
                fragment.editMyPlaylistViewModel.updateMyPlaylist(fragment.myPlaylistId, name)
            }
            fragment.editMyPlaylistViewModel.requestAppReview(fragment.requireActivity())
        }
    }
}
