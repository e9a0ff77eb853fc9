/*
 * Shows a sign-in prompt for the music store: a logo, a description and a pill-shaped button,
 * stacked and centred in a column. The caller's modifier is extended with a fixed 400dp height,
 * full width and vertical scrolling. Content taller than 400dp therefore scrolls inside that box
 * rather than being cut off. A button tap only invokes onAddProviderClicked, and the only state
 * held is the remembered scroll position.
 */
package ui.compose

import jp.zenraren.android.player.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun MusicStoreLogin(
    modifier: Modifier,
    onAddProviderClicked: () -> Unit
) {
    Column(
        modifier = modifier
            .height(400.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The logo is decorative: a null contentDescription keeps it out of accessibility
        // services, and only its height is fixed, at 60dp.
        val logoImg: Painter = painterResource(id = R.drawable.auth_bg_splatoon)
        Image(
            modifier = Modifier.height(60.dp),
            painter = logoImg,
            contentDescription = null
        )
        // The two 60dp spacers plus the 60dp logo use 180dp of the 400dp, leaving 220dp for the
        // description and the button before scrolling starts.
        Spacer(modifier = Modifier.height(60.dp))
        Text(
            text = stringResource(id = R.string.music_store_description),
            fontSize = 14.sp,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(60.dp))
        Button(
            modifier = Modifier,
            onClick = onAddProviderClicked,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.background,
            ),
            border = BorderStroke(2.dp, MaterialTheme.colors.onSurface)
        ) {
            Text(
                text = stringResource(id = R.string.with_account),
                style = MaterialTheme.typography.h6
            )
        }
    }
}
