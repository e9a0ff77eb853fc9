/*
 * Runs a playlist search for music or video, chosen once at construction. The launched coroutine
 * hands queryFlow to the provider, publishes each successful list through results and sends errors
 * to the handler. changed pairs each new result with whether the query text differs from the one
 * seen at the previous result.
 */
package app.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.domain.DownloadContentsProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchMyPlaylistViewModel @AssistedInject constructor(
    @Assisted contentsType: ContentsType,
    private val apiErrorHandler: ExceptionHandler,
    private val searchUseCase: DownloadContentsProvider,
    ): ViewModel() {

    val queryFlow = MutableStateFlow("")

    /**
     * Holds the query seen at the last result; it starts empty, so a first result for an empty
     * query reports no change.
     */
    private var queryValue = ""

    private val resultsFlow = MutableStateFlow<List<MyPlaylist>>(emptyList())
    val results = resultsFlow.asLiveData()

    // Emits on each result whether the query changed since the previous one
    val changed = MediatorLiveData<Event<Boolean>>().apply {
        // This is a separate asLiveData from results, so it collects resultsFlow on its own while
        // changed is observed, and because StateFlow drops equal values, an identical list emits
        // nothing here.
        addSource(resultsFlow.asLiveData()) {
            val oldValue = queryValue
            val newValue = queryFlow.value
            // For example, with queryValue "a" and a current query "ab" this gives true, and
            // queryValue then becomes "ab".
            val distinct = !TextUtils.equals(oldValue, newValue)
            queryValue = newValue
            value = Event(distinct)
        }
    }

    init {
        // Runs until the view model is cleared, and the contents type picks which provider flow is
        // collected.
        viewModelScope.launch {
            when(contentsType) {
                ContentsType.MUSIC -> searchUseCase.musicContents(queryFlow)
                ContentsType.VIDEO ->searchUseCase.videoContents(queryFlow)
            }.collect {
                when(it) {
                    is Result.Error -> apiErrorHandler.handleException(it.exception)
                    is Result.Success -> resultsFlow.value = it.value
                }
            }
        }
    }

    companion object

    @AssistedFactory
    interface SearchMyPlaylistViewModelFactory {
        fun create(type: ContentsType): SearchMyPlaylistViewModel
    }
}
