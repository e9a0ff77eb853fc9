/*
 * Renders the fragment's seek preview thumbnail for the player binding with the boolean flag
 * false; VideoPlayerFlagOnContent passes true instead.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import app.databinding.AbstractPlayerViewBinding

class VideoPlayerFlagOffContent(
    val binding: AbstractPlayerViewBinding,
    val fragment: VideoPlayerFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.seekPreviewThumbnail(binding, false)
    }
}
