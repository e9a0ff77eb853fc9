package app.viewmodel

import jp.zenraren.android.player.model.LocalTelraVikVideo
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalPak
import jp.zenraren.android.player.model.Music
import jp.zenraren.android.player.model.Video
import jp.zenraren.android.player.ui.viewmodel.LyricsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateShowingLyricsStateAction(private val viewModel: LyricsViewModel) {
    suspend fun execute() {
        // Nothing is logged when there is no current contents.
        viewModel.currentContents.value?.let { contents ->
            val isShowingLyrics = viewModel.isShowingLyrics.value ?: false
            withContext(Dispatchers.IO) {
                // Music and Video send the same log with their own fields. Any other content type
                // sends nothing.
                when (contents) {
                    is Music -> {
                        viewModel.kinesisLogHelper.buildAndSendLog(
                            3,
                            0,
                            title = contents.title,
                            genre = contents.albumTitle,
                            artist = contents.artistName,
                            trackNumberAlbum = contents.trackNo,
                            isLyricsDisplay = isShowingLyrics,
                            trackIdAlbum = (contents as? LocalMusic)?.albumReading?.toLongOrNull(),
                            title3 = (contents as? LocalPak)?.title3,
                        )
                    }
                    is Video -> {
                        viewModel.kinesisLogHelper.buildAndSendLog(
                            3,
                            0,
                            title = contents.title,
                            genre = contents.genre,
                            artist = contents.artistName,
                            trackNumberAlbum = contents.trackNumber,
                            isLyricsDisplay = isShowingLyrics,
                            trackIdAlbum = (contents as? LocalTelraVikVideo)?.trackId,
                            title3 = (contents as? LocalPak)?.title3,
                        )
                    }
                    else -> Unit
                }
            }
        }
        // Set after the log call returns, and set even when nothing was logged.
        viewModel.hasLyrics.value = true
    }
}
