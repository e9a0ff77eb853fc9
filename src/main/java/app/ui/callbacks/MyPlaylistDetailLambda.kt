/*
 * Starts bulk playback of the whole playlist held by the detail view model, in list order from its
 * first item. A playlist that is empty or not yet loaded does nothing beyond turning off the
 * repeat user property. The first item's type decides the path: a LocalVideo opens the player
 * activity before playback is queued and logs a video start, and anything else logs a music start.
 */
package app.ui.callbacks

import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.contentSource
import jp.zenraren.android.player.model.musicSourceName
import jp.zenraren.android.player.ui.activity.PlayerActivity
import jp.zenraren.android.player.ui.fragment.MyPlaylistDetailFragment

class MyPlaylistDetailLambda(fragment: MyPlaylistDetailFragment) : (
    Unit
) -> Unit {
    private val fragment = fragment
    override fun invoke(it: Unit) {
        fragment.mainActivityViewModel.updateRepeatUserProperty(false)
        fragment.myPlaylistDetailViewModel.myPlaylistDetailLiveData.value?.run {
            val contentsList = myPlaylistItemList.map { it.contents }
            if (contentsList.isNotEmpty()) {
                // Only the first element is checked, so a mixed list such as [LocalVideo,
                // LocalMusic] counts as a video playlist.
                val isVideoPlaylist = contentsList.first() is LocalVideo
                if (isVideoPlaylist)
                    PlayerActivity.startVideo(
                        fragment.requireActivity(),
                        fragment.playerActivityLauncher
                    )
                fragment.mainActivityViewModel.run {
                    playSelectedContents(
                        myPlaylist.name,
                        contentsList,
                        contentsList.firstOrNull() ?: return@run,
                        shuffle = false,
                        notify = true
                    )
                    // Shuffle is forced off on the player after queuing, so the list plays in
                    // order even if shuffle was on before.
                    playerUseCase.player.setShuffle(false)
                }
                // 先頭の曲の種別で再生開始ログを送る
                if (isVideoPlaylist)
                    // The source label comes from the first item, falling back to the fixed label
                    // when it has none.
                    fragment.analyticsTracker.logStartVideo(
                        fragment.screenName,
                        "一括",
                        contentsList.firstOrNull()
                            ?.let { it as? LocalVideo }?.contentSource
                            ?: "アラカルト"
                    )
                else
                    fragment.analyticsTracker.logStartMusic(
                        fragment.screenName,
                        "一括",
                        contentsList.firstOrNull()
                            ?.let { it as? LocalMusic }?.musicSourceName
                            ?: "ローカル"
                    )
            }
        }
    }
}
