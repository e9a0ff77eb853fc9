/*
 * A single shared constraint block that centres an element vertically in the parent and fixes its
 * end 16dp inside the parent's end.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * 親 ConstraintLayout の上下中央に置き、終端から 16dp の位置に固定する。
 */
private object ConstrainToParentEnd : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, margin = 16.dp)
        }
    }
}
