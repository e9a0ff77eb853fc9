/*
 * Holds one media-info event stream; events is the same MutableLiveData as mediaInfoEvents, not a
 * copy.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Event

class ItemMediaInfoViewModel : ViewModel() {
    val mediaInfoEvents = MutableLiveData<Event<Unit>>()
    val events = mediaInfoEvents
}
