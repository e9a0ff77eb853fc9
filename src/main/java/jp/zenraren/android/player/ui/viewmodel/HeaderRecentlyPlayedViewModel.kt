/*
 * Tracks whether music or video is picked in the recently-played header, starting on MUSIC.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.ContentsFilter

class HeaderRecentlyPlayedViewModel : ViewModel() {
    val selectedFilter = MutableLiveData<ContentsFilter>(ContentsFilter.MUSIC)
    val filter = selectedFilter
    /**
     * filter is the same object as selectedFilter, so setting selectedFilter updates both flags
     * together; any other value clears both.
     */
    val musicSelected = MediatorLiveData<Boolean>().apply {
        addSource(filter) { value = it == ContentsFilter.MUSIC }
    }
    val videoSelected = MediatorLiveData<Boolean>().apply {
        addSource(filter) { value = it == ContentsFilter.VIDEO }
    }
}
