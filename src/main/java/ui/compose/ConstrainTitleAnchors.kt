/*
 * Pins a composable to the parent's top-start corner and ends it 12dp before the given reference.
 * Its width fills the space between those two edges.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstrainTitleAnchors(
    private val reference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit{
    override fun invoke(scope: ConstrainScope) {
        // No bottom link is set, so the height follows the content.
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(reference.start, 12.dp)
        scope.width = Dimension.fillToConstraints
    }
}
