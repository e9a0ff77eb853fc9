/*
 * Places a composable between the reference's bottom edge and the parent's bottom edge, aligned to
 * the parent's start edge.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowRefStartBottomConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit by {
    it.top.linkTo(reference.bottom)
    it.start.linkTo(it.parent.start)
    it.bottom.linkTo(it.parent.bottom)
}
