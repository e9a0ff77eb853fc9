/*
 * Always supplies the playlist-edit view model built for music contents, whatever class is
 * requested, through an unchecked cast.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType

class ContentsTypeViewModelFactory(private val builder: EditMyPlaylistViewModel.EditMyPlaylistViewModelFactory) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = builder.create(ContentsType.MUSIC) as T
}
