/*
 * Holds the screen state for one cloud rights video. The init block stores the video, derives a
 * fixed downloadable flag and subtitle from its concrete type, then asks the repository to observe
 * its contents. The download, remove, play and progress states are read from the shared
 * repository, while downloadable2 and subtitle come from the local values. Clicks and download
 * starts reach observers as Event values posted to LiveData. onClickVideo looks up a local video
 * inside viewModelScope. Instances are built through the assisted factory, which create wraps in a
 * RightsVideoViewModelFactory.
 */
package app.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.color.throttledFlow
import app.di3.InjectingApplication
import app.domain.PlayerSettingsProvider
import app.domain.VideoUseCase
import app.sortkey.JapaneseSortKeys
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.ZenraRen
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video
import kotlinx.coroutines.launch

class CloudRightsVideoViewModel @AssistedInject constructor(
    val repository: DownloadVideoViewModelImpl,
    private val videoUseCase: VideoUseCase,
    settingsUseCase: PlayerSettingsProvider,
    context: InjectingApplication,
    @Assisted cloudRightsVideo: RightsVideo
) : ViewModel(), RightsVideoStateSource, DownloadViewModel {

    private val rightsVideoData = MutableLiveData<RightsVideo>()
    /**
     * Exposes the same MutableLiveData object, not a read-only copy, so outside writes change the
     * video that onClickVideo reads.
     */
    val rightsVideoLive = rightsVideoData

    private val videoEventData = MutableLiveData<Event<Video>>()
    val videoEventLive = videoEventData

    private val contentsEventData = MutableLiveData<Event<Contents>>()
    val contentsEventLive = contentsEventData

    /**
     * Set once in init and never recomputed, so a Murket rights date reached later is not
     * reflected until a new instance is created.
     */
    private val downloadableData = MutableLiveData<Boolean>()

    private val subtitleData: MutableLiveData<String>

    init {
        rightsVideoData.value = cloudRightsVideo
        MutableLiveData<Unit>().asFlow().throttledFlow(300L).asLiveData()
        // Murket rights can be downloaded only once the settings report their rights date reached,
        // ZenraRen rights use their own flag, and any other type is always downloadable.
        downloadableData.value = if (cloudRightsVideo is MurketRightsVideoImpl) {
            settingsUseCase.isTimeReached(cloudRightsVideo.rightsOccursDate)
        } else if (cloudRightsVideo is ZenraRenRightsVideoImpl) {
            cloudRightsVideo.isDownloadable
        } else true
        // Murket rights show the formatted open date, ZenraRen rights a fixed label, and any other
        // type an empty subtitle.
        subtitleData = MutableLiveData(if (cloudRightsVideo is MurketRightsVideoImpl) {
            context.getString(R.string.detail_text_subtitle_period, JapaneseSortKeys.formatOpenDate(cloudRightsVideo.rightsOccursDate))
        } else if (cloudRightsVideo is ZenraRenRightsVideoImpl) {
            context.getString(R.string.zenraren_rights_only)
        } else "")
        // Runs after the local flag and subtitle are set, so they already hold values when
        // observation starts.
        repository.observeContents(cloudRightsVideo)
    }

    /**
     * Each read of these four properties goes to the repository, so their values do not depend on
     * this rights video's type.
     */
    override val downloadable get() = repository.downloadable
    override val removable get() = repository.removable
    override val playable get() = repository.playable
    override val downloadable2 get() = downloadableData
    override val subtitle get() = subtitleData
    override val progress get() = repository.progress

    /**
     * Both the contents id, which may be null, and the contents are passed straight to the
     * repository's download request handling.
     */
    fun downloadContents(contentsId: String?, contents: Contents) {
        repository.onDownloadRequest(contentsId, contents)
    }

    /**
     * Unlike downloadContents, this goes straight to the repository queue, with the flag argument
     * set to false.
     */
    fun prepareContents(contents: Contents) {
        repository.enqueueDownload(contents, false)
    }

    /**
     * Downloads nothing itself. It only posts the contents as an event for an observer to act on.
     * Because it sets value directly, it must be called on the main thread.
     */
    override fun startDownload(contents: Contents) {
        contentsEventLive.value = Event(contents)
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun createViewModel(rightsVideo: RightsVideo): CloudRightsVideoViewModel
    }

    companion object {
        /**
         * Pairs the assisted factory with this rights video so the resulting factory can create
         * the view model for that video.
         */
        fun create(assistedFactory: AssistedFactory, cloudRightsVideo: RightsVideo): RightsVideoViewModelFactory {
            return RightsVideoViewModelFactory(assistedFactory, cloudRightsVideo)
        }
    }

    fun onClickVideo() {
        viewModelScope.launch {
            // If no rights video is set, the click is ignored.
            val video = rightsVideoLive.value ?: return@launch

            // Checked against the ZenraRen type before the lookup, so the error branch can decide
            // whether to fall back.
            val isZenraRen = video is ZenraRen
            val trackId = video.trackId.toString()
            // A local video is looked up by the track id as a string plus the rights number. On
            // error, only ZenraRen videos fall back to emitting the rights video itself, and other
            // types emit nothing.
            when (val result = videoUseCase.fetchLocalVideo(trackId, video.rightsNum)) {
                is Result.Error -> if (isZenraRen) {
                    videoEventLive.value = Event(video)
                }
                is Result.Success -> {
                    videoEventLive.value = Event(result.value)
                }
            }
        }
    }
}
