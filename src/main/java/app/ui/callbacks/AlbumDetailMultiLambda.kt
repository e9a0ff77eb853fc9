package app.ui.callbacks

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.viewModelScope
import app.viewmodel.AllDownloadOrCancelTask
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import kotlinx.coroutines.launch

/**
 * Runs one of several callbacks, chosen by [kind].
 */
@OptIn(ExperimentalComposeUiApi::class)
class AlbumDetailMultiLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * kind picks the branch; target and p1 must match the types that branch casts to, or a
     * ClassCastException is thrown.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as MurketAlbumDetailFragment).murketAlbumDetailViewModel.run {
                // Launched on the view model's scope, so the task is cancelled when the view model
                // is cleared.
                val viewModel = this
                viewModelScope.launch { AllDownloadOrCancelTask(viewModel).run() }
            }
            Unit
        }

        1 -> {
            (p1 as SemanticsPropertyReceiver).testTagsAsResourceId = true
            p1.testTag = target as String
            Unit
        }

        else -> {
            val loader = target as u5.a_2
            // Fresh maps on every call, so nothing carries over between invocations.
            val primaryMap = HashMap<Any?, Any?>()
            val secondaryMap = HashMap<Any?, Any?>()
            (p1 as u5.o_2).b(u5.c_2(loader, primaryMap, secondaryMap))
            u5.a_2.b_2(primaryMap, secondaryMap)
        }
    }
}
