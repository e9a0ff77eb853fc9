/*
 * Constrains a composable to sit under a title reference and to the left of an icon reference.
 * Instances are passed as a constrainAs block, and RightsInfoLayout uses one for its description
 * text.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

class ConstrainBelowTitle (
    private val titleReference: ConstrainedLayoutReference,
    private val iconReference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(titleReference.bottom, margin = 4.dp)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(titleReference.start)
        scope.end.linkTo(iconReference.start, margin = 12.dp)
        // Height wraps the content but never drops below 50dp, so content that measures 30dp tall
        // is still laid out 50dp tall.
        scope.height = Dimension.preferredWrapContent.atLeast(50.dp)
        scope.width = Dimension.fillToConstraints
    }
}
