/*
 * Constraint block that places an element 4 dp below the given title and runs it down to the
 * parent's bottom. Horizontally it spans from the parent's start to 12 dp before the given button.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

class DescriptionConstraints(
    private val title: ConstrainedLayoutReference,
    private val button: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(anchor = title.bottom, margin = 4.dp)
        constraintScope.bottom.linkTo(anchor = constraintScope.parent.bottom)
        constraintScope.start.linkTo(anchor = constraintScope.parent.start)
        constraintScope.end.linkTo(anchor = button.start, margin = 12.dp)
        // Height wraps the content but never falls below 50 dp, so one short line still gets a 50
        // dp area.
        constraintScope.height = Dimension.preferredWrapContent.atLeast(dp = 50.dp)
        // fillToConstraints stretches the width across the whole start-to-button span.
        constraintScope.width = Dimension.fillToConstraints
    }
}
