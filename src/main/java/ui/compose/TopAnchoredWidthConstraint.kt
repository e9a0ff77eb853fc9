package ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

/**
 * Anchors the image to the parent's top, bottom and start, with its width capped at [targetWidth].
 */
class TopAnchoredWidthConstraint(private val targetWidth: Dp) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Linking both top and bottom to the parent centres the image vertically.
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start, margin = 16.dp)
        // Fills the allowed width but never beyond targetWidth; the aspectRatio(1f) at the call
        // site then gives the height.
        scope.width = Dimension.fillToConstraints.atMost(targetWidth)
        scope.height = Dimension.wrapContent
    }
}
