/*
 * Pins an element to the parent's top and bottom and 16dp from its start, letting it fill the
 * available width up to maxWidth.
 */
package app.player.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

class TopConstraintLambda(
    val maxWidth: Dp,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.start.linkTo(p1.parent.start, margin = 16.dp)
        // atMost caps the filled width, so with maxWidth of 200dp the element is never wider than
        // 200dp.
        p1.width = Dimension.fillToConstraints.atMost(maxWidth)
        p1.height = Dimension.wrapContent
    }
}
