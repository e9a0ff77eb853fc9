package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A list header's single line of text (a disc title such as "Disc 2"). The list items key on the
 * title's value.
 */
class TitleViewModel(title: String) : ViewModel() {
    val title = MutableLiveData(title)
}
