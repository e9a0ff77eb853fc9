/*
 * A ViewModel factory that builds its model through ContentsViewModelFactoryProvider from the
 * Contents fixed at construction.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import D4.u_2
import jp.zenraren.android.player.model.Contents

class ContentsViewModelFactory6(
    private val dependency: ContentsViewModelFactoryProvider,
    private val contents: Contents,
    ) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and whatever the provider returns is cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = dependency.create(
        u_2.c(contents),
    ) as T
}
