/*
 * Places an element under one reference, start-aligned with another, sized to its content.
 */
package app.player.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * above の下に置き、sibling の start に揃え、下端を親の下端に合わせる。
 */
private class ConstrainBelowAndStart(
    val above: ConstrainedLayoutReference,
    val sibling: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(above.bottom)
            start.linkTo(sibling.start)
            // Because the top is tied to above and the bottom to the parent, the element sits
            // midway in the space left below above.
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
