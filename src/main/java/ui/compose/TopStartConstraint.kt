/*
 * Pins a composable to the parent's top-start corner, with no link to the bottom edge.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraint : (ConstrainScope) -> Unit by {
    it.top.linkTo(it.parent.top)
    it.start.linkTo(it.parent.start)
}
