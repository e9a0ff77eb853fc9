/*
 * Stateless constraint block, for use with constrainAs, that pins an element's end to its parent's
 * end with a 16 dp inset.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        // Linking both top and bottom to the parent centres the element vertically.
        constraintScope.top.linkTo(anchor = constraintScope.parent.top)
        constraintScope.bottom.linkTo(anchor = constraintScope.parent.bottom)
        constraintScope.end.linkTo(
            anchor = constraintScope.parent.end,
            margin = 16.dp,
        )
    }
}
