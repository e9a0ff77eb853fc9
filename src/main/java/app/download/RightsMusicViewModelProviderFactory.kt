/*
 * Gives ViewModelProvider a music item view model bound to one rights music.
 */
package app.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.RightsMusic

class RightsMusicViewModelProviderFactory(
  private val factory: ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory,
  private val rightsMusic: RightsMusic
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
  	// The cast is unchecked, so the same view model is returned whatever modelClass asks for.
  	return factory.createViewModel(rightsMusic) as T
  }
}
