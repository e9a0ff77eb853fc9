/*
 * ViewModelProvider.Factory that forwards a stored contents id and type to the detail view model
 * factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.ContentsType

class MyPlaylistDetailScreenViewModelProviderFactory(
    private val factory: MyPlaylistDetailScreenViewModel.MyPlaylistDetailViewModelFactory,
    private val type: ContentsType,
    private val contentsId: Long
): ViewModelProvider.Factory {
    /**
     * Mind the order: create takes contentsId first and then type, the reverse of this
     * constructor.
     */
    override fun<T: ViewModel> create(modelClass: Class<T>): T =
        factory.create(contentsId, type) as T

}
