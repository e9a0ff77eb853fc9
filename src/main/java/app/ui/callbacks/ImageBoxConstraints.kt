/*
 * Constraint block for the image box: pinned to the parent's top, placed between two vertical
 * guidelines, with its width capped at a given maximum.
 */
package app.ui.callbacks

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost

class ImageBoxConstraints(
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endGuideline: ConstraintLayoutBaseScope.VerticalAnchor,
    private val dimensionMaxWidth: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
            start.linkTo(startGuideline)
            end.linkTo(endGuideline)
            // fillToConstraints takes the guideline gap and atMost caps it, so a 360dp gap with a
            // 300dp cap gives 300dp, centred between the guidelines.
            this.width = Dimension.fillToConstraints.atMost(dimensionMaxWidth)
            this.height = Dimension.wrapContent
        }
    }
}
