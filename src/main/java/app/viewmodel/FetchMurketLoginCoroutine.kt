/*
 * Copies each value of the isMurketLogin() flow into hasFilters and an analytics user property,
 * suspending until the flow ends.
 */
package app.viewmodel

import analytics.UserStatus
import kotlinx.coroutines.flow.collect

internal suspend fun MurketStoreViewModel.fetchMurketLogin() {
    loginUseCase.loginRepository.isMurketLogin().collect {
        hasFilters.value = it
        firebaseAnalyticsHelper.setUserProperty(UserStatus.LinkageStatus(it))
    }
}
