/*
 * Backs one rights-music item in a list. It exposes the item, flags computed from its concrete
 * subtype, and one-shot events for downloaded local music, failures and download requests. At
 * construction it asks the download delegate to observe the item, and all other download-state
 * members come from that delegate. onClickMusic runs the music use case in viewModelScope and
 * sends its result to localMusicEvent or errorEvent. Instances come from the assisted factory,
 * which create wraps in a provider factory.
 */
package app.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.MusicUseCase
import app.domain.PlayerSettingsProvider
import app.sortkey.JapaneseSortKeys
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MusicStoreRightsMusicImpl
import jp.zenraren.android.player.model.ZenraRenRightsMusicImpl
import jp.zenraren.android.player.model.RecochokuRightsMusicImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsMusic
import kotlinx.coroutines.launch

/**
 * Shows one RightsMusic item. Its download calls go to downloadController through DownloadViewModel
 * delegation, and the item comes in through assisted injection.
 */
class ItemCloudRightsMusicViewModel @AssistedInject internal constructor(
    val downloadController: MusicDownloadDelegate,
    private val musicUseCase: MusicUseCase,
    settingsUseCase: PlayerSettingsProvider,
    private val context: InjectingApplication,
    @Assisted cloudRightsMusic: RightsMusic
) : ViewModel(),
    RightsVideoStateSource,
    DownloadViewModel by downloadController {

    /**
     * Seeded with the constructor item; onClickMusic reads its current value, so replacing it
     * changes what a click downloads.
     */
    val rightsMusic = MutableLiveData<RightsMusic>().apply { value = cloudRightsMusic }
    /**
     * Refers to the same LiveData object rather than a copy, like localMusicState and
     * contentsState below.
     */
    val rightsMusicState = rightsMusic
    /**
     * Carries the item whose download failed, so the UI can report which one.
     */
    val errorEvent = MutableLiveData<Event<RightsMusic>>()

    val localMusicEvent = MutableLiveData<Event<LocalMusic>>()
    val localMusicState = localMusicEvent

    val contentsEvent = MutableLiveData<Event<Contents>>()
    val contentsState = contentsEvent

    /**
     * True only for Recochoku or MusicStore items whose isForwardLocked is true. It is computed
     * once, and nothing here updates it.
     */
    val storeFlag = MutableLiveData<Boolean>().apply {
        value = when (cloudRightsMusic) {
            is RecochokuRightsMusicImpl -> cloudRightsMusic.isForwardLocked
            is MusicStoreRightsMusicImpl -> cloudRightsMusic.isForwardLocked
            else -> false
        }
    }

    /**
     * Murket items become downloadable once settingsUseCase reports that rightsOccursDate has been
     * reached, ZenraRen items use their own flag, and all others are true. It is set once at
     * construction, so a Murket item's state does not change while the view model lives.
     */
    override val downloadable2 = MutableLiveData<Boolean>().apply {
        value = when (cloudRightsMusic) {
            is MurketRightsMusicImpl -> settingsUseCase.isTimeReached(cloudRightsMusic.rightsOccursDate)
            is ZenraRenRightsMusicImpl -> cloudRightsMusic.isDownloadable
            else -> true
        }
    }

    /**
     * Empty text for variants other than Murket and ZenraRen.
     */
    override val subtitle = MutableLiveData(
        when (cloudRightsMusic) {
            is MurketRightsMusicImpl -> context.getString(
                R.string.text_distribution_start_discriptions,
                JapaneseSortKeys.formatOpenDate(cloudRightsMusic.rightsOccursDate)
            )
            is ZenraRenRightsMusicImpl -> context.getString(R.string.text_not_downloadable)
            else -> ""
        }
    )

    /**
     * Runs after the property initializers above, so the delegate starts observing only once the
     * LiveData fields exist.
     */
    init {
        downloadController.observeContents(cloudRightsMusic)
    }

    /**
     * Overrides the delegated behaviour: it only publishes the contents as an event, so the
     * observer chooses how to go on, for example through startDownloadById or
     * startDownloadContents.
     */
    override fun startDownload(contents: Contents) {
        contentsEvent.value = Event(contents)
    }

    fun startDownloadById(id: String, contents: Contents) {
        downloadController.onDownloadRequest(id, contents)
    }

    fun startDownloadContents(contents: Contents) {
        downloadController.enqueueDownload(contents, false)
    }

    fun onClickMusic() {
        // The coroutine is cancelled when the view model is cleared, so a late result is dropped.
        viewModelScope.launch {
            // With no current item, a click does nothing.
            rightsMusic.value?.apply {
                val isMurket = this is MurketRightsMusicImpl

                // Only Murket items pass an order number; every other item passes an empty string
                // with isMurket false.
                when(val result = musicUseCase.downloadMusic(trackId.toString(), rightsNum, (this as? MurketRightsMusicImpl)?.orderNumber ?: "", isMurket)) {
                    is Result.Success -> localMusicEvent.value = Event(result.value)
                    is Result.Error -> errorEvent.value = Event(this)
                }
            }
        }
    }

    /**
     * Dagger generates this factory; the item passed to createViewModel fills the assisted
     * constructor parameter.
     */
    @AssistedFactory
    interface ItemCloudRightsMusicViewModelFactory {
        fun createViewModel(rightsMusic: RightsMusic): ItemCloudRightsMusicViewModel
    }

    companion object {
        /**
         * Binds the assisted factory and one item into a ViewModelProvider factory, so the
         * provider can build this view model for that item.
         */
        fun create(assistedFactory: ItemCloudRightsMusicViewModelFactory, cloudRightsMusic: RightsMusic): RightsMusicViewModelProviderFactory = RightsMusicViewModelProviderFactory(assistedFactory, cloudRightsMusic)
    }

}
