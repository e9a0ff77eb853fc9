/*
 * Constraint block that centres an element vertically in the parent and places it horizontally
 * between the parent's start and the start of the target reference.
 */
package app.player.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ParentLinkConstraint(val targetRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(targetRef.start)
    }
}
