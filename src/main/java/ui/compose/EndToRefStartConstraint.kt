/*
 * Centers a composable vertically in its parent, with its end edge linked to the reference's start
 * edge.
 */
package ui.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class EndToRefStartConstraint(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit by {
    it.top.linkTo(it.parent.top)
    it.end.linkTo(reference.start)
    it.bottom.linkTo(it.parent.bottom)
}
