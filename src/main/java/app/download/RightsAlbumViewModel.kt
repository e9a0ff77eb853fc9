/*
 * Holds one RightsAlbum and works out once, at construction, whether it is playable and which
 * alert text to show, both chosen by the album's concrete type. The album itself sits in
 * rightsAlbumData, with a separate Event channel beside it. All four download-status values are
 * passed through from the injected downloadState. Instances come from the assisted factory, which
 * the companion wraps in an AlbumViewModelFactory.
 */
package app.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di3.InjectingApplication
import app.domain.PlayerSettingsProvider
import app.util.DateUtils
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.RightsAlbum

class RightsAlbumViewModel @AssistedInject constructor(
    val downloadState: DownloadAllContentsViewModelImpl,
    settingsUseCase: PlayerSettingsProvider,
    context: InjectingApplication,
    @Assisted rightsAlbum: RightsAlbum
) : ViewModel(), RightsVideoStateSource, DownloadStatusSource {

    // data stateの管理
    val rightsAlbumData: MutableLiveData<RightsAlbum> = MutableLiveData<RightsAlbum>().apply {
        // Seeded with the constructor album; replacing it later does not recompute settingsFlag or
        // messageData, which read only the constructor argument.
        value = rightsAlbum
    }
    val rightsAlbumLive: LiveData<RightsAlbum> get() = rightsAlbumData
    /**
     * Starts with no value, unlike rightsAlbumData, so observers get nothing until an event is
     * posted.
     */
    val eventRightsAlbumData: MutableLiveData<Event<RightsAlbum>> = MutableLiveData()
    val eventRightsAlbumLive: LiveData<Event<RightsAlbum>> get() = eventRightsAlbumData


    /**
     * Murket albums are enabled once isTimeReached(rightsOccursDate) holds, ZenraRen albums follow
     * isAvailable, and any other album is always true. The value is computed only once, at
     * construction.
     */
    private val settingsFlag = MutableLiveData<Boolean>().apply {
        val isNewSchema = rightsAlbum is MurketRightsAlbumImpl
        value = when (isNewSchema) {
            true -> {
                settingsUseCase.isTimeReached(rightsAlbum.rightsOccursDate)
            }
            else -> {
                when(rightsAlbum) {
                    is ZenraRenRightsAlbumImpl -> rightsAlbum.isAvailable
                    else -> true
                }
            }
        }
    }

    /**
     * Uses the same type split as settingsFlag. Murket shows the formatted rights-occur date,
     * ZenraRen shows the not-available text, and any other album gets an empty string.
     */
    private val messageData = MutableLiveData<String>(
        when (rightsAlbum) {
            is MurketRightsAlbumImpl -> {
                // Resolved once through the application context, so the text does not follow later
                // resource changes.
                context.getString(
                    R.string.library_alert_text_murket_rights_occur_date,
                    DateUtils.formatOpenDate(rightsAlbum.rightsOccursDate)
                )
            }
            is ZenraRenRightsAlbumImpl -> {
                context.getString(R.string.library_alert_text_zenraren_not_available)
            }
            else -> {
                ""
            }
        }
    )
    // 再生可能判定
    override val downloadable2 get() = settingsFlag
    /**
     * For an album that is neither Murket nor ZenraRen, observers receive an empty string rather
     * than no value.
     */
    override val subtitle get() = messageData


    // DownloadStatusSource
    override val isDownloadEnabled get() = downloadState.isDownloadEnabled
    /**
     * Each getter reads downloadState on access, so every status comes from that shared instance.
     */
    override val isPlayable get() = downloadState.isPlayable
    override val isCancelable get() = downloadState.isCancelable
    override val isProcessing get() = downloadState.isProcessing


    /**
     * create supplies only the runtime rightsAlbum; Dagger injects the other constructor
     * arguments.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(rightsAlbum: RightsAlbum): RightsAlbumViewModel
    }

    companion object {
        /**
         * Returns a provider factory, not the view model, so ViewModelProvider builds and retains
         * the instance.
         */
        fun create(
            assistedFactory: AssistedFactory,
            cloudRightsAlbum: RightsAlbum
        ): AlbumViewModelFactory {
            return AlbumViewModelFactory(
                assistedFactory,
                cloudRightsAlbum
            )
        }
    }
}
