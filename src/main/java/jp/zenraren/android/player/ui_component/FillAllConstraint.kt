package jp.zenraren.android.player.ui_component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * A [ConstrainScope] block that makes the element fill the parent.
 *
 * ##  Arguments
 *
 * - [ConstrainScope]
 *
 * ## Returns
 * - unit
 */
internal object FillAllConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        // Without fillToConstraints on both axes, the element would keep its measured size,
        // centered between the linked edges, instead of covering the parent.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
