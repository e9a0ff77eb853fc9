package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.domain.MyPlaylistUseCase
import jp.zenraren.android.player.model.EditMyPlaylistListItem
import jp.zenraren.android.player.model.Event

/**
 * マイプレイリスト編集用: プレイリスト編集画面ViewModel
 */
class EditMyPlaylistListViewModel(
    private val myPlaylistUseCase: MyPlaylistUseCase
) : ViewModel() {


    /** リスト */
    private val _playlistItems = MutableLiveData<List<EditMyPlaylistListItem>>().apply {
        // Seeded with an empty list so the value is never null before items are loaded.
        value = ArrayList()
    }

    private val _resultEvent = MutableLiveData<Event<Boolean>>()
    val resultEvent: LiveData<Event<Boolean>> = _resultEvent

}
