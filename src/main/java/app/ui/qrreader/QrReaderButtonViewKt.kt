/*
 * Builds the control that opens the QR reader in two Compose styles that share one icon and one
 * label string: an outlined button, and a clickable row laid out like a list item with the icon in
 * a square tile. QrReaderButtonView picks between them by its bordered flag and hands the same
 * click callback to either.
 */
package app.ui.qrreader

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R

/**
 * Outlined button 72dp tall including 8dp vertical padding, with a transparent background and a
 * 1dp border in the separator color; the color argument becomes the content color.
 */
@Composable
fun BorderedQrReaderButtonView(color: Color, onClick: () -> Unit) {
    OutlinedButton(
        modifier = Modifier
            .height(72.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(1.dp, colorResource(id = R.color.separator)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = color
        ),
        onClick = onClick,
    ) {
        // The content takes its color from the button's content color
        Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // With a null contentDescription the icon is decorative, so the label is the
            // accessible text.
            Icon(
                painter = painterResource(id = R.drawable.ic_qr_code_black_24dp),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = stringResource(id = R.string.btn_open_qrreader), fontSize = 14.sp)
        }
    }
}

/**
 * Padding comes before clickable, so the touch area is the inner content only: 72dp minus two 8dp
 * insets leaves it 56dp tall.
 */
@Composable
fun ListItemLikeQrReaderButtonView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier = modifier
            .height(72.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight plus aspectRatio(1f) gives a square tile as tall as that content area,
        // 56dp by 56dp.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(id = R.color.panel)),
            contentAlignment = Alignment.Center
        ) {
            // Tinted with the separator color, whereas the bordered variant takes its tint from
            // the caller.
            Icon(
                painter = painterResource(id = R.drawable.ic_qr_code_black_24dp),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = R.color.separator)
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // Uses the secondary list text color instead of a caller-supplied one.
        Text(
            text = stringResource(id = R.string.btn_open_qrreader),
            color = colorResource(id = R.color.listTextSecondary),
            fontSize = 14.sp
        )
    }
}

/**
 * Only the bordered variant depends on the theme, getting the dark or light text color from
 * isSystemInDarkTheme.
 */
@Composable
fun QrReaderButtonView(bordered: Boolean, onClick: () -> Unit) {
    if (bordered) {
        BorderedQrReaderButtonView(
            color = colorResource(id = if(isSystemInDarkTheme()) R.color.qr_button_text_dark else R.color.qr_button_text_light),
            onClick = onClick
        )
    } else {
        ListItemLikeQrReaderButtonView(onClick = onClick)
    }
}
