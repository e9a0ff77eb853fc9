/*
 * Holds the header state of the playlist edit screen: the title, a name hint, count labels, a
 * submitting flag and a save event. Dagger builds it through the assisted factory, and the
 * companion wraps that factory with the five screen arguments in a ContentsViewModelFactory for
 * the view model provider. On creation a coroutine fills the name hint by counting stored contents
 * of the given type through the use case's repository.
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
import jp.zenraren.android.player.model.MyPlaylist
import kotlinx.coroutines.launch

class HeaderEditMyPlaylistViewModel @AssistedInject constructor(
    @Assisted("myPlaylistContentsType") myPlaylistContentsType: ContentsType,
    @Assisted("myPlaylistId") myPlaylistId: Long,
    @Assisted("myPlaylistName") myPlaylistName: String,
    @Assisted("playlistId") val playlistId: String?,
    @Assisted("playlistTitle") val playlistTitle: String?,
    myPlaylistUseCase: MyPlaylistUseCase,
) : ViewModel() {

    /**
     * Dagger tells assisted parameters of one type apart by these names, so playlistId and
     * playlistTitle, both String?, need the same labels here as in the constructor.
     */
    @AssistedFactory
    interface EditMyPlaylistViewModelFactory {
        fun create(
            @Assisted("myPlaylistContentsType") myPlaylistContentsType: ContentsType,
            @Assisted("myPlaylistId") myPlaylistId: Long,
            @Assisted("myPlaylistName") myPlaylistName: String,
            @Assisted("playlistId") playlistId: String?,
            @Assisted("playlistTitle") playlistTitle: String?,
        ): HeaderEditMyPlaylistViewModel
    }

    companion object {
        fun create(
            assistedFactory: EditMyPlaylistViewModelFactory,
            myPlaylistContentsType: ContentsType,
            myPlaylistId: Long,
            myPlaylistName: String,
            playlistId: String?,
            playlistTitle: String?
        ): ContentsViewModelFactory {
            return ContentsViewModelFactory(
                assistedFactory,
                myPlaylistContentsType,
                myPlaylistId,
                myPlaylistName,
                playlistId,
                playlistTitle
            )
        }
    }

    /**
     * Starts with the playlist name passed to the constructor.
     */
    val title = MutableLiveData(myPlaylistName)

    /**
     * Written only by the init coroutine; nameHint is the read-only view of it.
     */
    val mutableNameHint = MutableLiveData("")

    val nameHint: LiveData<String> = mutableNameHint

    // 曲数
    val contentsCount = MutableLiveData("0曲")

    // 選択曲数
    val selectedCount = MutableLiveData<Int?>(null)

    // 選択制限曲数
    val selectionLimit = MutableLiveData("3000曲")

    val isSubmitting = MutableLiveData<Boolean>(false)

    val saveClicked = MutableLiveData<Event<Unit>>()

    /**
     * Read-only view of saveClicked, which holds each click wrapped in an Event.
     */
    val saveClickedEvent: LiveData<Event<Unit>> = saveClicked

    init {
        viewModelScope.launch {
            // The value is set after the launch, so observers first see the initial value. When
            // the id matches MyPlaylist.EMPTY's id, the hint numbers the next playlist: if
            // countContents returns 2, it becomes マイプレイリスト3. Any other id gets the fixed プレイリスト名.
            mutableNameHint.value = if (myPlaylistId == MyPlaylist.EMPTY.myPlaylistId) {
                val myPlaylistListCount = when (myPlaylistContentsType) {
                    ContentsType.MUSIC -> {
                        myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.MUSIC)
                    }

                    ContentsType.VIDEO -> {
                        myPlaylistUseCase.myPlaylistRepository.countContents(ContentsType.VIDEO)
                    }
                }
                "マイプレイリスト${myPlaylistListCount + 1}"
            } else {
                "プレイリスト名"
            }
        }
    }
}

/** The names the edit screen and the edit bottom sheet give the header of an edited playlist. */
typealias EditMyPlaylistViewModel2 = HeaderEditMyPlaylistViewModel
typealias EditMyPlaylistFragmentViewModel = HeaderEditMyPlaylistViewModel
