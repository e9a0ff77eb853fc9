/*
 * Constraint block that pins an element to its parent's top-start corner and stretches its width
 * up to 12 dp before the given button's start.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TitleConstraints(
    private val button: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(anchor = constraintScope.parent.top)
        constraintScope.start.linkTo(anchor = constraintScope.parent.start)
        constraintScope.end.linkTo(anchor = button.start, margin = 12.dp)
        // There is no bottom link, so the height follows the element's own content.
        constraintScope.width = Dimension.fillToConstraints
    }
}
