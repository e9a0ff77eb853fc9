/*
 * Adapts AddToPlaylistViewModelFactory to ViewModelProvider.Factory for a single item by wrapping
 * that item in a one-element list.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Video

class SingleContentsAddToPlaylistViewModelProviderFactory(
    private val contents: Contents,
    private val creator: AddToPlaylistViewModel.AddToPlaylistViewModelFactory
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A Video maps to ContentsType.VIDEO and any other Contents to MUSIC; modelClass is not
        // consulted, and the cast is unchecked.
        val contentsType = when (contents) {
            is Video -> ContentsType.VIDEO
            else -> ContentsType.MUSIC
        }
        val parent = listOf(contents)
        return creator.create(parent, contentsType) as T
    }
}
