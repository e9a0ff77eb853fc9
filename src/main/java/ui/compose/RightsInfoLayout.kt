/*
 * Lays out a rights-info block inside a caller's ConstraintLayoutScope: a title at the top, a
 * description below it and, when showBadge is true, a box with centred text placed by
 * FillParentConstraints. Both texts stop 12dp before the icon reference, but nothing here places
 * content on that reference. Each constraint block is held by remember, keyed on the references it
 * links to, so recomposition reuses the same instance while those references stay the same.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.zenraren.android.player.R

@Composable
fun RightsInfoLayout(
    layoutScope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    showBadge: Boolean
) {
    // The ConstraintLayout around layoutScope compares its helpers before and after this content
    // and rebuilds on a change itself; onHelpersChanged is left to it.
    // Clears references from the previous composition so createRefs hands out the same references
    // in the same order each time.
    layoutScope.reset()
    with(layoutScope) {
        // The four names take the first four references that createRefs hands out. Because reset
        // runs first, each name gets the same reference on every recomposition.
        val (badge, title, description, icon) = createRefs()
        Text(
            text = stringResource(id = R.string.screen_rights_info_title),
            modifier = Modifier
                .constrainAs(title, remember(icon) { ConstrainTitleAnchors(icon) })
                .semantics(properties = TitleSemantics),
            color = colorResource(id = R.color.red_t),
            fontSize = 14.sp,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(id = R.string.screen_rights_info_description),
            modifier = Modifier
                .constrainAs(description, remember(title, icon) { ConstrainBelowTitle(title, icon) })
                .semantics(properties = DescriptionSemantics),
            color = colorResource(id = 2131100457),
            fontSize = 12.sp,
            textAlign = TextAlign.Start
        )
        // When showBadge is false, the badge reference is still created but nothing is constrained
        // to it, so only the two texts are laid out.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .constrainAs(badge, FillParentConstraints.instance)
                    .background(color = Color.White.copy(0.9f))
            ) {
                Text(
                    text = stringResource(id = R.string.su_exchange),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .semantics(properties = InvalidDescriptionSemantics),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
