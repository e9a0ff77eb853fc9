package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Anchors the text to the parent's top and bottom, between the image reference and the parent's end.
 */
class EndAnchoredConstraint(private val imageRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(imageRef.end, margin = 16.dp)
        scope.end.linkTo(scope.parent.end, margin = 4.dp)
        // Width is the gap between image end + 16dp and parent end − 4dp; e.g. 360dp parent, image
        // end 72dp gives 268dp.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
