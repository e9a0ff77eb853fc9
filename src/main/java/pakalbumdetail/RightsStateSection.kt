/*
 * Draws the DownloadButtonView for the captured RightsUiState; the modifier comes in as the call
 * argument, so whichever layout invokes it places it.
 */
package pakalbumdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.player.ui.DownloadButtonView
import jp.zenraren.android.player.model.RightsUiState

internal class RightsStateSection(
    private val rights: RightsUiState
): @Composable ((Modifier) -> Unit) {

    @Composable
    override fun invoke(modifier: Modifier) {
        DownloadButtonView(
            rightsUiState = rights,
            modifier = modifier,
        )
    }
}
