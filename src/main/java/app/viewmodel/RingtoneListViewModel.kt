/*
 * Observes a music list, narrowed by filterId when one is given, and publishes it sorted through
 * musicList; hasMusics is true while that list is non-empty. Errors go to the exception handler
 * and leave the last published list in place. Collection starts at construction and runs in
 * viewModelScope until the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.domain.MusicUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RingtoneListViewModel @AssistedInject internal constructor(
    private val apiErrorHandler: ExceptionHandler,
    private val musicUseCase: MusicUseCase,
    @Assisted private val filterId: String?
) : ViewModel() {
    /**
     * Starts empty, so hasMusics reads false until the first successful result arrives.
     */
    private val resultFlow = MutableStateFlow<List<Music>>(listOf())
    val musicList = resultFlow.asLiveData()
    val hasMusics = MediatorLiveData<Boolean>()

    @AssistedFactory
    interface RingtoneListCreator {
        fun create(filterId: String?): RingtoneListViewModel
    }

    init {
        hasMusics.addSource(musicList) {
            hasMusics.value = it.isNotEmpty()
        }
        // A null filterId selects the unfiltered list; any other value is passed as the key to
        // observeMusicListByKey.
        viewModelScope.launch {
            (filterId?.let {
                musicUseCase.observeMusicListByKey(it)
            } ?: musicUseCase.observeMusicList()).collect { result ->
                when (result) {
                    is Result.Error -> {
                        apiErrorHandler.handleException(result.error)
                    }
                    is Result.Success -> {
                        // Each success replaces the whole list rather than merging it with the
                        // previous one.
                        resultFlow.value = result.data.sortedWith(LocalMusicSortByKeyComparator())
                    }
                }
            }
        }
    }

    companion object
}
