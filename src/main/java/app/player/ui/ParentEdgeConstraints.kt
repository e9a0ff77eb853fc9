/*
 * Constraint block that centres a child vertically in its parent and pins its end 16dp inside the
 * parent's end. Its start is left unconstrained.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ParentEdgeConstraints : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.end.linkTo(p1.parent.end, margin = 16.dp)
    }

    companion object {
        val instance = ParentEdgeConstraints()
    }
}
