/*
 * Holds progress screen state as LiveData: a title, refreshing and in-progress flags, a percent
 * and a submit switch, with the title exposed read-only through the shared interface.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressTitleViewModel : ViewModel(), ProgressTitleState {
    private val _titleText = MutableLiveData("")
    /**
     * The read-only title delegates to the private mutable one, so updates to it show here.
     */
    override val titleText: LiveData<String> by ::_titleText

    val refreshingState = MutableLiveData(false)
    private val _inProgress = MutableLiveData(false)
    val inProgress: MutableLiveData<Boolean> = _inProgress
    val percent = MutableLiveData(0)
    val submitEnabled = MutableLiveData(true)

    init {
        // Formats the percentage as "<value>%" text
        val percentText = MediatorLiveData<String>()
        percentText.addSource(percent) { percentText.value = "$it%" }
    }

    override fun clear() {
    }
}
