package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.LocalImage

/**
 * [LocalImage] を渡して ViewModel を生成する Factory。
 *
 * @property assistedFactory ViewModel を生成する `LocalImageViewModelFactory` のインスタンス
 * @property localImage `create(LocalImage)` に渡す `LocalImage`
 */
class LocalImageViewModelFactory(
    private val assistedFactory: LocalImageViewModel.LocalImageViewModelFactory,
    private val localImage: LocalImage
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked. The erased cast to T always succeeds here, so a wrong
        // requested type fails later where the result is used.
        return assistedFactory.create(localImage) as T
    }
}
