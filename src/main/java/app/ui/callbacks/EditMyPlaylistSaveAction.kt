package app.ui.callbacks

import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.fragment.EditMyPlaylistFragment

class EditMyPlaylistSaveAction(private val fragment: EditMyPlaylistFragment) : (String) -> Unit {
    /**
     * The input argument is not read; the name comes from the header view model instead.
     */
    override operator fun invoke(input: String) {
        val myPlaylistId = fragment.myPlaylistId
        val newPlaylist = MyPlaylist.NEW
        // A new playlist falls back to the default title when no title was entered
        val name = if (myPlaylistId == newPlaylist.id) {
            a6.a_2.c(fragment.headerViewModel.title.value) ?: fragment.headerViewModel.defaultTitle.value
        } else {
            fragment.headerViewModel.title.value
        }
        // A null or empty name saves nothing and leaves the editor open; closing happens only
        // after a create or rename.
        if (!name.isNullOrEmpty()) {
            if (fragment.myPlaylistId == newPlaylist.id) {
                fragment.editViewModel.createMyPlaylist(name)
            } else {
                fragment.editViewModel.renameMyPlaylist(fragment.myPlaylistId, name)
            }
            fragment.editViewModel.closeEditor(fragment.requireActivity())
        }
    }
}
