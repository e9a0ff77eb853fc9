/*
 * A view model holding one album detail, given at construction, in a private MutableLiveData that
 * nothing here sets again; getAlbumDetail exposes it as plain LiveData, so observers get that
 * detail at once.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.MurketAlbumDetail

class AlbumDetailLiveProvider(albumDetail: MurketAlbumDetail) : ViewModel(),
    MurketAlbumDetailProvider {
    private val albumDetailLive = MutableLiveData<MurketAlbumDetail?>(albumDetail)

    override fun getAlbumDetail(): LiveData<MurketAlbumDetail?> {
        return albumDetailLive
    }
}
