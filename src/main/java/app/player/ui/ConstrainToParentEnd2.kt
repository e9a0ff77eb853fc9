/*
 * Constraint block that centers an element vertically in its parent and pins its end 16 dp from
 * the parent's end.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParentEnd2 : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.bottom.linkTo(p1.parent.bottom)
        p1.end.linkTo(p1.parent.end, margin = 16.dp)
    }
}
