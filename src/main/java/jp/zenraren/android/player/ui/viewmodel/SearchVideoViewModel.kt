/*
 * Runs a search driven by the editable query flow and publishes sorted results to the UI. A
 * coroutine started in init collects the provider's flow for as long as viewModelScope lives. It
 * stores each success in results and passes each error to the exception handler. videos,
 * queryChanged and hasResults are all derived from that one state.
 */
package jp.zenraren.android.player.ui.viewmodel

import jp.zenraren.android.player.model.LocalVideo
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.DownloadContentsProvider
import app.viewmodel.LocalVideoComparator
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchVideoViewModel(
        private val apiErrorHandler: ExceptionHandler,
        private val searchUseCase: DownloadContentsProvider
) : ViewModel()
{
    val query = MutableStateFlow("")

    /**
     * Query seen at the previous results emission. Only the queryChanged source reads and updates
     * it.
     */
    private var lastQuery = ""

    private val results = MutableStateFlow<List<Video>>(listOf())

    val videos: LiveData<List<Video>> = results.asLiveData()

    // Emits true when new results belong to a different query than the previous ones
    val queryChanged = MediatorLiveData<Event<Boolean>>().apply {
        addSource(results.asLiveData()) { results ->
            val newQuery = !TextUtils.equals(lastQuery, query.value)
            lastQuery = query.value
            value = Event(newQuery)
        }
    }

    /**
     * True only for a non-empty list, so it stays false until a search returns something.
     */
    val hasResults = MediatorLiveData<Boolean>().apply {
        addSource(results.asLiveData()) {
            value = it.isNotEmpty()
        }
    }

    init {
        viewModelScope.launch {
            val flow = searchUseCase.videoRepositoryContents(query)
            flow.collect {
                when (it) {
                    is Result.Success -> {
                        // Sorted before storing, so every observer of results sees the same order.
                        results.value = it.data
                                .sortedWith(LocalVideoComparator<LocalVideo>())
                    }
                    is Result.Error -> apiErrorHandler.handleException(it.error)
                }
            }
        }
    }
}
