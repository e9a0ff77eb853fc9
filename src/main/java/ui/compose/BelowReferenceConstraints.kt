/*
 * Constraint block that places an element just below one reference and left of another, stretching
 * it across that horizontal span and down to the parent's bottom.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

class BelowReferenceConstraints(
    private val aboveReference: ConstrainedLayoutReference,
    private val startReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(aboveReference.bottom, margin = 4.dp)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(startReference.start, margin = 12.dp)
        // The height follows the content, but it never drops below 50dp, even when the content is
        // shorter than that.
        scope.height = Dimension.preferredWrapContent.atLeast(50.dp)
        scope.width = Dimension.fillToConstraints
    }
}
