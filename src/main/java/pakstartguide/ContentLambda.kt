/*
 * Renders the guide content alone, with zero padding and a button click that does nothing.
 */
package pakstartguide

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

val ContentLambda: @Composable () -> Unit = {
    PakStartGuideScreenContent(
        paddingValues = PaddingValues(),
        onClick = EmptyActionLambda
    )
}
