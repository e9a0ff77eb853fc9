/*
 * Sends a lyrics display log event for the current content and then marks the lyrics view model as
 * having lyrics. The content and the isShowingLyrics flag are read from LiveData on the caller's
 * dispatcher, the send runs on Dispatchers.IO, and hasLyrics is set after that block returns.
 */
package app.viewmodel

import jp.zenraren.android.player.model.LocalForwardLockVideo
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.viewmodel.LyricsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateShowingLyricsStateAction(private val viewModel: LyricsViewModel) {
    suspend fun execute() {
        // With no current content nothing is sent, but hasLyrics below is still set to true.
        viewModel.currentContentsLiveData.value?.let { contents ->
            val isShowingLyrics = viewModel.isShowingLyrics.value ?: false
            withContext(Dispatchers.IO) {
                // Music and Video pass the same arguments, and each optional id comes from a safe
                // cast, so it is null unless the content is the matching local type. An
                // albumReading that does not parse as a number also gives a null trackId.
                when (contents) {
                    is Music -> {
                        viewModel.kinesisLogHelper.sendEventToKinesis(
                            3,
                            0,
                            title = contents.title,
                            albumTitle = contents.albumTitle,
                            artistName = contents.artistName,
                            trackNo = contents.trackNo,
                            optionFlag = if (isShowingLyrics) 1 else 0,
                            trackId = (contents as? LocalMusic)?.albumReading?.toLongOrNull(),
                            artistId = null,
                            albumId = (contents as? LocalPak)?.albumId,
                            userAgent = null,
                        )
                    }
                    is Video -> {
                        viewModel.kinesisLogHelper.sendEventToKinesis(
                            3,
                            0,
                            title = contents.title,
                            albumTitle = contents.albumTitle,
                            artistName = contents.artistName,
                            trackNo = contents.trackNo,
                            optionFlag = if (isShowingLyrics) 1 else 0,
                            trackId = (contents as? LocalForwardLockVideo)?.trackId,
                            artistId = null,
                            albumId = (contents as? LocalPak)?.albumId,
                            userAgent = null,
                        )
                    }
                    else -> Unit
                }
            }
        }
        viewModel.hasLyrics.value = true
    }
}
