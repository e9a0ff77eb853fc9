/*
 * Constraint block that places an element between two references: it spans the gap between them,
 * less 16.dp on each side, and sits vertically centred in the parent at its own height.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainTitleRowLambda(
  private val leftNeighbor: ConstrainedLayoutReference,
  private val rightNeighbor: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
  override fun invoke(constraintScope: ConstrainScope) {
    constraintScope.top.linkTo(constraintScope.parent.top)
    constraintScope.bottom.linkTo(constraintScope.parent.bottom)
    constraintScope.start.linkTo(leftNeighbor.end, 16.dp)
    constraintScope.end.linkTo(rightNeighbor.start, 16.dp)
    // fillToConstraints makes the width equal to that gap.
    constraintScope.width = Dimension.fillToConstraints
    constraintScope.height = Dimension.wrapContent
  }
}
