/*
 * Constraint block that pins an element to the parent's top-start corner and ends it 12dp before
 * the reference's start, so its width fills that span.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class StartLinkedConstraints(private val startReference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Only the top is linked vertically, and no bottom constraint is set.
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(startReference.start, margin = 12.dp)
        scope.width = Dimension.fillToConstraints
    }
}
