/*
 * Runs one of five single-argument actions, chosen by kind: adding a local video to a playlist
 * view model, requesting a download, posting a refresh event, navigating from a settings item, or
 * setting Compose test tags. Each branch casts target and input to the types it expects. The kind
 * value and the target object must therefore be paired correctly when the instance is built, or
 * the call throws at run time.
 */
package app.ui.callbacks

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.fragment.findNavController
import app.download.ItemCloudRightsImageViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.ui.viewmodel.SettingsItem

// Several single-argument callbacks share this class; kind selects which one runs on target.
@OptIn(ExperimentalComposeUiApi::class)
internal class DispatchLambda3(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        // Kinds 0 to 3 pick fixed branches; every other value, including negative ones, falls
        // through to the semantics branch.
        when (kind) {

            0 -> run {
                val video = input as LocalVideo
                val dlg = target as jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
                dlg.viewModel.addContents(video)
            }
            1 -> run {
                val item = input as Contents
                val viewModel =
                    target as ItemCloudRightsImageViewModel
                // The fixed string goes to the delegate as the first argument, followed by the
                // item that was passed in.
                viewModel.delegate.onDownloadRequest("download_murket_product_detail", item)
            }
            2 -> run {
                val message = input as String
                val fragment =
                    target as jp.zenraren.android.player.ui.fragment.ZenraRenFragment
                // A new Event wrapping Unit is created on each call, so observers always receive a
                // fresh value even though the payload is the same every time.
                fragment.zenraRenViewModel.refreshEvent.value = Event(Unit)
                Unit
            }
            3 -> run {
                val it = input as SettingsItem
                val fragment = target as jp.zenraren.android.player.ui.fragment.SettingsFragment
                // Both sound items lead to one destination and all three video items lead to
                // another; AppInfoItem and any other item do nothing.
                when (it) {
                    is SettingsItem.SoundNormalItem, is SettingsItem.SoundHighItem ->
                        fragment.findNavController().navigate(R.id.toSecondFragment)
                    is SettingsItem.VideoLowItem, is SettingsItem.VideoNormalItem, is SettingsItem.VideoHighItem ->
                        fragment.findNavController().navigate(R.id.action_videqQualityDetailFragment)
                    is SettingsItem.AppInfoItem ->
                        Unit
                    else ->
                        Unit
                }
            }
            else -> run {
                // Here target must be a String, and input must be the semantics receiver of a
                // Compose modifier.
                val it = input as SemanticsPropertyReceiver
                val tag = target as String
                // Turning on testTagsAsResourceId exposes the tag set next as a resource id, so UI
                // automation tools can find the node.
                with(receiver = it) {
                    this.testTagsAsResourceId = true
                    this.testTag = tag
                }
            }
        }
    }

}
