/*
 * Pins a composable's top, start and bottom to its parent, leaving its end edge unconstrained.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope

class FillParentConstrainBlock : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(p1.parent.top)
        p1.start.linkTo(p1.parent.start)
        p1.bottom.linkTo(p1.parent.bottom)
    }
}
