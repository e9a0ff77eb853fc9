/*
 * Composable lambdas held as properties of a single object, so each lambda instance is created
 * once and then shared. The button content lambda draws a 24dp icon, a 16dp gap and bold 14sp
 * text. The two preview lambdas render QrReaderButtonView with false and with true, each passing a
 * do-nothing action.
 */
package app.ui.qrreader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object QrReaderButtonSingletons {
    /**
     * The RowScope receiver means this lambda can only be invoked inside a row-scoped content
     * slot.
     */
    val outlinedButtonContentLambda: @Composable() (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(id = 2131231265),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        Spacer(
            modifier = Modifier.width(16.dp)
        )

        Text(
            text = stringResource(id = 2131952189),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val qrReaderPreviewOffLambda: @Composable() (() -> Unit) = { QrReaderButtonView(false, NoOpActionFirst) }
    val qrReaderPreviewOnLambda: @Composable() (() -> Unit) = { QrReaderButtonView(true, NoOpActionSecond) }
}
