package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import analytics.FirebaseEventLogger
import app.domain.MyPlaylistUseCase
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class PlaylistCtxBottomSheetDialogViewModel(
    private val myPlaylistUseCase: MyPlaylistUseCase,
    private val firebaseAnalyticsHelper: FirebaseEventLogger
) : ViewModel() {
    /**
     * Only this class can emit dismiss events, because outside code sees the read-only LiveData.
     */
    private val mutableDismissEvent = MutableLiveData<Event<Boolean>>()
    val dismissEvent: LiveData<Event<Boolean>> = mutableDismissEvent

    /**
     * This is a new StateFlow seeded with an empty list. Observers therefore get an empty list as
     * soon as they become active.
     */
    private val allPlaylist: LiveData<List<Pair<String, String>>> =
        MutableStateFlow(emptyList<Pair<String, String>>())
            .asLiveData()

    /**
     * Deletes the playlist and its items, then asks the sheet to close. The event's flag is false
     * when the playlist is gone and true when it is still stored because the delete failed.
     */
    fun deleteMyPlaylist(myPlaylistId: Long) {
        viewModelScope.launch {
            val result = myPlaylistUseCase.myPlaylistRepository.deletePlaylist(myPlaylistId)
            mutableDismissEvent.value = Event(result !is Result.Success)
        }
    }
}
