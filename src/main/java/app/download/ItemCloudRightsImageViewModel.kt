/*
 * Backs one list item for a cloud rights image. It exposes the image, an expired flag and an
 * expiration label as LiveData, and passes the download state through from the delegate.
 * Construction registers the image with the delegate, so the forwarded flags and progress refer to
 * that image. startDownload does not download anything itself; it posts a one-shot contents event
 * for the view. onClickImage downloads the image for non-PDF items and reads it locally for PDF
 * items, then reports success or failure as separate one-shot events.
 */
package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.ImageUseCase
import app.domain.PlayerSettingsProvider
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.MurketRightsImageImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsImage
import kotlinx.coroutines.launch

class ItemCloudRightsImageViewModel(
    val delegate: ImageDownloadDelegate,
    private val imageUseCase: ImageUseCase,
    settingsUseCase: PlayerSettingsProvider,
    context: InjectingApplication,
    cloudRightsImage: RightsImage
) : ViewModel(), DownloadViewModel, RightsVideoStateSource {
    val rightsImage = MutableLiveData<RightsImage>().apply { value = cloudRightsImage }
    val rightsImageState: MutableLiveData<RightsImage> get() = rightsImage
    val imageErrorEvent = MutableLiveData<Event<RightsImage>>()
    val contentsEvent = MutableLiveData<Event<Contents>>()
    val contentsEventState: MutableLiveData<Event<Contents>> get() = contentsEvent
    val localImageEvent = MutableLiveData<Event<LocalImage>>()
    val localImageState: MutableLiveData<Event<LocalImage>> get() = localImageEvent
    /**
     * Evaluated once from the rights date at construction; nothing in this class updates it later
     * as time passes.
     */
    val expired = MutableLiveData(settingsUseCase.isTimeReached(cloudRightsImage.rightsOccursDate))
    val expirationText = MutableLiveData(context.getString(R.string.contents_expired_at_label, JapaneseSortKeys.formatOpenDate(cloudRightsImage.rightsOccursDate)))

    override val downloadable: LiveData<Boolean> get() = delegate.downloadable
    override val removable: LiveData<Boolean> get() = delegate.removable
    override val playable: LiveData<Boolean> get() = delegate.playable
    /**
     * Comes from the expired flag, not from the delegate.
     */
    override val downloadable2: MutableLiveData<Boolean> get() = expired
    override val subtitle: MutableLiveData<String> get() = expirationText
    override val progress get() = delegate.progress

    init {
        delegate.observeContents(cloudRightsImage)
    }

    /**
     * Only hands the contents to observers of contentsEvent; they are left to do the actual
     * download.
     */
    override fun startDownload(contents: Contents) {
        contentsEvent.value = Event(contents)
    }

    fun onClickImage() {
        viewModelScope.launch {
            // Reads the image at click time; if there is no value, the click does nothing and no
            // event is posted.
            val rightsImage = rightsImage.value ?: return@launch
            val murket = rightsImage is MurketRightsImageImpl
            val pdf = rightsImage.isPdf
            val result = if (!pdf) {
                imageUseCase.downloadImage(rightsImage.trackId.toString(), rightsImage.orderNumber, murket)
            } else {
                imageUseCase.loadLocalImage(rightsImage.trackId, rightsImage.orderNumber)
            }

            // On success the loaded image goes to the view; on error the event carries the image
            // that failed, not the error itself.
            when (result) {
                is Result.Success -> localImageEvent.value = Event(result.data)
                is Result.Error -> imageErrorEvent.value = Event(rightsImage)
            }
        }
    }

    companion object {
        fun provideFactory(factory: Factory, rightsImage: RightsImage) = RightsImageViewModelFactory(factory, rightsImage)
    }

    interface Factory {
        fun createViewModel(rightsImage: RightsImage): ItemCloudRightsImageViewModel
    }
}
