package app.viewmodel

import androidx.lifecycle.LiveData
import jp.zenraren.android.player.model.MusicStoreAlbumDetail

/**
 * Extends MarkerType for MusicStoreAlbumDetail and adds a read-only LiveData accessor for that
 * detail.
 */
interface MusicStoreAlbumDetailSource : MarkerType<MusicStoreAlbumDetail> {
    fun getAlbumDetailLive(): LiveData<MusicStoreAlbumDetail>
}
