/*
 * Constraint block for the title row: placed directly under the image and spanning the full width
 * between the same two guidelines.
 */
package app.ui.callbacks

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class TitleRowConstraints(
    private val imageRef: ConstrainedLayoutReference,
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(imageRef.bottom)
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            // Width equals the guideline gap with no cap, so the row can be wider than a capped
            // image; height comes from the caller's modifier.
            width = Dimension.fillToConstraints
        }
    }
}
