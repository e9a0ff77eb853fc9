/*
 * Collects the Recochoku login flow in the view model's scope. Each emitted value is copied into
 * murketLinked until the scope is cancelled.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.ui.viewmodel.MurketStoreListViewModel
import kotlinx.coroutines.launch

fun MurketStoreListViewModel.fetchIsRecochokuLogin() = viewModelScope.launch {
    loginUseCase.loginRepository.observableRecochokuLogin().collect {
        murketLinked.value = it
    }
}
