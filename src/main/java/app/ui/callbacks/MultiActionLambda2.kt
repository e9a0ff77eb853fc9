package app.ui.callbacks

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.viewmodel.NotifyUpdateSearchWordJob
import jp.zenraren.android.player.model.Contents
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is chosen by [kind]:
 * 0: downloads the contents through [ItemCloudRightsMusicViewModel]
 * 1: downloads the contents through [CloudRightsVideoViewModel]
 * 2: launches the search for the given word in the search view model
 * otherwise: publishes whether the given list is non-empty
 */
class MultiActionLambda2(
    private val target: Any,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Each branch casts both target and value to the types its kind expects, so a mismatched
        // pair throws ClassCastException.
        when (kind) {
            0 -> {
                val contents = value as Contents
                (target as ItemCloudRightsMusicViewModel).startDownloadById("download_murket_product_detail", contents)
            }
            1 -> {
                val contents = value as Contents
                (target as CloudRightsVideoViewModel).downloadContents("download_zenraren_constents_detail", contents)
            }
            2 -> {
                val word = value as String
                val fragment = target as SearchVideoFragment
                val vm = fragment.searchVideoViewModel
                // The search runs in the view model's scope, so it is cancelled when that view
                // model is cleared, not with the fragment.
                vm.viewModelScope.launch { NotifyUpdateSearchWordJob(vm, word).execute() }
            }
            else -> {
                val list = value as List<*>
                val trackerState = target as MediatorLiveData<Boolean>
                // An empty list publishes false.
                val hasRights = list.isNotEmpty()
                // setValue has to run on the main thread.
                trackerState.setValue(hasRights)
            }
        }
    }
}
