/*
 * Holds the settings information screen's state: a title read once from resources, a one-shot
 * dialog event stream and a loading flag. On creation it starts SettingsInfoInitJob in
 * viewModelScope with itself as argument, so the job is cancelled when the ViewModel is cleared.
 */
package jp.zenraren.android.player.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.InjectingApplication
import app.domain.AppNoticesUseCase
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.viewmodel.SettingsInfoInitJob

class ItemSettingsInformationViewModel(
    context: InjectingApplication,
    val appNoticesUseCase: AppNoticesUseCase
) : ViewModel() {

    val title = context.getString(R.string.settings_information)

    private val dialogEvent = MutableLiveData<Event<Unit>>()
    val dialogEvents: LiveData<Event<Unit>> get() = dialogEvent

    /**
     * Internal, so it can be written within the module; it starts false.
     */
    internal val loadingFlow = MutableStateFlow(false)

    val loadingLiveData = loadingFlow.asStateFlow()

    init {
        viewModelScope.launch { SettingsInfoInitJob(this@ItemSettingsInformationViewModel).run() }
    }

}
