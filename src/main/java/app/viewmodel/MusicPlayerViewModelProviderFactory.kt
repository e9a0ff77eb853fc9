/*
 * Adapts the injected MusicPlayerViewModelFactory to ViewModelProvider.Factory by passing it the
 * stored playlist id, title and music; modelClass is ignored, and the result is cast to the
 * requested type unchecked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Music

internal class MusicPlayerViewModelProviderFactory(
    private val creator: MusicPlayerViewModel.MusicPlayerViewModelFactory,
    private val playlistId: Long,
    private val title: String,
    private val music: Music,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator.create(
        playlistId,
        title,
        music
    ) as T
}
