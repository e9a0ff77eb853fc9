/*
 * Constraint block that puts an element below one reference and aligns it to another reference's
 * start.
 */
package app.player.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class StartLinkConstraints(
    private val upperReference: ConstrainedLayoutReference,
    private val startReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        with(ref) {
            top.linkTo(upperReference.bottom)
            start.linkTo(startReference.start)
            bottom.linkTo(parent.bottom)
            // With top and bottom both linked and height wrapping content, the element sits
            // centred between upperReference's bottom and the parent's bottom.
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
