/*
 * Places a composable beside a reference, centred vertically between the reference's top and
 * bottom, with its start 10 dp past the reference's end.
 */
package ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ReferenceConstrainBlock(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        p1.top.linkTo(reference.top)
        p1.bottom.linkTo(reference.bottom)
        p1.start.linkTo(reference.end, margin = 10.dp)
    }
}
