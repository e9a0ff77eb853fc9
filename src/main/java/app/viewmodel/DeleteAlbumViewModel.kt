/*
 * Deletes one album's contents and reports each step to the UI through LiveData that carries
 * single-use Event values. deleteMedias runs the removal on the IO dispatcher. If the removal
 * succeeds, it updates the media session for music or video content, then posts the Boolean
 * result. showContents posts the album and its list for an observer to act on, and showDialog
 * forwards requests to the shared dialog view model, which is given this instance at construction.
 * Instances come from AssistedFactory through the ViewModelProvider.Factory that the companion
 * builds.
 */
package app.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.ContentRemover
import app.player.session.MediaSessionConnection
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Album
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAlbumViewModel(
    private val album: Album,
    private val contents: List<Contents>,
    private val context: InjectingApplication,
    val dialogManager: DialogEventChannels,
    private val dialogViewModel: DialogViewModelImpl,
    private val deleteMediaUseCase: ContentRemover,
    private val mediaSessionConnection: MediaSessionConnection
) : ViewModel(), AddToNextAction {

    private val _deleteRequests = MutableLiveData<Event<Pair<Album, List<Contents>>>>()
    val deleteRequestsLive = _deleteRequests

    private val _deleteResults = MutableLiveData<Event<Boolean>>()
    val deleteResultsLive = _deleteResults

    private val _deletedUris = MutableLiveData<Event<List<Uri>>>()
    val deletedUrisLive = _deletedUris

    init {
        // Hands this instance to the dialog view model once, at construction, so the link already
        // exists before any showDialog call.
        dialogViewModel.fetchDialogManager(this)
    }

    fun deleteMedias() {
        viewModelScope.launch {
            // Only the removal runs on IO. The coroutine then resumes on viewModelScope's main
            // dispatcher, which setting .value below requires.
            val deleteResult = withContext(Dispatchers.IO) {
                deleteMediaUseCase.removeContents(context, contents)
            }
            if (deleteResult) {
                // Only the first item's type is checked. If it is Music or Video, the whole list,
                // mixed types included, goes to the session; any other first type skips the
                // session. first() throws on an empty list, but it is reached only after a
                // successful removal.
                when (contents.first()) {
                    is Music -> {
                        mediaSessionConnection.removeFromDeleteFile(contents)
                    }
                    is Video -> {
                        mediaSessionConnection.removeFromDeleteFile(contents)
                    }
                    else -> {}
                }
            }
            // Posted for both success and failure, and only after any session update has finished.
            _deleteResults.value = Event(deleteResult)
        }
    }

    /**
     * Wraps album and contents in one Pair so that an observer receives both together, once,
     * through the Event.
     */
    override fun showContents() {
        _deleteRequests.value =
            Event(Pair(album, contents))
    }


    override val title: String
        get() = "アルバムを削除"

    /**
     * Returns whatever the dialog view model's registerDialogRequest returns.
     */
    fun showDialog(dialogRequest: DialogRequest) = dialogViewModel.registerDialogRequest(dialogRequest)

    /**
     * Only album and contents vary per call; how the remaining constructor arguments are supplied
     * is up to the implementation.
     */
    interface AssistedFactory {
        fun create(album: Album, contentsList: List<Contents>): DeleteAlbumViewModel
    }

    companion object {
        fun createViewModel(
            assistedFactory: AssistedFactory,
            album: Album,
            contentsList: List<Contents>
        ): ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a DeleteAlbumViewModel from the
            // captured album and list. The cast to T is unchecked.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(album, contentsList) as T
                }
            }
        }
    }

}
