/*
 * Creates an AddToPlaylistViewModel for a list of contents through the assisted factory, without
 * looking at modelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Video

class ContentsListAddToPlaylistViewModelProviderFactory(val contents: List<Contents>, val assistedFactory: AddToPlaylistViewModel.AddToPlaylistViewModelFactory) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // first() throws on an empty list. Only the first item decides the type, so a list that
        // starts with a Video is VIDEO whatever follows it.
        val type = if (contents.first() is Video) ContentsType.VIDEO else ContentsType.MUSIC
        return assistedFactory.create(contents, type) as T
    }
}
