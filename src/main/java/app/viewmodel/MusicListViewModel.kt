/*
 * Builds music-list screen state: musicFlow starts empty and is filled by MusicListInitJob,
 * launched in viewModelScope during init, and music mirrors it as LiveData. musicItems derives
 * whether the list is non-empty, and sortedItems relays the sort order from listSortUseCase. The
 * nullable string argument arrives through assisted injection.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.preferences.ListSortField
import app.di3.InjectingApplication
import app.domain.MusicUseCase
import app.domain.SortViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.LocalMusic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = MusicListViewModel.AssistedFactory::class)
class MusicListViewModel @AssistedInject internal constructor(
  context: InjectingApplication,
  internal val apiErrorHandler: ExceptionHandler,
  internal val musicUseCase: MusicUseCase,
  val listSortUseCase: SortViewModel,
  @Assisted internal val argument: String?
) : ViewModel() {
  @dagger.assisted.AssistedFactory
  interface AssistedFactory {
    fun create(argument: String?): MusicListViewModel
  }

  companion object {}

  /**
   * Starts with an empty list, so music emits empty before MusicListInitJob fills it.
   */
  internal val musicFlow = MutableStateFlow(listOf<LocalMusic>())
  val music = musicFlow.asLiveData()
  val musicItems = MediatorLiveData<Boolean>()
  val sortedItems = MediatorLiveData<ListSortField>()

  init {
    musicItems.run {
      // Whether music holds any track; stays null until music first emits to an active observer.
      addSource(music) { value = it.isNotEmpty() }
    }
    sortedItems.run {
      // Converted to LiveData so the mediator can follow it; the flow is collected only while
      // sortedItems has an active observer.
      val sortFlow = listSortUseCase.sortOrder.asLiveData()
      addSource(sortFlow) { value = it }
    }
    viewModelScope.launch {
      // Launched in viewModelScope, so the job is cancelled when the ViewModel is cleared.
      MusicListInitJob(this@MusicListViewModel).collectMusic()
    }
  }
}
