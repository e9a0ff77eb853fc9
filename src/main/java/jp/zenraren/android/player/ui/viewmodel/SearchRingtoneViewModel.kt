/*
 * Turns a text query into a sorted list for a ringtone search screen. queryFlow is handed once, at
 * init, to imageContents. Each Success is sorted with RingtoneSortKeyComparator and stored in
 * resultsFlow, and each Error goes to apiErrorHandler while earlier results are kept. results,
 * hasResults and queryChanged all follow resultsFlow, and queryChanged compares the query at each
 * update with lastQuery.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.DownloadContentsProvider
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.viewmodel.RingtoneSortKeyComparator

class SearchRingtoneViewModel(
    private val apiErrorHandler: ExceptionHandler,
    private val searchUseCase: DownloadContentsProvider,
) : ViewModel() {
    val queryFlow = MutableStateFlow("")
    private var lastQuery: String? = ""

    private val resultsFlow = MutableStateFlow(emptyList<Music>())

    val results: LiveData<List<Music>> = resultsFlow.asLiveData()

    val queryChanged = MediatorLiveData<Event<Boolean>>()

    val hasResults = MediatorLiveData<Boolean>()

    init {
        // On each result update, report whether the query differs from the one of the previous update.
        queryChanged.addSource(resultsFlow.asLiveData()) {
            // Example: lastQuery "bell" and query "bird" give true, then lastQuery becomes "bird";
            // a later result for "bird" gives false.
            val queryChanged = !TextUtils.equals(lastQuery, queryFlow.value)
            lastQuery = queryFlow.value
            this@SearchRingtoneViewModel.queryChanged.value = Event(queryChanged)
        }
        hasResults.addSource(resultsFlow.asLiveData()) {
            hasResults.value = it.isNotEmpty()
        }

        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled when the ViewModel is cleared.
            // The provider receives queryFlow itself, so later query values reach it through the
            // same flow.
            searchUseCase.imageContents(queryFlow).collect { result ->
                when (result) {
                    is Result.Error -> {
                        apiErrorHandler.handleException(result.exception)
                    }
                    is Result.Success -> {
                        val items = result.data
                        items.sortedWith(RingtoneSortKeyComparator<String>())
                            .also {
                                resultsFlow.value = it
                            }
                    }
                }
            }
        }
    }
}
