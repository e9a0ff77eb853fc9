/*
 * Places the detail text as the lower link of the vertical chain, directly under the title and
 * between the square and the arrow.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DetailConstraint(
    private val boxRef: ConstrainedLayoutReference,
    private val titleRef: ConstrainedLayoutReference,
    private val arrowRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(titleRef.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(boxRef.end, margin = 16.dp)
            end.linkTo(arrowRef.start, margin = 16.dp)
            // The width becomes the gap from the square's end plus 16dp to the arrow's start minus
            // 16dp, so long text wraps instead of running under the arrow.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
