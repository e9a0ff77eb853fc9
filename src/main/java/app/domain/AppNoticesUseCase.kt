/*
 * Checks whether a new app notice is available by comparing the repository's notices with a stored
 * last-read time, and publishes the answer as a Boolean StateFlow. Collectors see false until
 * getNewNoticeAvailability has run at least once.
 */
package app.domain

import app.repository.AppNoticesRepository
import java.util.Date
import java.util.concurrent.TimeUnit
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppNoticesUseCase(val repository: AppNoticesRepository) {
    /**
     * Starts false and is written only by getNewNoticeAvailability; outside code reads it through
     * the read-only availability view.
     */
    private val availabilityState = MutableStateFlow(false)
    val availability: StateFlow<Boolean> = availabilityState.asStateFlow()

    suspend fun getNewNoticeAvailability() {
        // An Error result, an empty list, or a start time equal to the stored time all give false,
        // because Date.after is strict.
        val available = when (val result = repository.getAppNotices()) {
            is Result.Error -> false
            is Result.Success -> {
                // Only the first notice is checked. The stored read time is in seconds, e.g. 90
                // becomes Date(90000).
                result.data.firstOrNull()?.let {
                    // 先頭の通知の開始日時がローカルに保存した通知取得日時よりも新しい場合のみtrue
                    it.startDatetime.after(Date(TimeUnit.SECONDS.toMillis(repository.getLastAppNoticeReadableTime())))
                } ?: false
            }
        }

        availabilityState.value = available
    }
}
