/*
 * Gives the stored contents and type to the assisted playlist edit factory for whatever modelClass
 * is requested, casting the result unchecked to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType

class MyPlaylistAddContentsFactory(
    private val assistedFactory: PlaylistEditViewModel.Factory,
    private val contents: List<Contents>,
    private val contentsType: ContentsType
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(contents, contentsType) as T
    }
}
