/*
 * Lets a ViewModelProvider build the album detail view model by passing the pak, album, position
 * and product values captured here to the injected factory.
 */
package pakalbumdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.RightsPakProduct

class AlbumDetailViewModelFactory(
    private val factory: PakAlbumDetailViewModel.PakAlbumDetailViewModelFactory,
    private val pakId: String,
    private val albumTitle: String,
    private val position: Int,
    private val albumId: String,
    private val product: RightsPakProduct,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request gets whatever factory.create returns, cast to T.
        return factory.create(pakId, albumTitle, position, albumId, product) as T
    }
}
