/*
 * Renders the library sync row for a SyncState. ListItemLibrarySyncView picks the layout: None and
 * Invalid both use the orange action row, which differs only in whether it accepts taps. Loading
 * uses the silver downloading row, which has its own callback. Any other state draws nothing.
 */
package jp.zenraren.android.player.ui_component

import jp.zenraren.android.player.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
fun ListItemLibrarySyncLoadingView(onClick: () -> Unit) {
    // Clickable comes after padding, so the 15dp padded border is outside the tap target. The
    // inner row and the trailing button text both call the same onClick.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.silver))
            .padding(15.dp)
            .clickable(onClick = onClick)
    ) {
        // The three refs are bound to the icon, label and button below through constrainAs, and
        // each is centred vertically on the parent.
        val (icon, text, button) = createRefs()

        Icon(
            painter = painterResource(id = R.drawable.ic_download_active),
            contentDescription = null,
            modifier = Modifier
                .size(25.dp)
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            tint = colorResource(id = R.color.rice),
        )
        // fillToConstraints stretches the label across the gap from the icon's end plus 12dp to
        // the button's start minus 12dp, so long text stays in that gap.
        Text(
            text = stringResource(id = R.string.si_downloading),
            modifier = Modifier.constrainAs(text) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(icon.end, margin = 12.dp)
                end.linkTo(button.start, margin = 12.dp)
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.shark),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )

        // Gives the trailing text its own click target wired to the same callback as the whole
        // row.
        Text(
            text = stringResource(id = R.string.pause_all),
            modifier = Modifier
                .constrainAs(button) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, margin = 16.dp)
                }
                .clickable(onClick = onClick),
            color = colorResource(id = R.color.shark)
        )
    }
}

@Composable
fun ListItemLibrarySyncActionView(
    onClick: () -> Unit,
    isInvalid: Boolean
) {
    // When isInvalid is true the row is still drawn but its click is disabled. The padded border
    // is never clickable.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.deepOrange))
            .padding(15.dp)
            .clickable(
                enabled = !isInvalid,
                onClick = onClick
            )
    ) {
        // ConstraintLayoutContent receives this layout scope and the flag and returns content,
        // which the trailing () invokes at once inside this ConstraintLayout.
        ConstraintLayoutContent(this, isInvalid)()
    }
}

@Composable
fun ListItemLibrarySyncView(
    onClick: () -> Unit,
    onLoadingClick: () -> Unit,
    state: SyncState
) {
    // Invalid differs from None only by passing true, which disables the row's click.
    when (state) {
        is SyncState.None -> {
            ListItemLibrarySyncActionView(
                onClick = onClick,
                false
            )
        }
        is SyncState.Invalid -> {

            ListItemLibrarySyncActionView(
                onClick = onClick,
                true
            )
        }
        is SyncState.Loading -> {
            // Only the Loading row uses onLoadingClick instead of onClick.
            ListItemLibrarySyncLoadingView(onLoadingClick)
        }
        else -> {}
    }
}
