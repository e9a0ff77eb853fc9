/*
 * Recomputes a ShowAlbumDetailStatus each time it is invoked. It ignores its argument and reads
 * the current values of its four LiveData inputs, then writes the result back into showStatus,
 * which is itself one of those inputs.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import jp.zenraren.android.player.model.ZenraRenAlbumDetail
import jp.zenraren.android.player.model.ShowAlbumDetailStatus

class AlbumDetailStatusMerger(
    private val showStatus: MediatorLiveData<ShowAlbumDetailStatus>,
    private val skeletonFlag: MutableLiveData<Boolean>,
    private val loadingFlag: MutableLiveData<Boolean>,
    private val albumDetailData: MutableLiveData<ZenraRenAlbumDetail>
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val currentStatus = showStatus.value
        val hasTracks = skeletonFlag.value
        val isLoggedIn = loadingFlag.value
        val albumDetail = albumDetailData.value

        // Nothing is written until all four values are non-null, including showStatus itself, so
        // showStatus must be seeded before any recomputation takes effect.
        if (currentStatus != null && hasTracks != null && isLoggedIn != null && albumDetail != null) {

            val showAlbumDetailStatus = when {
                // The skeleton is chosen only when both flags are true. For example,
                // isLoggedIn=true with hasTracks=false gives SHOW_ALBUM_DETAIL.
                isLoggedIn && hasTracks -> {
                    ShowAlbumDetailStatus.SHOW_SKELETON_SCREEN
                }
                else -> {
                    ShowAlbumDetailStatus.SHOW_ALBUM_DETAIL
                }
            }

            // An album id of -1 means there is no album to show
            showStatus.value = when {
                // The -1 check wins over whatever the flags chose.
                albumDetail.album.albumId == -1L -> {
                    ShowAlbumDetailStatus.NOT_SHOW_ALBUM
                }
                else -> {
                    showAlbumDetailStatus
                }
            }
        }

    }
}
