/*
 * Adapts ItemCloudRightsImageViewModel.Factory to ViewModelProvider.Factory, always building the
 * view model for the single RightsImage given here, whatever modelClass is requested.
 */
package app.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.RightsImage

class RightsImageViewModelFactory constructor(
    private val factory: ItemCloudRightsImageViewModel.Factory,
    private val rightsImage: RightsImage
): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.createViewModel(rightsImage) as T
    }
}
