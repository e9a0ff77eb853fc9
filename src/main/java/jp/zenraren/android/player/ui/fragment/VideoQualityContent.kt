/*
 * Builds the video quality screen: a top bar whose back action pops the back stack of the given
 * view's nav controller, followed by the fragment's own quality options content.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import app.player.ui.BackAndTitleTopAppBar
import jp.zenraren.android.player.R

class VideoQualityContent(
    private val fragment: VideoQualityFragment,
    private val view: ComposeView
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BackAndTitleTopAppBar(
                title = fragment.getString(R.string.video_quality),
                onBackPressed = {
                    view.findNavController().popBackStack()
                })

            // Placed inside the column, so the options sit below the top bar.
            fragment.MurketVideoQuality()
        }
    }
}
