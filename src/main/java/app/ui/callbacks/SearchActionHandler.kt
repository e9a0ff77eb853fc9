package app.ui.callbacks

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.viewModelScope
import app.download.CloudRightsVideoViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
import jp.zenraren.android.player.ui.fragment.SettingsFragment
import kotlinx.coroutines.launch
import app.viewmodel.SearchWordNotifyCoroutine

/**
 * Function handler that runs the action selected by [kind] on [target].
 */
@OptIn(ExperimentalComposeUiApi::class)
class SearchActionHandler(
    private val target: Any?,  // AddMyPlaylistItemFragment | CloudRightsVideoViewModel | SettingsFragment | String (test tag)
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        // kind fixes the expected types of both target and arg; a mismatched pairing fails with
        // ClassCastException at the cast.
        when (kind) {
            0 -> {
                // Launches SearchWordNotifyCoroutine with the query
                // arg: String (query)
                val query = arg as String
                val f = target as AddMyPlaylistItemFragment
                val viewModel = f.viewModel
                // The search runs in the view model's scope, so it is cancelled when that view
                // model is cleared, not when the fragment's view goes away.
                viewModel.viewModelScope.launch { SearchWordNotifyCoroutine(viewModel, query).run() }
            }
            1 -> {
                // Download the contents
                // arg: Contents
                val contents = arg as Contents
                (target as CloudRightsVideoViewModel).downloadContents(
                    "download_murket_product_detail",
                    contents
                )
            }
            2 -> {
                // arg: Unit (ignored)
                val f = target as SettingsFragment
                SettingsFragment.requestReadPermission(f)
            }
            else -> {
                // testTagsAsResourceId & testTag setup
                // arg: SemanticsPropertyReceiver
                // target: String (testTag value)
                val receiver = arg as SemanticsPropertyReceiver
                // Any kind other than 0 to 2 lands here and treats target as the tag string.
                // Exposing tags as resource IDs lets UI Automator find the node.
                receiver.testTagsAsResourceId = true
                receiver.testTag = target as String
            }
        }
    }
}
