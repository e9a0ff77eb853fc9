/*
 * Constraint block that pins the top and bottom to the parent's, with the start inset 16dp from
 * the parent's start.
 */
package app.player.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal inline val ParentEdgesConstraint: ConstrainScope.() -> Unit
	get() = {
		top.linkTo(parent.top)
		bottom.linkTo(parent.bottom)
		start.linkTo(parent.start, margin = 16.dp)
	}
