/*
 * Draws one notice row in Compose as a text column beside a fixed-size arrow icon. The column
 * width is the width handed in from the enclosing box minus the arrow slot, so long text wraps
 * instead of pushing the arrow out. Under the text sit the start date and, only for items flagged
 * new, a red NEW tag.
 */
package app.ui.callbacks

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Date

class AppNoticeListItemLambda(private val text: String, private val index: Int, private val startDate: Date, private val isNew: Boolean) {
    @Composable
    operator fun invoke(maxWidth: BoxWithConstraintsScope) {
        // Room kept for the arrow: the 24 dp icon box plus the 16 dp spacer before it, 40 dp in
        // all, so a 360 dp wide box leaves the text column 320 dp.
        val arrowWidth = 24.dp + 16.dp
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.width(maxWidth.maxWidth - arrowWidth),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    color = colorResource(id = jp.zenraren.android.player.R.color.textColor),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Four-digit year, two-digit month and day joined by slashes; a new formatter
                    // is built on each recomposition and uses the device's default locale and time
                    // zone.
                    Text(
                        text = SimpleDateFormat("yyyy/MM/dd").format(startDate),
                        modifier = Modifier.alpha(0.7f),
                        color = colorResource(id = jp.zenraren.android.player.R.color.textColor),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Without the new flag nothing follows the 4 dp spacer.
                    if (isNew) {
                        Text(
                            text = "NEW",
                            color = Color.Red,
                            fontSize = 12.sp
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            Box(
                modifier = Modifier
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                // The 16 dp image is centred in the 24 dp box, so the box, not the image, sets the
                // 24 dp counted in arrowWidth; with no content description it is treated as
                // decorative.
                Image(
                    painter = painterResource(id = jp.zenraren.android.player.R.drawable.list_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}
