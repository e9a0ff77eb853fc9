/*
 * A ConstraintLayout block that pins an element to its parent's top and bottom and inset 16 dp
 * from the start. Its width fills the constraints but never exceeds maxWidth, and its height wraps
 * the content.
 */
package app.player.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

/**
 * As a class holding maxWidth, one instance can be remembered per width.
 */
class FillWidthConstraint(private val maxWidth: Dp) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, 16.dp)
        constrainAs.width = Dimension.fillToConstraints.atMost(maxWidth)
        constrainAs.height = Dimension.wrapContent
    }
}
