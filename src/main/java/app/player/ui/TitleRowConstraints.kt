package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

/**
 * @property above A reference to the UI element whose top bounds the bottom of the title.
 * @property leftNeighbor A reference to the UI element that is positioned to the left of the title.
 * @property rightNeighbor A reference to the UI element that is positioned to the right of the
 *   title.
 */
internal class TitleRowConstraints(
	val above: ConstrainedLayoutReference,
	val leftNeighbor: ConstrainedLayoutReference,
	val rightNeighbor: ConstrainedLayoutReference
  ) : (ConstrainScope) -> Unit {
	override fun invoke(scope: ConstrainScope) {
	  with(scope) {
		top.linkTo(parent.top)
		bottom.linkTo(above.top)
		start.linkTo(leftNeighbor.end, margin = 16.dp)
		end.linkTo(rightNeighbor.start, margin = 4.dp)
		// The title fills the gap between neighbors but never drops below 200.dp. A 150.dp gap
		// still gives 200.dp.
		width = Dimension.fillToConstraints.atLeast(200.dp)
		// Height follows the content, centered between parent top and above's top.
		height = Dimension.wrapContent
	  }
	}
  }
