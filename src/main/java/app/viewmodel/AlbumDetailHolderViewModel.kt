/*
 * Holds one album detail in LiveData and serves it through ZenraRenAlbumDetailSource. The value
 * comes from the constructor, and nothing here ever changes it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.ZenraRenAlbumDetail

class AlbumDetailHolderViewModel(albumDetail: ZenraRenAlbumDetail) : ViewModel(), ZenraRenAlbumDetailSource {
    private val albumDetailData = MutableLiveData<ZenraRenAlbumDetail?>(albumDetail)
    override fun getDetail(): LiveData<ZenraRenAlbumDetail?> = albumDetailData
}
