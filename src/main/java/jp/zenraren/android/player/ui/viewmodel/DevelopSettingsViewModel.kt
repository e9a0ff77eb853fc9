/*
 * Drives a developer settings screen. On creation it starts jobs that load the local music, video
 * and image lists into state flows, which are exposed as LiveData, and that fetch session keys
 * whose results go into the title, subtitle and optional-result fields. deleteMediasDetail removes
 * the given contents off the main thread, tells the media session about removed music or video,
 * and posts the outcome as a one-off event. Dialog requests are passed straight on to the shared
 * dialog view model.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.ContentRemover
import app.domain.ImageUseCase
import app.domain.LoginUseCase
import app.domain.MusicUseCase
import app.domain.PlayerSettingsProvider
import app.domain.VideoUseCase
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.player.session.MediaSessionConnection
import app.viewmodel.DevelopImageListJob
import app.viewmodel.fetchAUIDSessionKey
import app.viewmodel.FetchCridSessionKeyAction
import app.viewmodel.FetchMusicListCoroutine
import app.viewmodel.FetchVideoListJob

class DevelopSettingsViewModel internal constructor(
    val settingsUseCase: PlayerSettingsProvider,
    internal val musicUseCase: MusicUseCase,
    val videoUseCase: VideoUseCase,
    val imageUseCase: ImageUseCase,
    val dialogManager: DialogEventChannels,
    val dialogViewModel: DialogViewModelImpl,
    val deleteMediaUseCase: ContentRemover,
    val mediaSessionConnection: MediaSessionConnection,
    val loginUseCase: LoginUseCase,
    val context: InjectingApplication,
) : ViewModel() {
    val _deleteResult = MutableLiveData<Event<Boolean>>()
    val deleteResult = _deleteResult

    val _fileUris = MutableLiveData<Event<List<Uri>>>()
    val fileUris = _fileUris

    val _musicList = MutableStateFlow<List<LocalMusic>>(listOf())
    /**
     * asLiveData only collects the flow while the LiveData has active observers, so values reach
     * the UI once it observes.
     */
    val musicList = _musicList.asLiveData()

    val _videoList = MutableStateFlow<List<LocalVideo>>(listOf())
    val videoList = _videoList.asLiveData()

    val _imageList = MutableStateFlow<List<LocalImage>>(listOf())
    val imageList = _imageList.asLiveData()

    val _titleText = MutableLiveData("")
    val titleView = _titleText

    val _subtitleText = MutableLiveData("")
    val subtitleView = _subtitleText

    val _optionalResult = MutableLiveData<String>()
    val optionalResultView = _optionalResult


    init {
        // The four jobs are launched separately and run concurrently, so any of them may finish
        // first.
        viewModelScope.launch { FetchMusicListCoroutine(this@DevelopSettingsViewModel).run() }
        viewModelScope.launch { FetchVideoListJob(this@DevelopSettingsViewModel).run() }
        viewModelScope.launch { DevelopImageListJob(this@DevelopSettingsViewModel)() }
        viewModelScope.launch { FetchCridSessionKeyAction(this@DevelopSettingsViewModel).execute() }
        // Unlike the jobs above, this is called directly rather than inside a coroutine launched
        // here.
        fetchAUIDSessionKey()
    }

    fun deleteMediasDetail(contentsList: List<Contents>) {
        viewModelScope.launch {
            // The removal runs on the IO dispatcher, and the block below resumes on
            // viewModelScope's main dispatcher, so setting LiveData there is allowed.
            withContext(Dispatchers.IO) {
                deleteMediaUseCase.removeContents(context, contentsList)
            }
                .also { deleted ->
                        if (deleted) {
                            // Only the first element's type is checked, so a mixed list follows
                            // whatever type comes first, and the whole list is passed on; for
                            // example, a list starting with a Music item sends every item to
                            // removeFromDeleteFile.
                            when (contentsList.first()) {
                                is Music -> {
                                    mediaSessionConnection.removeFromDeleteFile(contentsList)
                                }
                                is Video -> {
                                    mediaSessionConnection.removeFromDeleteFile(contentsList)
                                }
                                else -> {}
                            }
                        }
                    // The result is posted whether or not anything was deleted, so the screen
                    // always learns the outcome.
                    _deleteResult.value = Event(deleted)
                }
        }
    }

    /**
     * Just forwards the request, so dialogs are shown by whatever observes the shared dialog view
     * model.
     */
    fun requestDialog(dialogRequest: DialogRequest) {
        dialogViewModel.registerDialogRequest(dialogRequest)
    }

}
