/*
 * Holds a list of contents in LiveData so screens sharing this view model can pass it along;
 * updateContents replaces it and must run on the main thread.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.zenraren.android.player.model.Contents

class ContentsTransferViewModel : ViewModel() {
    private val _contents = MutableLiveData<List<Contents>>()
    val contents = _contents

    fun updateContents(contents: List<Contents>) {
        _contents.value = contents
    }
}
