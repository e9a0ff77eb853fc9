package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.MusicUseCase
import app.domain.Sorter
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.LocalMusic
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = MusicListViewModel.AssistedFactory::class)
class MusicListViewModel @AssistedInject constructor(
  context: InjectingApplication,
  private val apiErrorHandler: ExceptionHandler,
  private val musicUseCase: MusicUseCase,
  private val listSortUseCase: Sorter,
  @Assisted private val argument: String?
) : ViewModel() {
  @dagger.assisted.AssistedFactory
  interface AssistedFactory {
    fun create(argument: String?): MusicListViewModel
  }

  companion object {}

  /**
   * Starts with an empty list, so music emits empty before fetchMusic fills it.
   */
  private val _music = MutableStateFlow(listOf<LocalMusic>())
  val music = _music.asLiveData()
  val items = MediatorLiveData<List<LocalMusic>?>()
  val sortedTracks = MediatorLiveData<Any?>()

  init {
    items.run {
      // Mirrors music one-to-one; stays null until music first emits to an active observer.
      addSource(music) { value = it }
    }
    sortedTracks.run {
      val sortFlow = listSortUseCase.sortFlow.asLiveData()
      // Follows sortFlow only, not the music list.
      addSource(sortFlow) { value = it }
    }
    // The fetch is cancelled with viewModelScope when the VM is cleared.
    viewModelScope.launch {
      fetchMusic()
    }
  }
}
