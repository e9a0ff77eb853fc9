/*
 * Lays out the sound quality screen as a column. A back-and-title top bar comes first, and the
 * fragment's SoundQuality content is drawn below it.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import jp.zenraren.android.player.R
import app.player.ui.BackAndTitleTopAppBar

@Composable
fun SoundQualityScreenContent(
    fragment: SoundQualityFragment,
    composeView: ComposeView
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val title = fragment.getString(R.string.sound_quality_fragment_title)
        // The back action pops the back stack of the controller found from composeView, not from
        // the fragment.
        BackAndTitleTopAppBar(title) { composeView.findNavController().popBackStack() }
        fragment.SoundQuality()
    }
}
