/*
 * Pins an element's end to the parent's end and centres it vertically on a reference element.
 */
package app.player.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 参照要素と上端・下端を揃え、終端を親の終端に合わせる。
 */
private class ConstrainAroundReference(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // With the default wrap-content height, tying both edges to the reference's edges
            // centres the element on it.
            top.linkTo(reference.top)
            bottom.linkTo(reference.bottom)
            end.linkTo(parent.end)
        }
    }
}
