package ixvelio

import actions.ArtistClearAction
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScaffoldContentLambda(
    modifier: Modifier,
    requestOpenEventsDialog: ArtistClearStatement,
    paddingValues: PaddingValues
) {
    // Button clicks go through ArtistClearAction kind 1, wrapping requestOpenEventsDialog; the
    // Scaffold padding keeps content below the top bar.
    IxveLioScreenContent(
        modifier = modifier,
        paddingValues = paddingValues,
        onClick = ArtistClearAction(requestOpenEventsDialog, 1)
    )
}
