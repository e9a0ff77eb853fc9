/*
 * Derives an album detail screen status from skeleton, loading and album LiveData values, in the
 * shape of a MediatorLiveData source callback; the argument it receives is ignored.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.ShowAlbumDetailStatus

class AlbumDetailStatusCombiner(
    private val statusLive: MediatorLiveData<ShowAlbumDetailStatus>,
    private val skeletonLive: MutableLiveData<Boolean>,
    private val loadingLive: MutableLiveData<Boolean>,
    private val albumLive: MutableLiveData<MurketAlbumDetail?>,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val previous = statusLive.value
        val skeleton = skeletonLive.value
        val loading = loadingLive.value
        val album = albumLive.value
        // Leaves the status untouched until all four values, including the previous status, are
        // non-null, so statusLive needs an initial value.
        if (previous == null || skeleton == null || loading == null || album == null) {
            // ignore
        } else {
            var status = when {
                loading && skeleton -> ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
                else -> ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
            }
            // An albumId of -1 overrides the loading result, so even loading with skeleton yields
            // NOT_SHOW_ALBUM.
            if (album.album.albumId == -1L) {
                status = ShowAlbumDetailStatus.NOT_SHOW_ALBUM
            }
            statusLive.value = status
        }
    }
}
