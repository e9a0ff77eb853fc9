/*
 * Holds the notice list and a loading flag as read-only StateFlows over private mutable ones.
 * Creating the view model launches the block from FetchAppNoticesCoroutine in viewModelScope. load
 * fetches the notices through the use case's repository and sends a failure to the error handler.
 * On success it saves the current time in seconds, calls getNewNoticeAvailability, then publishes
 * either the empty or the filled state.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.AppNoticesUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * お知らせ一覧のビューモデル
 *
 * @property apiErrorHandler APIエラー時の処理.
 * @property appNoticesUseCase お知らせ一覧のユースケース
 */
internal class AppNoticeListViewModel(
    private val apiErrorHandler: ExceptionHandler,
    private val appNoticesUseCase: AppNoticesUseCase
) : ViewModel() {

    companion object

    interface AppNoticeListViewModelFactory {
        fun create(): AppNoticeListViewModel
    }

    /**
     * Starts as NoAppNotices, so the screen shows no notices until a successful load; a failed
     * load keeps whatever state was there.
     */
    private val noticesState = MutableStateFlow<AppNoticeState>(AppNoticeState.NoAppNotices)

    /**
     * お知らせのメッセージリスト
     */
    val notices = noticesState.asStateFlow()

    private val loadingState = MutableStateFlow(false)

    /**
     * ロード状態の監視
     */
    val isLoading = loadingState.asStateFlow()

    init {
        viewModelScope.launch(block = FetchAppNoticesCoroutine(this))
    }

    /**
     * Loads the notices; the refresh runs it again.
     */
    suspend fun load() {
        // Each branch below clears the flag first, before any other work.
        loadingState.value = true

        when (val result = appNoticesUseCase.repository.getAppNotices()) {
            is Result.Error -> {
                loadingState.value = false
                apiErrorHandler.handleException(result.exception)
            }

            is Result.Success -> {
                loadingState.value = false

                // The conversion truncates, e.g. 1,700,000,000,999 ms becomes 1,700,000,000 s; the
                // time is saved before getNewNoticeAvailability runs.
                appNoticesUseCase.repository.saveAppNoticeReadableTime(
                    TimeUnit.MILLISECONDS.toSeconds(
                        System.currentTimeMillis()
                    )
                )
                appNoticesUseCase.getNewNoticeAvailability()

                // An empty list maps to NoAppNotices, never to HasAppNotices with no items.
                noticesState.value = if (result.data.isEmpty())
                    AppNoticeState.NoAppNotices else AppNoticeState.HasAppNotices(result.data)
            }
        }
    }
}
