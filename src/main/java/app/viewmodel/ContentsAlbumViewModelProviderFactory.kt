/*
 * Binds a ViewModelProvider to one contents item, so each ContentsAlbumViewModel it creates acts
 * on that item.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents

class ContentsAlbumViewModelProviderFactory(
    private val assistedFactory: ContentsAlbumViewModel.ContentsAlbumViewModelFactory,
    private val contents: Contents
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(contents) as T
    }
}
