/*
 * Copies each flow value into progressState and its negation into refreshing, until the flow ends.
 */
package app.viewmodel

import kotlinx.coroutines.flow.collect

internal suspend fun MurketStoreViewModel.fetchRecochokuLogin() {
    loginUseCase.loginRepository.observableRecochokuLogin().collect {
        progressState.value = it
        refreshing.value = !it
    }
}
