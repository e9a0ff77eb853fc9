package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.UpdateMyPlaylistListTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.domain.MyPlaylistUseCase
import jp.zenraren.android.player.model.EditMyPlaylistListItem
import jp.zenraren.android.player.model.Event

/**
 * マイプレイリスト編集用: プレイリスト編集画面ViewModel
 */
class EditMyPlaylistListViewModel(
    internal val myPlaylistUseCase: MyPlaylistUseCase
) : ViewModel() {


    /** リスト */
    val playlistItems = MutableLiveData<List<EditMyPlaylistListItem>>().apply {
        // Seeded with an empty list so the value is never null before items are loaded.
        value = ArrayList()
    }

    val resultEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Numbers the playlists from the list's size down to 1 in list order; resultEvent tells
     * whether every one was saved. Nothing runs while the list holds no value.
     */
    fun updateMyPlaylistSortNumbers() {
        val size = playlistItems.value?.size ?: return
        val succeeded = Ref.BooleanRef().apply { element = true }
        viewModelScope.launch { UpdateMyPlaylistListTask(this@EditMyPlaylistListViewModel, succeeded, size).run() }
    }

}
