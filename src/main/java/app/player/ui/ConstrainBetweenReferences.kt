/*
 * Fits an element into the vertical gap between two references, 2dp below the upper one.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * above の下（2dp 空けて）から below の上までの間に置き、幅は above の start〜end に合わせる。
 */
private class ConstrainBetweenReferences(
    val above: ConstrainedLayoutReference,
    val below: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(above.bottom, margin = 2.dp)
            start.linkTo(above.start)
            end.linkTo(above.end)
            bottom.linkTo(below.top)
            // fillToConstraints makes the width follow the start and end links, so it equals
            // above's width; the content-high element is centred between its two vertical links.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
