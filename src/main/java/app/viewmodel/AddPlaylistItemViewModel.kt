/*
 * Backs a screen where the user picks contents to add to an existing playlist. Selected items live
 * in a mutable list held by mutableContentsList, and totalCount holds how many items the playlist
 * already has. totalItemCount and limitReached are MediatorLiveData that recompute from both of
 * these whenever either one changes. queryChanged posts an Event on each contentsFlow emission,
 * telling whether queryState differs from the query seen at the previous emission. Construction
 * starts loading the music or video list in viewModelScope and sets totalCount from the caller or
 * from the repository.
 */
package app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.DownloadContentsProvider
import app.domain.MyPlaylistUseCase
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AddPlaylistItemViewModel(
    contentsType: ContentsKind,
    playlistId: Long,
    initialTotalCount: Int,
    val apiErrorHandler: ExceptionHandler,
    val myPlaylistUseCase: MyPlaylistUseCase,
    val searchUseCase: DownloadContentsProvider
) : ViewModel() {
    /**
     * Lets an injector build the view model from these three runtime arguments while it supplies
     * the handler and use cases itself.
     */
    interface AddPlaylistItemViewModelFactory {
        fun create(
            contentsType: ContentsKind,
            playlistId: Long,
            initialTotalCount: Int
        ): AddPlaylistItemViewModel
    }

    val queryState = MutableStateFlow("")
    private var currentQuery = ""
    val contentsFlow = MutableStateFlow<List<Contents>>(emptyList())
    val contentsLiveData = contentsFlow.asLiveData()

    enum class ContentsKind {
        MUSIC, VIDEO
    }

    /**
     * Wraps a Kotlin function as a LiveData Observer; equality and hash code delegate to the
     * wrapped function, so two wrappers around equal functions compare equal.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is FunctionObserver<*> && function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * Runs on each contentsFlow emission: it records whether queryState changed since the last
     * emission, then stores the current query so the next comparison starts from it. For example,
     * after "a" was stored, an emission while queryState is "ab" posts Event(true), and the next
     * emission with "ab" posts Event(false).
     */
    private class QueryChangeFunction(
        val queryChangedEvent: MediatorLiveData<Event<Boolean>>,
        val viewModel: AddPlaylistItemViewModel,
    ) : (List<Contents>) -> Unit {
        override fun invoke(list: List<Contents>) {
            val didQueryChanged = !TextUtils.equals(viewModel.currentQuery, viewModel.queryState.value)
            viewModel.currentQuery = viewModel.queryState.value
            queryChangedEvent.value = Event(didQueryChanged)
        }
    }

    val queryChanged = MediatorLiveData<Event<Boolean>>().also {
        it.addSource(contentsFlow.asLiveData(), FunctionObserver(QueryChangeFunction(it, this)))
    }


    val mutableContentsList = MutableLiveData<MutableList<Contents>>(mutableListOf())
    val contentsList: LiveData<MutableList<Contents>> = mutableContentsList


    /**
     * Mutates the held list in place and then assigns it again, so observers such as
     * totalItemCount and limitReached are notified; does nothing when the value is null.
     */
    fun addContents(contents: Contents) {
        val contentsList = mutableContentsList.value ?: return
        contentsList.add(contents)
        mutableContentsList.value = contentsList
    }

    /**
     * Removes the first element equal to contents. If none matches, the list is unchanged but is
     * still reassigned, so observers are notified either way.
     */
    fun removeContents(contents: Contents) {
        val contentsList = mutableContentsList.value ?: return
        contentsList.remove(contents)
        mutableContentsList.value = contentsList
    }

    /**
     * Items already in the playlist, set at most once during init; stays 0 when there is no
     * non-negative initial count and no positive playlistId.
     */
    val totalCount = MutableLiveData<Int>(0)
    val totalItemCount: MediatorLiveData<Int> = MediatorLiveData()

    private class CountUpdateFunction(
        val totalCountLiveData: MediatorLiveData<Int>,
        val viewModel: AddPlaylistItemViewModel,
    ) : (Int) -> Unit {
        override fun invoke(count: Int) {
            updateTotalCount(totalCountLiveData, viewModel)
        }
    }

    private class CountListUpdateFunction(
        val totalCountLiveData: MediatorLiveData<Int>,
        val viewModel: AddPlaylistItemViewModel,
    ) : (List<Contents>) -> Unit {
        override fun invoke(list: List<Contents>) {
            updateTotalCount(totalCountLiveData, viewModel)
        }
    }

    /**
     * A change in either source recomputes the sum of existing and selected items; for example, 5
     * existing and 2 selected gives 7.
     */
    init {
        totalItemCount.addSource(totalCount, FunctionObserver(CountUpdateFunction(totalItemCount, this)))
        totalItemCount.addSource(mutableContentsList, FunctionObserver(CountListUpdateFunction(totalItemCount, this)))
    }

    private class LimitCheckFunction(
        val viewModel: AddPlaylistItemViewModel,
        val limitLiveData: MediatorLiveData<Boolean>,
    ) : (Int) -> Unit {
        override fun invoke(count: Int) {
            updateLimit(limitLiveData, viewModel)
        }
    }

    private class LimitCheckListFunction(
        val viewModel: AddPlaylistItemViewModel,
        val limitLiveData: MediatorLiveData<Boolean>,
    ) : (List<Contents>) -> Unit {
        override fun invoke(list: List<Contents>) {
            updateLimit(limitLiveData, viewModel)
        }
    }

    /**
     * Recomputed from the same two sources. For example, 2995 existing and 4 selected gives 2999
     * and false, and one more selection makes it true.
     */
    val limitReached = MediatorLiveData<Boolean>().also {
        it.addSource(totalCount, FunctionObserver(LimitCheckFunction(this, it)))
        it.addSource(mutableContentsList, FunctionObserver(LimitCheckListFunction(this, it)))
    }


    companion object {
        private fun updateTotalCount(
            totalCountLiveData: MediatorLiveData<Int>,
            viewModel: AddPlaylistItemViewModel,
        ) {
            // A missing value on either source counts as 0, so the sum is defined before both
            // sources have values.
            val count = viewModel.totalCount.value ?: 0
            val contentsCount = viewModel.mutableContentsList.value?.size ?: 0
            totalCountLiveData.value = count + contentsCount
        }

        private fun updateLimit(
            limitLiveData: MediatorLiveData<Boolean>,
            viewModel: AddPlaylistItemViewModel,
        ) {
            val count = viewModel.totalCount.value ?: 0
            val contentsCount = viewModel.mutableContentsList.value?.size ?: 0
            // true once existing plus selected items reach 3000
            limitLiveData.value = count + contentsCount >= 3000
        }
    }

    init {
        with(viewModelScope) {
            when (contentsType) {
                ContentsKind.MUSIC -> launch {
                    invokeMusicList()
                }

                ContentsKind.VIDEO -> launch {
                    InvokeVideoListContinuation(this@AddPlaylistItemViewModel).invokeVideoList()
                }
            }
        }
        // A non-negative initialTotalCount is used as is and skips the repository. A count of -1
        // with playlistId 12 reads the first emission for playlist 12 instead, and a negative
        // count with playlistId 0 leaves totalCount at 0.
        if (initialTotalCount >= 0) {
            totalCount.value = initialTotalCount
        } else if (playlistId > 0) {
            viewModelScope.launch {
                // Maps the view model's own kind onto the model's ContentsType for the lookup; an
                // error goes to apiErrorHandler and leaves totalCount unchanged.
                val type = if (contentsType == ContentsKind.VIDEO) ContentsType.VIDEO else ContentsType.MUSIC
                when (val result = myPlaylistUseCase.myPlaylistRepository.observeById(playlistId, type).first()) {
                    is Result.Error -> apiErrorHandler.handleException(result.exception)
                    is Result.Success -> totalCount.value = result.data.items.size
                }
            }
        }
    }

}
