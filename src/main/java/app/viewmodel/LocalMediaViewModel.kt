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

class LocalMediaViewModel @AssistedInject constructor(
  @Assisted val sourceId: String?,
  val albumUseCase: AlbumUseCase,
  val musicUseCase: MusicUseCase,
  val videoUseCase: VideoUseCase,
  val imageUseCase: ArtistLocalImageRepository,
  ) : ViewModel() {
  companion object

  @AssistedFactory
  interface Factory {
    fun create(sourceId: String?): LocalMediaViewModel
  }

  /**
   * Each stream holds no value until first set, so observers get nothing before that.
   */
  private val albumPage = MutableLiveData<Pair<List<LocalAlbum>, Int>>()
  val albumPageLive get() = albumPage
  private val musicPage = MutableLiveData<Pair<List<LocalMusic>, Int>>()
  val musicPageLive get() = musicPage
  private val musicSelection = MutableLiveData<Pair<List<LocalMusic>, Int>>()
  val musicSelectionLive get() = musicSelection
  private val videoPage = MutableLiveData<Pair<List<LocalVideo>, Int>>()
  val videoPageLive get() = videoPage
  private val imagePage = MutableLiveData<Pair<List<LocalImage>, Int>>()
  val imagePageLive get() = imagePage

  /**
   * Five loads start in the constructor, each in its own coroutine on viewModelScope, so they
   * interleave in no fixed order and are cancelled when the model is cleared.
   */
  init {
    viewModelScope.launch { FetchLocalAlbumsCoroutine(this@LocalMediaViewModel).run() }
    viewModelScope.launch { ArtistLocalMusicFetcher(this@LocalMediaViewModel).run() }
    viewModelScope.launch { FetchLocalVideoByArtist(this@LocalMediaViewModel).run() }
    viewModelScope.launch { ArtistLocalImageFetchJob(this@LocalMediaViewModel).run() }
    viewModelScope.launch { LocalRingtoneByArtistLoader(this@LocalMediaViewModel).run() }
  }
}
