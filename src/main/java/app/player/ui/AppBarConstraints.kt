/*
 * Places one element in a ConstraintLayout: from the parent's top down to headerRef, and from
 * startRef (16 dp gap) to endRef (4 dp gap), with height taken from its content.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

internal class AppBarConstraints(
    private val headerRef: ConstrainedLayoutReference,
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(createRef: ConstrainScope) {
        createRef.top.linkTo(createRef.parent.top)
        createRef.bottom.linkTo(headerRef.top)

        createRef.start.linkTo(startRef.end, 16.dp)
        createRef.end.linkTo(endRef.start, 4.dp)
        // Fills the horizontal gap but keeps 200 dp as a floor, even where the gap is narrower.
        createRef.width = Dimension.fillToConstraints.atLeast(200.dp)
        createRef.height = Dimension.wrapContent
    }
}
