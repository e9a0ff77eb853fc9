package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.color.throttledFlow
import app.domain.MyPlaylistUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.MyPlaylistDetail
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Playlist list for one contents type, fixed at creation through the assisted factory.
 */
class MyPlaylistListViewModel @AssistedInject constructor(
    @Assisted contentsType: ContentsType,
    private val errorHandler: ExceptionHandler,
    internal val useCase: MyPlaylistUseCase
) : ViewModel() {
    @AssistedFactory
    interface ContentsViewModelFactory {
        fun create(contentsType: ContentsType): MyPlaylistListViewModel
    }

    companion object

    /**
     * Starts empty, so observers get an empty list before the first successful load.
     */
    private val playlistsState = MutableStateFlow(listOf<MyPlaylist>())
    val playlists = playlistsState.asLiveData()

    /**
     * Null means nothing has been selected, which differs from an empty selection.
     */
    private val selectedPlaylistFlow = MutableStateFlow<List<MyPlaylist>?>(null)
    val selectedPlaylist = selectedPlaylistFlow.asLiveData()

    /**
     * The result of adding contents to a playlist: whether it succeeded, and how many of the
     * contents did not fit under the 3000 limit (null when all did).
     */
    internal val mutableToggleResult = MutableLiveData<Event<Pair<Boolean, Int?>>>()
    val toggleResult: LiveData<Event<Pair<Boolean, Int?>>>
        get() = mutableToggleResult

    val playlistSelectEvent = MutableLiveData<Event<MyPlaylist>>()
    val playlistSelect: LiveData<Event<MyPlaylist>>
        get() = playlistSelectEvent

    val refreshEvent = MutableLiveData<Event<Unit>>()
    val refresh: LiveData<Event<Unit>>
        get() = refreshEvent

    val deleteEvent = MutableLiveData<Event<Unit>>()
    val delete: LiveData<Event<Unit>>
        get() = deleteEvent

    /**
     * Detail events go through throttledFlow(300) before observers receive them.
     */
    private val _detailEvent = MutableLiveData<Event<MyPlaylistDetail>>()
    val detail: LiveData<Event<MyPlaylistDetail>> = _detailEvent
        .asFlow()
        .throttledFlow(300)
        .asLiveData()

    init {
        // Collected in viewModelScope, so the subscription ends when the view model is cleared. An
        // error goes to the handler and keeps the last list shown.
        viewModelScope.launch {
            when (contentsType) {
                ContentsType.MUSIC -> useCase.observeMusicPlaylists()
                ContentsType.VIDEO -> useCase.observeVideoPlaylists()
            }.collect { result ->
                when (result) {
                    is Result.Error -> errorHandler.handleException(result.exception)
                    is Result.Success -> playlistsState.value = result.value
                }
            }
        }
    }

    /**
     * Reads the playlist with its items and hands them on as a detail event, from which the
     * playlist's menu opens. An error goes to the handler and nothing opens.
     */
    suspend fun addPlaylistToQueue(playlist: MyPlaylist) {
        when (val result = fetchPlaylists(playlist)) {
            is Result.Error -> errorHandler.handleException(result.exception)
            is Result.Success -> _detailEvent.value = Event(result.value)
        }
    }

    /**
     * Adds the contents of the type to the end of an existing playlist; the result comes as
     * toggleResult.
     */
    fun addContentsToExistingPlaylist(playlist: MyPlaylist, type: ContentsType, contents: List<Contents>) {
        viewModelScope.launch { addMyPlaylistContents(type, contents, playlist) }
    }

    /**
     * Reads the playlists of the type once and hands them on as the selection; an error goes to
     * the handler and leaves the selection as it was.
     */
    fun fetchPlaylists(contentsType: ContentsType) {
        viewModelScope.launch {
            when (val result = when (contentsType) {
                ContentsType.MUSIC -> useCase.observeMusicPlaylists()
                ContentsType.VIDEO -> useCase.observeVideoPlaylists()
            }.first()) {
                is Result.Error -> errorHandler.handleException(result.exception)
                is Result.Success -> selectedPlaylistFlow.value = result.value
            }
        }
    }

    /**
     * Takes only the first emission of the contents flow, then stops collecting.
     */
    private suspend fun fetchPlaylists(playlist: MyPlaylist) = when (playlist.contentsType) {
        ContentsType.MUSIC -> useCase.observeMusicContents(playlist.myPlaylistId)
        ContentsType.VIDEO -> useCase.observeVideoContents(playlist.myPlaylistId)
    }.first()
}
