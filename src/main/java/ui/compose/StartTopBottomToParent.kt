/*
 * Pins a composable to the parent's start edge, vertically centered between top and bottom.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope

object StartTopBottomToParent : (ConstrainScope) -> Unit by {
    it.top.linkTo(it.parent.top)
    it.start.linkTo(it.parent.start)
    it.bottom.linkTo(it.parent.bottom)
}
