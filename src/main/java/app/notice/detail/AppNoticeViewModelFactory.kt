/*
 * Lets ViewModelProvider build an AppNoticeDetailViewModel, passing the stored notice to the
 * assisted factory.
 */
package app.notice.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.zenraren.android.player.model.AppNotice

class AppNoticeViewModelFactory(
    val assistedFactory: AppNoticeDetailViewModel.AssistedFactory,
    val appNotice: AppNotice
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The result is cast to T without a check.
        return assistedFactory.create(appNotice) as T
    }
}
