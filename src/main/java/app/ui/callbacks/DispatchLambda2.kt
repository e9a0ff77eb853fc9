/*
 * Routes one Function1 callback to one of four actions, chosen by an integer code fixed at
 * construction, casting the stored target and the call argument to the types each branch expects.
 */
package app.ui.callbacks

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.domain.ContentUrlProvider
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment

/** Lambda shared by several screens; [kind] selects the action run on [target]. */
@OptIn(ExperimentalComposeUiApi::class)
class DispatchLambda2 (
    private val target: Any?,
    private val kind: Int,
) :
    Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        // Each code needs matching types: kind 0 needs an AddMyPlaylistItemFragment target and a
        // LocalVideo argument, kind 1 a MurketAlbumDetailFragment, and kind 2 a ZenraRenFragment;
        // a mismatch throws ClassCastException.
        when (kind) {
            0 -> (target as AddMyPlaylistItemFragment).viewModel.addContents((it as LocalVideo))
            1 -> MurketAlbumDetailFragment.showStoragePermissionDialog(target as MurketAlbumDetailFragment)
            2 -> {
                val vm = (target as ZenraRenFragment).zenraRenViewModel
                // Wraps the URL resolved from webUseCase for the login/recochoku path in an Event
                // and sets it on messageEvent.
                vm.messageEvent.value =
                    Event(ContentUrlProvider.resolveUrl(vm.webUseCase, "login/recochoku"))
            }
            else -> {
                (it as SemanticsPropertyReceiver).apply {
                    // Any other kind tags the semantics node with the target string and exposes
                    // test tags as resource IDs; for example, kind 3 with target "play" sets
                    // testTag "play".
                    testTagsAsResourceId = true; testTag =
                    target as String
                }
            }
        }

    }
}
