/*
 * Derives the album detail screen status from loading, ready and detail, changing status only when
 * it and all three hold values; the argument is ignored.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.RecochokuAlbumDetail
import jp.zenraren.android.player.model.ShowAlbumDetailStatus

class ShowAlbumDetailCombiner (
        private val status: MediatorLiveData<ShowAlbumDetailStatus>,
        private val loading: MutableLiveData<Boolean>,
        private val ready: MutableLiveData<Boolean>,
        private val detail: MutableLiveData<RecochokuAlbumDetail>
) : (kotlin.Any?) -> kotlin.Unit {

    override fun invoke(value: kotlin.Any?) {
        if (status.value != null && loading.value != null && ready.value != null && detail.value != null) {

            // Skeleton only while ready and loading are both true; ready true with loading false
            // gives the album detail.
            val newStatus = if (ready.value!! && loading.value!!)
                ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
            else
                ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL

            // An album id of -1 overrides either choice.
            status.value = if (detail.value!!.album.albumId == -1L) ShowAlbumDetailStatus.NOT_SHOW_ALBUM else newStatus
        }
    }
}
