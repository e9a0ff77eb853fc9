/*
 * Groups several one-argument callbacks selected by kind, each casting target and argument to the
 * types its branch expects. Kind 0 serves as the pak list's content-type function. Kinds 1 to 3
 * open a URL, play a single track or post a player event, and the rest set a MediatorLiveData flag
 * from a playlist.
 */
package app.librarypak.ui

import jp.zenraren.android.player.R
import androidx.lifecycle.MediatorLiveData
import app.ui.qrreader.BrowserLauncher
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment

class PakItemAction(
    val target: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            // Returns null for every in-range index, so all rows report the same content type; an
            // index outside the list throws.
            0 -> {
                (target as List<*>)[(p0 as Number).toInt()]
                return null
            }
            1 -> {
                BrowserLauncher.openUrl(target as MainActivity, p0 as String)
                return Unit
            }
            2 -> {
                val music = p0 as LocalMusic
                val fragment = target as MusicStoreAlbumDetailFragment
                fragment.mainActivityViewModel.playWithCurrentShuffle(
                    fragment.getString(R.string.download_album_detail),
                    listOf(music),
                    music,
                )
                return Unit
            }
            3 -> {
                (target as VideoPlayerFragment).playerActivityViewModel.postEvent(false)
                return Unit
            }
            else -> {
                (target as MediatorLiveData<Boolean>).setValue(3 < (p0 as MyPlaylist).imageUriList.size)
                return Unit
            }
        }
    }
}
