/*
 * Pins the row's leading square to the parent's start and centers it vertically between the
 * parent's top and bottom.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class TopBoxConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }

    companion object {
        /**
         * One shared instance is enough because the lambda holds no state.
         */
        val instance = TopBoxConstraint()
    }
}
