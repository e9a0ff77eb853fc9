package jp.zenraren.android.player.ui_component

import jp.zenraren.android.player.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Content of a constraint layout: an icon, a title beside it and an optional
 * translucent overlay, all placed with the [ConstraintLayoutScope] DSL.
 */
internal class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val showBackground: Boolean,
) {

    @Composable
    operator fun invoke() {
        with(scope) {
            // Destructuring binds the four refs by position, not by name.
            val (foxIcon, foxText, decorationBg, trailingAnchor) = scope.createRefs()

            Icon(
                modifier = Modifier
                    .size(25.dp)
                    .constrainAs(foxText, FillParentConstraint),
                painter = painterResource(id = R.drawable.icon_fox),
                contentDescription = null,
                tint = colorResource(
                    id = R.color.player_surface
                )
            )

            // No composable is placed with the trailing anchor: it marks the row's end, where the
            // title stops.
            constrain(trailingAnchor) { end.linkTo(parent.end) }

            // Keyed on both references, so one constraint instance is reused across recompositions
            // and rebuilt only when either reference changes.
            val betweenConstraint = remember(foxText, trailingAnchor) {
                BetweenReferencesConstraint(foxText, trailingAnchor)
            }

            Text(
                modifier = Modifier.constrainAs(
                    decorationBg, betweenConstraint
                ),
                text = stringResource(id = R.string.inserted_ad_title),
                color = colorResource(id = R.color.player_warm_gray_500),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )

            // Composed last so that, when shown, it draws above the icon and the title.
            if (showBackground) {
                // Translucent white overlay covering the whole layout, with centered text.
                Box(
                    modifier = Modifier
                        .constrainAs(foxIcon, FillAllConstraint)
                        .background(
                            Color.White.copy(alpha = 0.9f)
                        )
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(id = R.string.debug_title),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
