package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import kotlinx.coroutines.launch
import app.domain.ImageUseCase
import app.domain.LibrarySearchUseCase
import app.domain.MusicUseCase
import app.domain.VideoUseCase

/**
 * Loads the local media tied to one source by starting five loads in viewModelScope at
 * construction. Each helper class receives the view model itself, which gives it access to the
 * internal use cases and LiveData fields. Views observe results through the matching *Live
 * getters.
 */
class LocalMediaViewModel @AssistedInject internal constructor(
  @Assisted val sourceId: String?,
  internal val librarySearchUseCase: LibrarySearchUseCase,
  internal val musicUseCase: MusicUseCase,
  internal val videoUseCase: VideoUseCase,
  internal val imageUseCase: ImageUseCase,
  ) : ViewModel() {
  companion object

  @AssistedFactory
  interface Factory {
    fun create(sourceId: String?): LocalMediaViewModel
  }

  /**
   * Each page pairs a list with an Int and is set as a single value, so observers never see the
   * two out of step.
   */
  internal val albumPage = MutableLiveData<Pair<List<LocalAlbum>, Int>>()
  val albumPageLive get() = albumPage
  internal val musicPage = MutableLiveData<Pair<List<LocalMusic>, Int>>()
  val musicPageLive get() = musicPage
  /** The artist's ringtones, which the artist detail shows in their own section. */
  internal val musicSelection = MutableLiveData<Pair<List<LocalMusic>, Int>>()
  val musicSelectionLive get() = musicSelection
  internal val videoPage = MutableLiveData<Pair<List<LocalVideo>, Int>>()
  val videoPageLive get() = videoPage
  internal val imagePage = MutableLiveData<Pair<List<LocalImage>, Int>>()
  val imagePageLive get() = imagePage

  /**
   * The loads run concurrently with no ordering between them, and viewModelScope cancels any still
   * running when the view model is cleared. They start during construction and may run at once on
   * the main thread, so the fields above must stay declared before this block.
   */
  init {
    viewModelScope.launch(block = FetchLocalAlbumsCoroutine(this@LocalMediaViewModel))
    viewModelScope.launch { ArtistLocalMusicFetcher(this@LocalMediaViewModel).load() }
    viewModelScope.launch { fetchLocalVideoByArtist() }
    viewModelScope.launch { ArtistLocalImageFetchJob(this@LocalMediaViewModel).fetchLocalImageByArtist() }
    viewModelScope.launch { LocalRingtoneByArtistLoader(this@LocalMediaViewModel).load() }
  }
}
