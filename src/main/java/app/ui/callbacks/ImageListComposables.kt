/*
 * Holds four fixed composable lambdas with no parameters: an empty-list message, a tinted overflow
 * icon, and two rows that each show an ImageListItem. Each lambda reads its strings, colors and
 * width from resources, so it fits any slot that takes a no-argument composable. The two rows
 * share the same fixed width and the same arguments; only the title differs, one long and one a
 * single letter.
 */
package app.ui.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R

internal object ImageListComposables {
    val emptyTextLambda: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // The message sits 50 dp below the top of a column that fills its parent, centered
            // horizontally.
            Text(
                text = stringResource(id = R.string.list_empty_message),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 50.dp),
                fontSize = 14.sp,
            )
        }
    }

    /**
     * The content description gives accessibility services a label to read for this otherwise
     * unlabeled icon.
     */
    val moreIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = stringResource(id = R.string.description_more_button)
            ,
            tint = colorResource(id = R.color.primary_dark5)
        )
    }

    val longTitleRowLambda: @Composable () -> Unit = {
        Row(
            Modifier.width(dimensionResource(id = R.dimen.modal_image_list_width)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Modifier.weight(1f) lets the item take the row's whole fixed width; the other
            // arguments are an empty string, false and three empty callbacks.
            ImageListItem(
                "LongTitleLongTitleLongTitleLongTitle", "",
                false,
                {

                },
                {}, {}, Modifier.weight(1f),
            )
        }
    }

    val shortTitleRowLambda: @Composable () -> Unit = {
        Row(
            Modifier.width(dimensionResource(id = R.dimen.modal_image_list_width)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Matches the long-title row in every argument except the title, so title length is
            // the only difference between the two rows.
            ImageListItem(
                "s", "",
                false,
                {
                },
                {}, {}, Modifier.weight(1f),
            )
        }
    }
}
