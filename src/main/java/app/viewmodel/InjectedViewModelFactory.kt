/*
 * Wraps the assisted factory of AppNoticeListViewModel for ViewModelProvider; modelClass is
 * ignored and the result is cast to T unchecked.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class InjectedViewModelFactory(
    private val factory: AppNoticeListViewModel.AppNoticeListViewModelFactory
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = (factory.create() as T)
}
