/*
 * View model for one playlist item: its AddToNextAction action syncs the item through the use case
 * and reports the outcome as one-shot events, the playlist's name on success and a Unit error
 * event on failure. The action title depends on whether the item is a video.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.MyPlaylistUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MyPlaylistItem
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.launch

/**
 * プレイリストから項目を削除する
 */
class PlaylistItemViewModel @AssistedInject constructor(
        @Assisted private val item: MyPlaylistItem,
        private val myPlaylistUseCase: MyPlaylistUseCase

) : ViewModel(), AddToNextAction {

    companion object

    /**
     * ファクトリー
     */
    @AssistedFactory
    interface PlaylistItemViewModelFactory {
        fun create(
                item: MyPlaylistItem
        ): PlaylistItemViewModel
    }

    /**
     * Set to the synced item's playlist name after a successful sync.
     */
    private val messageSource = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>> = messageSource

    /**
     * エラーイベント
     */
    private val errorSource = MutableLiveData<Event<Unit>>()
    val error: LiveData<Event<Unit>> = errorSource

    override fun showContents() {
        viewModelScope.launch {
            // Each call starts its own sync, so repeated calls can overlap and each posts its own
            // event.
            when (val result = myPlaylistUseCase.syncPlaylistItem(item)) {
                is Result.Success -> {
                    messageSource.value = Event(result.data.myPlaylist.myPlaylistName)
                }
                is Result.Error -> {
                    errorSource.value = Event(Unit)
                }
            }
        }
    }

    /**
     * 削除メニューのタイトル
     */
    override val title: String
        get() = when (item.contentsType) {
        // Only VIDEO gets the video playlist label; every other contents type uses the generic
        // one.
        ContentsType.VIDEO -> "ビデオプレイリストから削除"
        else -> "プレイリストから削除"
    }
}
