/*
 * Pins a composable to the parent's end edge, vertically centered between top and bottom.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope

object TopEndBottomToParent : (ConstrainScope) -> Unit by {
    it.top.linkTo(it.parent.top)
    it.end.linkTo(it.parent.end)
    it.bottom.linkTo(it.parent.bottom)
}
