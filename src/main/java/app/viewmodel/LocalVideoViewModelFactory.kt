/*
 * ViewModelProvider factory that ignores modelClass and builds a LocalVideoViewModel for its video
 * through the assisted factory, cast unchecked to T.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.LocalVideo

class LocalVideoViewModelFactory(
    private val assistedFactory: LocalVideoViewModel.LocalVideoViewModelAssistedFactory,
    private val localVideo: LocalVideo
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(localVideo) as T
    }
}
