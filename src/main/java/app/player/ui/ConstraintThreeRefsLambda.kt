/*
 * Places an element in ConstraintLayout between the parent's top and a title below it, and
 * horizontally between two sibling references.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintThreeRefsLambda(
    val titleRef: ConstrainedLayoutReference,
    val leftRef: ConstrainedLayoutReference,
    val rightRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        // Linking the bottom to titleRef.top keeps the element entirely above the title.
        p1.bottom.linkTo(titleRef.top)
        p1.start.linkTo(leftRef.end, margin = 16.dp)
        p1.end.linkTo(rightRef.start, margin = 4.dp)
        // fillToConstraints makes the width exactly the gap. If leftRef ends at 100dp and rightRef
        // starts at 300dp, the width is (300 − 4) − (100 + 16) = 180dp.
        p1.width = Dimension.fillToConstraints
        p1.height = Dimension.wrapContent
    }
}
