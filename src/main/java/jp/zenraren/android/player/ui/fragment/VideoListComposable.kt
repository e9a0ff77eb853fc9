/*
 * Composable for the video list fragment that shows only ErrorDialogScreen, driven by the
 * fragment's library view model.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable
import app.player.ui.ErrorDialogScreen

class VideoListComposable(val fragment: VideoListFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ErrorDialogScreen(fragment.libraryViewModel)
    }
}
