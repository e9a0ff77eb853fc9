/*
 * Constraint block that stacks an element 2 dp under one reference and above another.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TopBottomLinkConstraints(
    private val upperReference: ConstrainedLayoutReference,
    private val lowerReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        with(ref) {
            top.linkTo(upperReference.bottom, margin = 2.dp)
            start.linkTo(upperReference.start)
            end.linkTo(upperReference.end)
            bottom.linkTo(lowerReference.top)

            // fillToConstraints makes the width span from upperReference's start to its end, so
            // the element is exactly as wide as the one above it.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
