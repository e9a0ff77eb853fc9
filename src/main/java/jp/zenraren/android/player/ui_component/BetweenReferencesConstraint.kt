package jp.zenraren.android.player.ui_component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A [ConstrainScope] block that centers the element vertically in the parent and
 * fills the space between [before] and [after], with a 12dp margin on each side.
 *
 * ##  Arguments
 *
 * - [ConstrainScope]
 *
 * ## Returns
 * - unit
 */
internal class BetweenReferencesConstraint(
    private val before: ConstrainedLayoutReference,
    private val after: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(before.end, 12.dp)
        scope.end.linkTo(after.start, 12.dp)
        // Width is the gap left after both margins: if before ends at 40dp and after starts at
        // 300dp, the width is 300 - 40 - 24 = 236dp.
        scope.width = Dimension.fillToConstraints
    }
}
