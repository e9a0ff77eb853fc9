/*
 * Lays out a login hint inside an enclosing ConstraintLayout: a title, a description beneath it
 * that reaches the bottom edge and, when showBadge is true, a badge text on a translucent white
 * box at the top. The function extends ConstraintLayoutScope, so it can only be called from that
 * layout's content. It clears the scope, creates its references and ties each child to the
 * parent's edges or to another child's edges.
 */
package ui.compose

import jp.zenraren.android.player.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

@Composable
fun ConstraintLayoutScope.LoginHintAsView(
    onLayoutDone: () -> Unit,
    showBadge: Boolean
) {
    // The ConstraintLayout around this scope compares its helpers before and after this content
    // and rebuilds on a change itself; onLayoutDone is left to it.
    reset()
    // Four references are destructured here. badge is attached to a child only when showBadge is
    // true, and center serves only as the anchor for the title's top.
    val (badge, title, description, center) = createRefs()
    Text(
        modifier = Modifier
            .constrainAs(title) {
                // Pinning start and end to the parent with fillToConstraints makes the title
                // exactly as wide as the parent, so a long title wraps instead of overflowing.
                top.linkTo(center.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
            .semantics { },
        text = stringResource(id = R.string.login_hint_title),
        fontSize = 14.sp,
        color = colorResource(id = R.color.activated_text_color),
        textAlign = TextAlign.Start
    )
    Text(
        modifier = Modifier
            .constrainAs(description) {
                // Linked below the title and pinned to the parent bottom, the description fills
                // the vertical space that remains.
                top.linkTo(title.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                // Wraps its text but may shrink to fit between title.bottom and parent.bottom.
                height = Dimension.preferredWrapContent
            }
            .semantics { },
        text = stringResource(id = R.string.login_hint_description),
        fontSize = 12.sp,
        color = colorResource(id = R.color.darker_gray),
        textAlign = TextAlign.Start
    )
    // With showBadge false the badge is not composed at all, and the title and description keep
    // the same constraints.
    if (showBadge) {
        Box(
            modifier = Modifier
                .constrainAs(badge) {
                    // No width is set, so the box wraps its text and sits centred between the
                    // parent's start and end. It is declared last, so it draws over earlier
                    // children, and its 0.9 alpha white lets them show through slightly.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.wrapContent
                }
                .background(color = Color.White.copy(alpha = 0.9f))
        ) {
            Text(
                modifier = Modifier
                    .align(Alignment.Center)
                    .semantics { },
                text = stringResource(id = R.string.login_hint),
                textAlign = TextAlign.Center
            )
        }
    }
}
