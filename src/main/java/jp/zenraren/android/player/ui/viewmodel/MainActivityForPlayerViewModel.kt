/*
 * Turns a list of Contents into a playback queue and asks the media session to start one item of
 * it. The play entry points playFirst, playWithCurrentShuffle and playRandomContents each pick a
 * start item and pass it through playSelectedContents to playPlaylist. playPlaylist builds the
 * queue, stores it in PlayerPlaylistRegistry under a string key, and sends that key with the
 * shuffle and repeat settings to the transport controls. Shuffle, repeat and sync flags are read
 * from and written to playerUseCase.settingsRepository, and updateRepeatUserProperty reports the
 * repeat mode to Firebase Analytics.
 */
package jp.zenraren.android.player.ui.viewmodel

import analytics.FirebaseEventLogger
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.ExceptionHandler
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PlayerPlaylist
import jp.zenraren.android.player.model.PlayerPlaylistContents
import jp.zenraren.android.player.model.contentsKey
import kotlinx.coroutines.launch
import logging.Logger
import app.player.session.MediaSessionConnection
import app.player.session.PlayerPlaylistRegistry
import screenrecording.ScreenRecordingObserver
import toast.ToastManager
import app.domain.VersionCheckUseCase
import app.domain.RightsUrlResolver

class MainActivityForPlayerViewModel(
    val mediaSessionConnection: MediaSessionConnection,
    private val apiErrorHandler: ExceptionHandler,
    private val versionCheckUseCase: VersionCheckUseCase,
    private val playerUseCase: RightsUrlResolver,
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val screenRecordDetectionManager: ScreenRecordingObserver,
    private val toastManager: ToastManager
) : ViewModel() {
    /**
     * Starts the first item with shuffle off and no loop, then turns sync off. An empty list does
     * nothing at all, so the sync flag is left unchanged.
     */
    fun playFirst(playerTitle: String, contentsList: List<Contents>) {
        contentsList.firstOrNull()?.let { first ->
            playSelectedContents(playerTitle, contentsList, first, false, false)
            playerUseCase.settingsRepository.setSyncEnabled(false)
        }
    }

    /**
     * The default shuffle is read from settings on each call, and null means the bundle carries no
     * shuffle flag. idx must be a valid index into contentsList, because it is used directly to
     * pick the started item.
     */
    fun playPlaylist(
        playerTitle: String,
        contentsList: List<Contents>,
        idx: Int,
        shuffle: Boolean? = playerUseCase.settingsRepository.getShuffle(),
        loop: Boolean = false
    ) {
        val repeat = playerUseCase.settingsRepository.getStoredInteger()
        if (contentsList.isNotEmpty()) {
            // While screen recording is detected, only a toast is posted on the toast manager's
            // handler. Nothing is queued or played, and the version check does not run.
            if (screenRecordDetectionManager.isRecording) {
                val message = toastManager.context.getString(R.string.stop_screen_capture)
                toastManager.handler.post {
                    Toast.makeText(toastManager.context, message, Toast.LENGTH_SHORT).show()
                }
            } else {
                // queueId joins the position in the full list with the contents key, so the same
                // contents at positions 0 and 3 still get different ids.
                val playlistContentsList = contentsList.mapIndexed { index, songs ->
                    PlayerPlaylistContents(
                        queueIndex = index.toLong(),
                        queueId = "${index}_${songs.contentsKey()}",
                        contents = songs
                    )
                }

                val playerPlaylist =
                    PlayerPlaylist(-1, playerTitle, playlistContentsList, idx, "")
                val playerPlaylistContents = playlistContentsList[idx]
                // The registry key comes from the hash of the full, untrimmed playlist, even when
                // a trimmed list is stored under it.
                val key = playerPlaylist.hashCode().toString()

                // プレイリストの登録(最大1000)
                var registeredPlaylist = playerPlaylist
                // A list over the limit is cut to a window of at most 1000 items that starts at
                // the selected one and wraps to the head if the tail is short. E.g. with 1500
                // items and idx 800, the window is 800..1499 (700 items). fillEndIndex = 999 - 700
                // = 299 then adds 0..299, for 1000 items in all.
                if (playlistContentsList.size > ON_DEMAND_MOVIE_LIST_MAX) {
                    val selectedIndex = if (idx < 0) 0 else idx
                    val rangeNumber = ON_DEMAND_MOVIE_LIST_MAX - 1
                    val selectedToLast = selectedIndex + rangeNumber
                    val lastIndex = playlistContentsList.size - 1
                    val endIndex =
                        if (selectedToLast > lastIndex) lastIndex else selectedToLast
                    var newPlaylistContentsList =
                        playlistContentsList.slice(IntRange(selectedIndex, endIndex))
                    if (newPlaylistContentsList.size < ON_DEMAND_MOVIE_LIST_MAX) {
                        // Fill up from the head of the list
                        val startIndex = 0
                        val fillEndIndex =
                            ON_DEMAND_MOVIE_LIST_MAX - 1 - newPlaylistContentsList.size
                        // toMutableSet keeps insertion order, so the selected item stays first and
                        // the head items follow the tail.
                        val mergedContentsList = newPlaylistContentsList.toMutableSet()
                        mergedContentsList += playlistContentsList.slice(
                            IntRange(
                                startIndex,
                                fillEndIndex
                            )
                        )
                        newPlaylistContentsList = mergedContentsList.toList()
                    }
                    // Inside this branch the size is always over the limit, so the index is 0.
                    // That is where the selected item sits in the trimmed list.
                    val newSelectedIndex =
                        if (playlistContentsList.size <= ON_DEMAND_MOVIE_LIST_MAX) idx else 0
                    registeredPlaylist = PlayerPlaylist(
                        -1,
                        playerTitle,
                        newPlaylistContentsList,
                        newSelectedIndex,
                        ""
                    )
                }

                // The playlist is registered before playFromMediaId, so it is already present
                // under the key that the bundle carries.
                PlayerPlaylistRegistry.getInstance().playbackListStore[key] = registeredPlaylist

                val bundle = Bundle().also {
                    it.putString("program", key)
                    shuffle?.let { boolean -> it.putBoolean("is_shuffle", boolean) }
                    it.putInt("is_repeat", repeat)
                }
                Log.d(
                    "PlayerLog",
                    "selectedIndex:" + idx + ", listPlayFromSelectedTrack " + playerPlaylist + ", bundle" + bundle
                )
                // The media id is the queueId taken from the full list, so it keeps its original
                // position prefix even after trimming.
                mediaSessionConnection.getTransportControls().playFromMediaId(
                    playerPlaylistContents.queueId,
                    bundle
                )
                // The loop flag is stored only after the play request is sent. The version check
                // then runs in viewModelScope without blocking the caller.
                playerUseCase.isRoutinePlaylistCallFinished = loop
                viewModelScope.launch {
                    versionCheckUseCase.run()
                }
            }
        }
    }

    /**
     * シャッフルが設定されている場合でも指定のコンテンツが最初に再生
     */
    fun playWithCurrentShuffle(
        playerTitle: String,
        contentsList: List<Contents>,
        selectedContents: Contents,
    ) {
        val shuffle = playerUseCase.settingsRepository.getShuffle()
        playSelectedContents(playerTitle, contentsList, selectedContents, shuffle, false)
    }

    fun playSelectedContents(
        playerTitle: String,
        contentsList: List<Contents>,
        selectedContents: Contents,
        shuffle: Boolean?,
        loop: Boolean
    ) {
        if (contentsList.isEmpty()) return

        // Matches by contentsKey and takes the first hit. A selection not in the list gives -1,
        // which falls back to index 0.
        val idx = contentsList.indexOfFirst { it.contentsKey() == selectedContents.contentsKey() }

        playPlaylist(
            playerTitle,
            contentsList,
            idx.let { if (it < 0) 0 else it },
            shuffle,
            loop
        )
    }

    /**
     * Picks a random index and forces shuffle on. Sync is turned on afterwards, even when
     * playPlaylist only shows the screen-recording toast.
     */
    fun playRandomContents(playerTitle: String, loop: Boolean, contentsList: List<Contents>) {
        if (contentsList.isEmpty()) return
        val randomIdx = (contentsList.indices).random()
        playSelectedContents(
            playerTitle,
            contentsList,
            contentsList[randomIdx],
            true,
            loop
        )
        playerUseCase.settingsRepository.setSyncEnabled(true)
    }

    /**
     * Builds the value from the routine flag and the stored repeat mode. For example, true with
     * REPEAT_MODE_ALL gives "on_all". Any mode other than one or all is reported as "off", so
     * false with REPEAT_MODE_NONE gives "off_off".
     */
    fun updateRepeatUserProperty(isRoutinePlaylist: Boolean) {
        val repeat = playerUseCase.settingsRepository.getStoredInteger()
        val value = StringBuilder()
            .append(if (isRoutinePlaylist) "on_" else "off_")
            .append(
                when (repeat) {
                    PlaybackStateCompat.REPEAT_MODE_ONE -> "one"
                    PlaybackStateCompat.REPEAT_MODE_ALL -> "all"
                    else -> "off"
                }
            )
            .toString()
        Logger.debug("Firebase UserProperty name:プレイヤー設定, value:$value")
        firebaseAnalyticsHelper.firebaseAnalytics.setUserProperty("プレイヤー設定", value)
    }

    companion object {
        /**
         * Upper bound on the number of queue items stored in the registry for one playlist.
         */
        private const val ON_DEMAND_MOVIE_LIST_MAX = 1000
    }

}
