/*
 * Acts as one callback whose job is fixed at construction by kind: 0 starts a download-or-cancel
 * task on a fragment's album view model, and any other value tags a semantics receiver with the
 * target string.
 */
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
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as MurketAlbumDetailFragment).murketAlbumDetailViewModel.run {
                val viewModel = this
                // The task runs in the view model's scope, so it is cancelled when the view model
                // is cleared rather than with the fragment; p1 is ignored in this branch.
                viewModelScope.launch { AllDownloadOrCancelTask(viewModel).run() }
            }
            Unit
        }

        else -> {
            (p1 as SemanticsPropertyReceiver).testTagsAsResourceId = true
            // Here target must be a String and p1 a SemanticsPropertyReceiver, or the casts throw
            // ClassCastException.
            p1.testTag = target as String
            Unit
        }
    }
}
