package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.artistName2
import jp.zenraren.android.player.model.thumbnailUrl
import jp.zenraren.android.player.model.title2

/**
 * Builds the title view model of one contents: its title, artist and thumbnail; modelClass is
 * ignored.
 */
class ContentsTitleViewModelFactory(
    private val contents: Contents,
    private val assistedFactory: ContentsTitleViewModel.Factory
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(contents.title2, contents.artistName2, contents.thumbnailUrl, true) as T
}
