/*
 * Places a subtitle 2 dp below ref, directly above ref2, and horizontally aligned with ref.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class SubtitleConstraints(private val ref: ConstrainedLayoutReference, private val ref2: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(ref.bottom, 2.dp)
        scope.start.linkTo(ref.start)
        scope.end.linkTo(ref.end)
        scope.bottom.linkTo(ref2.top)
        // Start and end both link to ref, so fillToConstraints gives exactly ref's width; the
        // height follows the content.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
