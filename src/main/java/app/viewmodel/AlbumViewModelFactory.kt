/*
 * Lets ViewModelProvider build a RecochokuAlbumViewModel for the stored album through the assisted
 * factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.RecochokuRightsAlbumImpl

/**
 * ViewModelProvider の ViewModel 生成用クラス
 */
class AlbumViewModelFactory(
    private val assistedFactory: RecochokuAlbumViewModel.Factory,
    private val album: RecochokuRightsAlbumImpl
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so asking for another type fails only where the result is used.
        return assistedFactory.create(album) as T
    }
}
