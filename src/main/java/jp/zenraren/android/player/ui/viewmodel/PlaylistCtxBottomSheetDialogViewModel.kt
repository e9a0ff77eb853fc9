package jp.zenraren.android.player.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import analytics.FirebaseEventLogger
import app.domain.MyPlaylistUseCase
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.MutableStateFlow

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
}
