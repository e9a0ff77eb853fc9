/*
 * Adapts CloudRightsVideoViewModel's assisted factory to ViewModelProvider.Factory, so the
 * provider builds that view model for one fixed RightsVideo.
 */
package app.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.model.RightsVideo

@Suppress("UNCHECKED_CAST")
class RightsVideoViewModelFactory(private val factory: CloudRightsVideoViewModel.AssistedFactory,
                                  private val rightsVideo: @JvmSuppressWildcards RightsVideo): ViewModelProvider.Factory {

    /**
     * modelClass is ignored: the result is always the assisted view model, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.createViewModel(rightsVideo) as T
    }

}
