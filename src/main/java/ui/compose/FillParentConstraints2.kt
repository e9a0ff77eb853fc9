/*
 * Pins a ConstraintLayout child to all four parent edges and sets both dimensions to
 * fillToConstraints, so the child stretches to exactly the parent's bounds.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillParentConstraints2 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
