/*
 * Deletes one Contents item for the user. requestPermission emits a confirmation request whose
 * callback either deletes at once or, on Android 11 and later for items not forward locked,
 * publishes the item's Uri on sharePermission for the screen to handle. deleteMediasDetail removes
 * the item off the main thread, drops music and video from the media session after success, and
 * reports the outcome on deleteResult. title picks a string by content kind.
 */
package app.viewmodel

import android.net.Uri
import android.os.Build
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.ContentRemover
import app.player.session.MediaSessionConnection
import jp.zenraren.android.player.dialog.DeleteMediaFileRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogRequest
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance is bound to the one Contents item given at construction, which
 * AssistedFactory.create12 supplies per instance.
 */
@StabilityInferred(parameters = 0)
class ItemCtxMenuDeleteMediaFileViewModel(
    private val dialogManager: DialogEventChannels,
    val contents: Contents,
    private val context: InjectingApplication,
    private val dialogViewModel: DialogViewModelImpl,
    val deleteMediaUseCase: ContentRemover,
    val mediaSession: MediaSessionConnection,
) : ViewModel(), AddToNextAction {

    interface AssistedFactory {
        fun create12(contents: Contents): ItemCtxMenuDeleteMediaFileViewModel
    }

    /**
     * Each LiveData below holds Event wrappers and is written only from this class, while the
     * public getters expose read-only views.
     */
    private val _deleteRequest = MutableLiveData<Event<Contents>>()
    val deleteRequest: LiveData<Event<Contents>>
        get() = _deleteRequest

    private val _deleteResult = MutableLiveData<Event<Boolean>>()
    val deleteResult: LiveData<Event<Boolean>>
        get() = _deleteResult

    private val _sharePermission = MutableLiveData<Event<List<Uri>>>()

    val sharePermission: LiveData<Event<List<Uri>>>
        get() = _sharePermission


    /**
     * Registers this view model with the dialog view model as soon as it is created.
     */
    init {
        dialogViewModel.fetchDialogManager(this) }

    fun deleteMediasDetail() {
        viewModelScope.launch {
            // removeContent runs on the IO dispatcher, and the result returns to viewModelScope's
            // main thread, so the LiveData value can be set directly below.
            val succeed = withContext(Dispatchers.IO) {
                deleteMediaUseCase.removeContent(context, contents)
            }
            // Only Music and Video are removed from the media session, each wrapped in a
            // one-element list, so Image and other kinds skip this step.
            if (succeed) {
                if (contents is Music) {
                    listOf<Music>(contents).let {
                        mediaSession.removeFromDeleteFile(it)
                    }
                } else if (contents is Video) {
                    listOf<Video>(contents).let {
                        mediaSession.removeFromDeleteFile(it)
                    }
                }
            }
            // Posted whether or not deletion succeeded, so observers see false on failure.
            _deleteResult.value = Event(succeed)
        }
    }

    fun showDialog(dialogRequest: DialogRequest) {
      dialogViewModel.registerDialogRequest(dialogRequest)
    }

    /**
     * cnt is passed unchanged into the DeleteMediaFileRequest, and any deletion happens only when
     * the request's callback runs.
     */
    fun requestPermission(cnt: Int) {
        dialogManager.emitAction(
            DeleteMediaFileRequest(cnt) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R  ) {
                    deleteMediasDetail()
                } else {
                    // From Android 11 the file's Uri is handed out instead of deleting directly
                    if (!ContentRemover.isForwardLocked(contents)){
                        _sharePermission.value = Event(listOf(Uri.parse(contents.contentUri)))
                    } else {
                        deleteMediasDetail()
                    }
                }
            }
        )
    }

    override fun showContents() {
        _deleteRequest.value = Event(contents)
    }

    override val title: String
        get() {
            // Kinds other than Music, Video and Image yield an empty title.
            return when(contents) {
                is Music -> {
                    // A LocalMusic flagged as a ringtone gets its own title resource, and any
                    // other Music shares one.
                    if (contents is LocalMusic && contents.isRingtone) context.getString(2131951832)
                    else context.getString(2131951831)
                }
                is Video -> {
                    context.getString(2131951833)
                }
                is Image -> {
                    context.getString(2131951830)
                }
                else -> ""
            }
        }


    companion object {
        /**
         * Wraps the assisted factory and item in a ViewModelProvider.Factory for the lifecycle
         * ViewModel APIs.
         */
        fun createFactory(factory: ItemCtxMenuDeleteMediaFileViewModel.AssistedFactory, contents: Contents): MediaDeleteViewModelFactory {
            return MediaDeleteViewModelFactory(factory, contents)
        }
    }
}
