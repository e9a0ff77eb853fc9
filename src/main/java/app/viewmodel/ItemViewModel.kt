/*
 * Holds display state for one playlist-edit row. The title, artist and duration texts follow
 * itemLive, so posting a new item there updates all three. The hires and forward-lock flags are
 * computed once from the constructor's item and do not follow later itemLive changes.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di3.InjectingApplication
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.EditMyPlaylistItem
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalMusicImpl
import jp.zenraren.android.player.model.artistName2
import jp.zenraren.android.player.model.title2

class ItemViewModel @AssistedInject constructor(
    val context: InjectingApplication,
    @Assisted item: EditMyPlaylistItem
) : ViewModel() {
    val itemLive = MutableLiveData<EditMyPlaylistItem>(item)
    val itemEvents = MutableLiveData<Event<EditMyPlaylistItem>>()
    val titleText = MediatorLiveData<String>().apply {
        addSource(itemLive) {
            // A null item or null contents yields null text; the same holds for the two texts
            // below.
            value =
                it?.contents?.title2
        }
    }
    val subtitleText = MediatorLiveData<String>().apply {
        addSource(itemLive) {
            value = it?.contents?.artistName2
        }
    }
    val detailText = MediatorLiveData<String>().apply {
        addSource(itemLive) {
            value = it?.contents?.durationText
        }
    }
    /**
     * Holds the isHires flag of either local music type, and false for any other contents.
     */
    val isLocal =
        MutableLiveData(
            when (val contents = item.contents) {
                is LocalMusicImpl -> contents.isHires
                is LocalForwardLockMusic -> contents.isHires
                else -> false
            }
        )
    val isForwardLocked = MutableLiveData(item.contents is LocalForwardLockMusic)

    companion object

    @AssistedFactory
    interface Factory {
        fun create(item: EditMyPlaylistItem): ItemViewModel
    }
}
