/*
 * Holds stateless composable lambdas that take a LazyItemScope receiver, so each can be passed as
 * the content of a single lazy-list item. Each lambda draws one fixed block. One is a centered
 * image below a top gap. One is a pair of centered texts, and one is a gap followed by
 * ExplanationCard. One is a fixed-height box with a description, and two are identical full-width
 * spacers sized by the icon_size_64 dimension. Strings, colors and dimensions are read through
 * resource calls during composition, so they follow the current configuration. The order in which
 * the blocks appear is set by whoever adds them to the list.
 */
package pakList

import jp.zenraren.android.player.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable lambdas used by the PakListScreen.
 */
object PakListComposables {

    /**
     * Lambda to create the image item.
     */
    val imageItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(59.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The painter is loaded from a literal integer resource id rather than an R reference,
            // and it is drawn at a fixed 240 by 64 dp whatever the image's own size. The null
            // contentDescription means accessibility services treat it as decorative.
            Image(
                painter = painterResource(id = 2131231288),
                contentDescription = null,
                modifier = Modifier
                    .height(64.dp)
                    .width(240.dp)
            )
        }
    }

    /**
     * Lambda to create the two text items.
     */
    val twoTextsItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Column's CenterHorizontally places each Text box in the middle, while textAlign
            // Center centers the wrapped lines inside it. Both are needed for multi-line text to
            // look centered within the 16 dp side padding.
            Text(
                text = stringResource(R.string.settings_key_drop_in_sattlements),
                style = TextStyle(
                    color = colorResource(R.color.font_global_cd_hvjp_a),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
            // No spacer sits between the two texts, so their only separation comes from the 20 sp
            // lineHeight. The style repeats the first text's, so both must be changed together to
            // keep them matching.
            Text(
                text = stringResource(R.string.settings_key_drop_in_hindered),
                style = TextStyle(
                    color = colorResource(R.color.font_global_cd_hvjp_a),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            )
        }
    }

    /**
     * Lambda to add a spacer followed by the explanation card.
     */
    val sectionSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
        ExplanationCard(Modifier)
    }

    /**
     * Full-width spacer with the height taken from a dimension resource.
     */
    val fillWidthSpacerLambdaA: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.icon_size_64))
        )
    }

    /**
     * Box text item lambda.
     */
    val boxTextItemLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .height(72.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The Box is fixed at 72 dp tall and does not grow with the text. Its contentAlignment
            // centers the Text as a whole, but with no textAlign set, wrapped lines stay
            // start-aligned inside it.
            Text(
                text = stringResource(R.string.settings_key_drop_in_description),
                style = TextStyle(
                    color = colorResource(R.color.font_global_cd_hvjp_a),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 20.sp
                )
            )
        }
    }

    /**
     * Full-width spacer with the height taken from a dimension resource.
     */
    val fillWidthSpacerLambdaB: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.icon_size_64))
        )
    }

}
