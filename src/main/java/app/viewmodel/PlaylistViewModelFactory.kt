/*
 * Lets ViewModelProvider build a view model for one fixed playlist through the assisted factory,
 * ignoring the requested class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.MyPlaylist

class PlaylistViewModelFactory(
  private val assistedFactory: MyPlaylistViewModel.Factory,
  private val playlist: MyPlaylist
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    assistedFactory.create(playlist) as T
}
