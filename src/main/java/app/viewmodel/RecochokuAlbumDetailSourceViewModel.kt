/*
 * Exposes one album detail, fixed at construction, as read-only LiveData for the
 * RecochokuAlbumDetailSource interface, while the mutable holder stays private.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.RecochokuAlbumDetail

class RecochokuAlbumDetailSourceViewModel(albumDetail: RecochokuAlbumDetail) : ViewModel(),
    RecochokuAlbumDetailSource {

    private val albumDetailLive = MutableLiveData<RecochokuAlbumDetail?>(albumDetail)
    override val recochokuAlbumDetail: LiveData<RecochokuAlbumDetail?> get() = albumDetailLive
}
