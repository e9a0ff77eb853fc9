/*
 * Supplies a reusable ConstrainScope block that pins all four edges to the parent and stretches
 * width and height to fill those constraints.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class FillParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }

    companion object {
        /**
         * Shared instance; the class holds no state.
         */
        val instance = FillParentConstraints()
    }
}
