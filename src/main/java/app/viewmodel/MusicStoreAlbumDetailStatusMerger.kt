/*
 * Recomputes the album detail display status from the loading flag, skeleton flag and album
 * detail, and writes it back into the status mediator. Its argument is ignored, so one instance
 * can serve as the callback for changes in any of those inputs.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.ShowAlbumDetailStatus

class MusicStoreAlbumDetailStatusMerger(
    private val statusLiveData: MediatorLiveData<ShowAlbumDetailStatus>,
    private val loadingFlagLiveData: MutableLiveData<Boolean>,
    private val skeletonFlagLiveData: MutableLiveData<Boolean>,
    private val albumDetailLiveData: MutableLiveData<MusicStoreAlbumDetail>
) : Function1<Any?, Unit>
{

    override fun invoke(p1: Any?) {
        val status = statusLiveData.value
        val loadingFlag = loadingFlagLiveData.value
        val skeletonFlag = skeletonFlagLiveData.value
        val album = albumDetailLiveData.value

        // Does nothing until all four values, the current status included, have been set.
        if (status == null || loadingFlag == null || skeletonFlag == null || album == null)
            return

        // Priority: an albumId of -1 gives NOT_SHOW_ALBUM regardless of flags, both flags true
        // give the skeleton screen, and anything else shows the detail.
        var showAlbumDetailStatus: ShowAlbumDetailStatus = ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL

        if (skeletonFlag && loadingFlag) {
            showAlbumDetailStatus = ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
        }

        //AlbumIdが-1の場合はNOT_SHOW_ALBUMにする
        if (album.album.albumId == -1L) {
            showAlbumDetailStatus = ShowAlbumDetailStatus.NOT_SHOW_ALBUM
        }

        statusLiveData.value = showAlbumDetailStatus
    }


}
