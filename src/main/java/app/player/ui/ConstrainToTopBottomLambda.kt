/*
 * Places a ConstraintLayout element below topBlock, lines its start up with startRef's start, and
 * links its bottom to the parent's bottom.
 */
package app.player.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainToTopBottomLambda(
    val topBlock: ConstrainedLayoutReference,
    val startRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainBlock: ConstrainScope) {
        constrainBlock.top.linkTo(topBlock.bottom)
        constrainBlock.start.linkTo(startRef.start)
        constrainBlock.bottom.linkTo(constrainBlock.parent.bottom)
        // The element keeps its wrap-content size, so it sits between the top and bottom links and
        // does not fill the gap.
        constrainBlock.width = Dimension.wrapContent
        constrainBlock.height = Dimension.wrapContent
    }
}
