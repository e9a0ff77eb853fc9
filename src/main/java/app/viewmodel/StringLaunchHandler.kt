/*
 * For each string received, launches a coroutine in the view model's scope that calls
 * applyStatusBarColor with it and resultData; earlier launches keep running.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StringLaunchHandler(
    private val viewModel: ArtistDetailHeaderViewModel,
    private val resultData: MediatorLiveData<Int>
) : (String) -> Unit {

    override fun invoke(value: String) {
        viewModel.viewModelScope.launch {
            viewModel.applyStatusBarColor(value, resultData)
        }
    }
}
