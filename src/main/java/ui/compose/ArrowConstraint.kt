/*
 * Pins the row's trailing arrow to the parent's end and centers it vertically between the parent's
 * top and bottom.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

class ArrowConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            // Width never exceeds 12dp, whatever the drawable's own width is.
            width = Dimension.fillToConstraints.atMost(12.dp)
            height = Dimension.wrapContent
        }
    }

    companion object {
        val instance = ArrowConstraint()
    }
}
