package app.player.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A constrainAs builder that places the item between the parent start and
 * the start of [anchor], spanning the same vertical extent as [anchor].
 *
 * @param anchor the reference the item is placed before.
 */
class ConstrainToAnchor(private val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    /**
     * With both horizontal ends linked, the item sits in the gap between parent start and anchor
     * start, centred by the default bias.
     */
    override fun invoke(constraint: ConstrainScope) = with(constraint) {
        top.linkTo(anchor.top)
        bottom.linkTo(anchor.bottom)
        start.linkTo(parent.start)
        end.linkTo(anchor.start)
    }
}
