/*
 * Drives the lyrics screen from the media session. It tracks the current contents from session
 * metadata, polls the playback position every 200 ms on the main thread, and starts lyrics
 * requests through lyricsUseCase's client. The metadata observer and the position loop are
 * registered in init outside any lifecycle, so onCleared must undo both. fetchLyrics only builds
 * and runs a request with lyricsUseCase's handlers, and lyricsResult mirrors
 * lyricsUseCase.liveState. The lyrics button shows only when lyrics are both shown and available,
 * and the text size starts from the stored setting.
 */
package jp.zenraren.android.player.ui.viewmodel

import app.eventlog.KinesisLogHelper
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valvotia.android.sdk.Lyrics
import com.valvotia.android.sdk.Valvotia
import com.valvotia.android.sdk.SearchRequest
import app.domain.VersionCheckUseCase
import app.domain.LyricsRequestHolder
import app.domain.PlayerSettingsProvider
import app.domain.LyricsResult
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalTelraVikMusicImpl
import jp.zenraren.android.player.model.LocalTelraVikVideoImpl
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.LocalPakMusicImpl
import jp.zenraren.android.player.model.LocalPakVideoImpl
import jp.zenraren.android.player.model.LocalVideoImpl
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.MurketRightsVideoImpl
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.model.contentsKey
import jp.zenraren.android.player.model.albumName
import jp.zenraren.android.player.model.artistName2
import jp.zenraren.android.player.model.duration
import jp.zenraren.android.player.model.title2
import kotlinx.coroutines.launch
import logging.Logger
import app.player.session.toPlaylistContents
import app.player.session.MediaSessionConnection
import app.viewmodel.checkAppVersion
import app.viewmodel.UpdateShowingLyricsStateAction

class LyricsViewModel(
    val mediaSessionConnection: MediaSessionConnection,
    val apiErrorHandler: ExceptionHandler,
    val versionCheckUseCase: VersionCheckUseCase,
    val lyricsUseCase: LyricsRequestHolder,
    val kinesisLogHelper: KinesisLogHelper,
    val settingsUseCase: PlayerSettingsProvider
) : ViewModel() {

    /**
     * Set only by the metadata observer; it also supplies the duration that caps the position
     * loop.
     */
    private val currentContents = MutableLiveData<Contents>()
    val currentContentsLiveData: LiveData<Contents> get() = currentContents

    /**
     * Mirrors lyricsUseCase.liveState as LiveData and collects it only while it has active
     * observers.
     */
    val lyricsResult : LiveData<Event<LyricsResult?>> = lyricsUseCase.liveState.asLiveData()
    val valvotia: Valvotia = lyricsUseCase.lyricsClient

    var isLyricsFetching = false

    val isShowingLyrics = MutableLiveData(false)

    val hasLyrics = MutableLiveData(false)

    /**
     * Combined in init from isShowingLyrics and hasLyrics; it has no value until something
     * observes it.
     */
    val showLyricsButton = MediatorLiveData<Boolean>()

    /**
     * The position loop below writes the estimated playback position, in milliseconds, into this
     * field; textSizeLiveData returns the same object.
     */
    val textSize = MutableLiveData(0)
    val textSizeLiveData get() = textSize

    /**
     * Holds the lyrics text size. Init sets it from the stored setting, and textSizeData exposes
     * it writable.
     */
    private val textSizeValue = MutableLiveData<Int>()

    val textSizeData: MutableLiveData<Int>
        get() = textSizeValue

    /**
     * The bounds match the 14..24 range accepted in init: at 18 both are true, at 24 only
     * decreasing is allowed, and at 14 only increasing.
     */
    val canIncreaseTextSize = textSizeData.map { size -> size < 24 }
    val canDecreaseTextSize = textSizeData.map { size -> size > 14 }

    /**
     * A main-looper handler, so the position loop runs on the main thread, where LiveData values
     * may be assigned directly.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val positionUpdater = object : Runnable {
        override fun run() {
            mediaSessionConnection.playbackState.value?.also { state ->
                val p = state.position
                // While playing, it extrapolates from the last reported position: position 10000
                // with 1500 ms since lastPositionUpdateTime at speed 1.0 gives 11500. Otherwise
                // the reported position is used as is.
                val r = if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                    ((SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed + p).toLong()
                } else {
                    p
                }
                // With no current contents the duration is 0, so only a position of 0 or less
                // passes the check below.
                val duration = currentContents.value?.let { c -> c.duration } ?: 0L
                // Writes only on change and never past the track's duration, so observers get no
                // repeated value on each tick.
                if (textSize.value != r.toInt() && duration >= r.toInt()) {
                    textSize.value = r.toInt()
                }
            }
            // Reschedules itself every 200 ms even when there is no playback state, so the loop
            // runs until onCleared removes it.
            mainHandler.postDelayed(this, 200)
        }
    }

    private val metadataObserver = object : Observer<MediaMetadataCompat> {
        override fun onChanged(metadata: MediaMetadataCompat) {
            // Metadata with a zero duration is ignored entirely, and currentContents keeps its
            // previous value.
            if (metadata.getLong("android.media.metadata.DURATION") == 0.toLong()) return
            currentContents.value?.also { contents ->
                val contentUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
                val currentId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                val id = contents.contentsKey()
                // A missing media ID compares as an empty string. When the IDs match, each listed
                // type keeps its contents if artist, title and URI also match, and otherwise falls
                // through to replace it. Any other type with a matching ID is never replaced.
                if (id == (currentId ?: "")) {
                    // The same contents is already current: nothing to update
                    when (contents) {
                        is MurketRightsMusicImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        is LocalMusicImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        is LocalTelraVikMusicImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        is MurketRightsVideoImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        is LocalVideoImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        is LocalTelraVikVideoImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        is LocalPakMusicImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        is LocalPakVideoImpl -> {
                            if (contents.artistName == metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST) &&
                                contents.title == metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) &&
                                contents.contentUri == contentUri) return
                        }
                        else -> return
                    }
                }
            }
            // Reached when the IDs differ, when there is no current contents, or when a listed
            // type's details changed. If the conversion yields null, nothing is updated.
            metadata.toPlaylistContents()?.also { item ->
                currentContents.value = item.contents
            }
        }
    }

    init {
        // Each source reads the other's current value, so the button is true only while both flags
        // are true.
        showLyricsButton.addSource(isShowingLyrics) { isShowingLyrics ->
            showLyricsButton.value = isShowingLyrics && hasLyrics.value == true
        }
        showLyricsButton.addSource(hasLyrics) { hasLyrics ->
            showLyricsButton.value = hasLyrics && isShowingLyrics.value == true
        }

        // 歌詞文字サイズ
        val textSize = settingsUseCase.settingsRepository.lyricsTextSize
        // Values outside 14..24 fall back to 18: a stored 30 becomes 18, and a stored 16 stays 16.
        textSizeData.value = if (textSize in 14..24) textSize.toInt() else 18

        // observeForever has no lifecycle owner, so onCleared must remove this observer, or the
        // session's LiveData keeps calling into a cleared ViewModel.
        mediaSessionConnection.metadata.observeForever(metadataObserver)

        // 歌詞ポジション
        mainHandler.post(positionUpdater)

        checkAppVersion()

        viewModelScope.launch { UpdateShowingLyricsStateAction(this@LyricsViewModel).execute() }
    }

    /**
     * Does nothing for null contents. Without isForce, and with a stored non-empty lyrics ID for
     * the contents key, it requests those lyrics by ID; otherwise it searches by title, artist and
     * album. Music gets line-type lyrics and other contents text.
     */
    fun fetchLyrics(contents: Contents?, isForce : Boolean) {
        if (contents == null) return
        val keyId = contents.contentsKey()
        val lyricsId = lyricsUseCase.repository.getLyrics(keyId)
        val request = if (!isForce && !lyricsId.isNullOrEmpty()) {
            // inProgress is set true on the ID path and false on the search path, before the
            // request runs.
            lyricsUseCase.inProgress.set(true)
            SearchRequest.Builder(lyricsUseCase.lyricsClient).apply {
                if (contents is Music) {
                    load(Lyrics.Type.LINE)
                } else {
                    load(Lyrics.Type.TEXT)
                }
                setId(lyricsId)
            }.build()
        } else {
            lyricsUseCase.inProgress.set(false)
            val builder = SearchRequest.Builder(lyricsUseCase.lyricsClient)
            // Contents that are neither Music nor Video produce no request, so nothing runs and
            // inProgress stays false.
            if (contents !is Music && contents !is Video) {
                null
            } else {
                if (contents is Music) {
                    builder.load(Lyrics.Type.LINE)
                    builder.setDuration(contents.duration)
                } else {
                    builder.load(Lyrics.Type.TEXT)
                }
                builder.setTitle(contents.title2)
                builder.setTitleOption("2")
                builder.setArtist(contents.artistName2)
                builder.setArtistOption("2")
                builder.setAlbum(contents.albumName)
                builder.setAlbumOption("2")
                builder.build()
            }
        }
        if (request != null) {
            // Only exceptions thrown by execute are caught; failures while building a request
            // propagate to the caller.
            try {
                request.execute(
                    lyricsUseCase.requestHandler,
                    lyricsUseCase.failureHandler,
                    lyricsUseCase.cancelHandler
                )
            } catch (e: Exception) {
                // A synchronous failure is logged, clears inProgress and is published as a Failure
                // event on lyricsUseCase.stateFlow.
                Logger.e(e)
                lyricsUseCase.inProgress.set(false)
                lyricsUseCase.stateFlow.value = Event(LyricsResult.Failure(e))
            }
        }
    }

    override fun onCleared() {
        // Stops the position loop and detaches the forever observer, the two registrations that
        // viewModelScope does not cancel.
        mainHandler.removeCallbacks(positionUpdater)
        mediaSessionConnection.metadata.removeObserver(metadataObserver)
        super.onCleared()
    }

    companion object {
    }
}
