/*
 * A constraint lambda for a ConstraintLayout item: when invoked with a ConstrainScope, it puts the
 * item below previousRef, aligns it to startRef's start, anchors it to the parent bottom and wraps
 * its content.
 */
package app.player.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AlbumHeaderConstraints(
  val previousRef: ConstrainedLayoutReference,
  val startRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(previousRef.bottom)
    scope.start.linkTo(startRef.start)
    scope.bottom.linkTo(scope.parent.bottom)
    scope.width = Dimension.wrapContent
    scope.height = Dimension.wrapContent
  }
}
