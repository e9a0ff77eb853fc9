package jp.zenraren.android.player.ui_component

import androidx.constraintlayout.compose.ConstrainScope

/**
 * A [ConstrainScope] block that centers the element vertically in the parent
 * and pins it to the parent's start.
 *
 * ##  Arguments
 *
 * - [ConstrainScope]
 *
 * ## Returns
 * - unit
 */
internal object FillParentConstraint : (ConstrainScope) -> Unit {

    /**
     * Top and bottom both link to the parent, which centers the element vertically; with no end
     * link, its width stays its own.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
    }
}
