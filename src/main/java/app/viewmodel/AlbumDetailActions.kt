package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import jp.zenraren.android.player.model.ShowAlbumDetailStatus

/**
 * Mediator types are exposed so implementers can attach further sources.
 */
interface AlbumDetailActions {
    val loadingStatus: MediatorLiveData<Boolean>
    val displayStatus: MediatorLiveData<ShowAlbumDetailStatus>
    fun reload()
}
