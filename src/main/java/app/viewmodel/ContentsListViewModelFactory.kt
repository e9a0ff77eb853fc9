/*
 * Builds a view model from a one-item list that holds the given contents.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.Contents

class ContentsListViewModelFactory(private val builder: ContentsListViewModel.ContentsListViewModelFactoryProvider, private val contents: Contents) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val list = listOf(contents)
        // modelClass is never checked, and the cast is unchecked.
        return builder.createViewModel(list) as T
    }
}
