/*
 * Dispatches a single value to one of three operations chosen by kind: removing a local track from
 * the playlist editor, navigating a ZenraRenFragment, or tagging a semantics receiver with a test
 * tag.
 */
package app.ui.callbacks

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.fragment.findNavController
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment

/**
 * `kind` に応じた処理。
 * 0: ローカル楽曲の選択解除、1: 画面遷移、それ以外: `target` をテストタグとして semantics に設定。
 */
internal class TargetActionHandler(private val target: Any, private val kind: Int) : (Any) -> Unit {

    /**
     * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(value: Any) {
        when (kind) {
            0 -> (target as AddMyPlaylistItemFragment).viewModel.removeContents(value as LocalMusic)
            // The value is not used for navigation; the branch always navigates to the
            // singInFragment destination.
            1 -> (target as ZenraRenFragment).findNavController().navigate(R.id.singInFragment)
            else -> {
                // In this branch the value must be a SemanticsPropertyReceiver and the target must
                // be a String, or the casts throw.
                val receiver = value as SemanticsPropertyReceiver
                receiver.testTagsAsResourceId = true
                receiver.testTag = target as String
            }
        }
    }
}
