/*
 * Factory that ignores the requested class and returns whatever the assisted factory builds for
 * the stored LocalMusic.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.LocalMusic

/**
 * [LocalMusic] を渡して ViewModel を生成する Factory。[LocalImageViewModelFactory] と同じ構造。
 */
class LocalMusicViewModelFactory(
    private val assistedFactory: LocalMusicViewModel.LocalMusicViewModelFactory,
    private val localMusic: LocalMusic,
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast does not verify modelClass, so callers must request the type the assisted
     * factory returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(localMusic) as T
    }
}
