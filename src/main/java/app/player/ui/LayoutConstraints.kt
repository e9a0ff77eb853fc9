/*
 * A ConstraintLayout constraint block that places an element 2 dp below the header, aligned to the
 * header's start and end, with its bottom linked to the footer's top.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class LayoutConstraints(
    val header: ConstrainedLayoutReference,
    val footer: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(header.bottom, margin = 2.dp)
            start.linkTo(header.start)
            end.linkTo(header.end)
            bottom.linkTo(footer.top)
            // The width stretches between the start and end links, and the height wraps content.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
