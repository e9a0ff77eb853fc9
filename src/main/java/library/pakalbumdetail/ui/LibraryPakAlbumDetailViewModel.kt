/*
 * Loads one album of a PAK once, when the view model is created, and turns the screen's actions
 * into events. The init block takes the first detail the use case gives for pakId and albumId,
 * records its image URL, and then moves uiState from Loading to Success; a failure leaves it in
 * Loading. Every on… method launches in viewModelScope. Navigation and menu actions emit an Event
 * on events, while play all, shuffle and item taps hand this view model and the list to separate
 * action code.
 */
package library.pakalbumdetail.ui

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.PakUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalPakAlbumDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = LibraryPakAlbumDetailViewModel.ViewModelFactory::class)
class LibraryPakAlbumDetailViewModel @AssistedInject constructor(
    internal val pakUseCase: PakUseCase,
    @Assisted internal val albumId: String,
    @Assisted private val pakId: Long
) : ViewModel() {

    companion object

    @AssistedFactory
    interface ViewModelFactory {
        /**
         * Assisted values are matched by type, so the order pakId, albumId here may differ from
         * the constructor's.
         */
        fun create(pakId: Long, albumId: String): LibraryPakAlbumDetailViewModel
    }

    /**
     * There is no error state: a failed load stays in Loading, which the screen draws as nothing.
     */
    sealed interface UiState {
        object Loading : UiState
        data class Success(val data: LocalPakAlbumDetail) : UiState
    }

    sealed interface Event {
        object Idle : Event
        data class ShowPakInvalidDialog(val message: String) : Event
        data class PlayAll(val contentsList: List<Contents>) : Event
        data class PlayShuffle(val contentsList: List<Contents>) : Event
        data class PlaySelected(val contents: Contents, val contentsList: List<Contents>) : Event
        data class ShowAlbumMenu(val albumDetail: LocalPakAlbumDetail) : Event
        data class ShowMenu(val contents: Contents) : Event
        data class NavigateToPhotoViewer(val image: LocalImage, val imageList: List<LocalImage>) : Event
    }

    /**
     * Created with no replay and no buffer, so emit waits until every current collector has taken
     * the event, and an event sent while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState

    private val _isLoading = MutableStateFlow(false)
    /**
     * The album's image, from which the screen picks its background colour.
     */
    private val _imageUrl = MutableStateFlow("")
    val imageUrl = _imageUrl
    private val _backgroundColor = MutableStateFlow(Color.rgb(80, 80, 80))
    val backgroundColor = _backgroundColor

    init {
        viewModelScope.launch {
            flow<LocalPakAlbumDetail> {
                // first() takes a single value and stops collecting, so later updates from the use
                // case never reach the screen. A value of any other type fails the cast and lands
                // in catch.
                emit(pakUseCase.combineRightsFlowsForPak(pakId, albumId).first() as LocalPakAlbumDetail)
            }.catch {
                _uiState.value = UiState.Loading
            }.collect {
                _imageUrl.value = it.album.imageUrl
                _uiState.value = UiState.Success(it)
            }
        }
    }

    fun onBackClick() {
        // Back only emits Idle; the collector of events decides what that leads to.
        viewModelScope.launch { _events.emit(Event.Idle) }
    }

    fun onAlbumMenuClick(albumDetail: LocalPakAlbumDetail) {
        viewModelScope.launch { _events.emit(Event.ShowAlbumMenu(albumDetail)) }
    }

    // Play all, shuffle and a tapped item first check that the album's PAK is still valid here.
    fun onPlayAll(contentsList: List<Contents>) {
        viewModelScope.launch { onClickAllPlay(contentsList) }
    }

    fun onShuffle(contentsList: List<Contents>) {
        viewModelScope.launch { ClickShuffleAction(this@LibraryPakAlbumDetailViewModel, contentsList)() }
    }

    fun onContentClick(contents: Contents, contentsList: List<Contents>) {
        viewModelScope.launch { SelectedPlayAction(this@LibraryPakAlbumDetailViewModel, contents, contentsList)() }
    }

    fun onImageDetailClick(image: LocalImage, imageList: List<LocalImage>) {
        viewModelScope.launch { _events.emit(Event.NavigateToPhotoViewer(image, imageList)) }
    }

    fun onContentOptionsClick(contents: Contents) {
        viewModelScope.launch { _events.emit(Event.ShowMenu(contents)) }
    }

}
