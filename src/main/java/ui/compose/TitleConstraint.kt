/*
 * Places the title text right of the image square and left of the arrow, as the upper link of the
 * vertical chain.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleConstraint(
    private val boxRef: ConstrainedLayoutReference,
    private val detailRef: ConstrainedLayoutReference,
    private val arrowRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            // The bottom meets the detail's top, so the title sits directly above the detail with
            // no gap. Together with the top link to the parent, this keeps the pair inside the
            // row.
            bottom.linkTo(detailRef.top)
            start.linkTo(boxRef.end, margin = 16.dp)
            end.linkTo(arrowRef.start, margin = 16.dp)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
