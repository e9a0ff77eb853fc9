package pakstartguide

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScaffoldContentLambda(
    modifier: Modifier,
    requestOpenEventsDialog: GuideViewModel,
    paddingValues: PaddingValues
) {
    // The button starts the guide through requestOpenEventsDialog; the
    // Scaffold padding keeps content below the top bar.
    PakStartGuideScreenContent(
        modifier = modifier,
        paddingValues = paddingValues,
        onClick = requestOpenEventsDialog::onClickStart
    )
}
