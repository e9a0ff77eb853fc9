/*
 * Shows a library-sync row in settings. It is either a tappable idle row or an in-progress row
 * with a cancel action. SettingsLibrarySyncProgressItem reads the view model's state, keys the row
 * on the current SyncState variant, and passes refresh and dismiss callbacks to
 * ListItemLibrarySync. ListItemLibrarySync then picks one of two layout composables. None and
 * Invalid share the idle layout and differ only in tap handling and the badge, while Loading gets
 * the cancel layout.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast
import androidx.compose.material.Text
import app.dispatch.SemanticsHelper
import app.viewmodel.StatefulViewModel
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui_component.SyncState

/**
 * ライブラリ同期プログレスの表示
 */
@Composable
fun SettingsLibrarySyncProgressItem(viewModel: StatefulViewModel) {
    // remember has no keys, so the object read from viewModel.state on first composition is kept
    // for this call site even if a different viewModel is passed later.
    val currentState by remember { viewModel.state }
    remember { mutableStateOf(0f) }
    // Each variant maps to its own key string, so switching variants throws away the subtree's
    // remembered values, such as interaction sources, and composes it fresh. Loading always maps
    // to "loading_0.0", so staying in Loading keeps the same group.
    key(when (currentState) {
        is SyncState.None -> "none"
        is SyncState.Invalid -> "invalid"
        is SyncState.Loading -> "loading_0.0"
    }) {
        // refresh is wired to the idle row's tap and dismiss to the loading row's cancel text.
        ListItemLibrarySync(
            onRefresh = { viewModel.refresh() },
            onCancel = { viewModel.dismiss() },
            state = currentState
        )
    }
}

@Composable
fun ListItemLibrarySync(
    onRefresh: () -> Unit,
    onCancel: () -> Unit,
    state: SyncState
) {
    // Invalid and None share one view: with Invalid the row ignores taps and passes showBadge as
    // true, while None stays tappable without the badge.
    when (state) {
        is SyncState.Invalid -> ListItemLibrarySyncNoneView(disabled = true, onClick = onRefresh)
        is SyncState.None -> ListItemLibrarySyncNoneView(disabled = false, onClick = onRefresh)
        is SyncState.Loading -> ListItemLibrarySyncLoadingView(onCancel = onCancel)
    }
}

@Composable
fun ListItemLibrarySyncLoadingView(onCancel: () -> Unit) {
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.card_background_color))
                .padding(15.dp)
    ) {
        // cancel is created here so the title and description constraints can anchor their end
        // edges to it.
        val (title, description, cancel) = createRefs()
        Text(
            text = stringResource(id = R.string.library_sync_item_title),
            color = colorResource(id = R.color.primary_text_color),
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(cancel.start, margin = 12.dp)
                    // fillToConstraints makes the title span from the parent start to 12dp before
                    // cancel, so long text wraps instead of running under the cancel label.
                    width = Dimension.fillToConstraints
                }
                .semantics { SemanticsHelper.applyResourceId(this, true, "jp.zenraren.android.player:id/", "text_title", this) }
        )
        Text(
            text = stringResource(id = R.string.library_sync_item_description),
            color = colorResource(id = R.color.secondary_text_color),
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .constrainAs(description) {
                    top.linkTo(title.bottom, margin = 4.dp)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(cancel.start, margin = 12.dp)
                    // The 50dp minimum sets a floor on the row height even for short descriptions.
                    // Because bottom links to the parent, taller text stretches the row.
                    height = Dimension.preferredWrapContent.atLeast(50.dp)
                    width = Dimension.fillToConstraints
                }
                .semantics { SemanticsHelper.applyResourceId(this, true, "jp.zenraren.android.player:id/", "text_description", this) }
        )
        Text(
            text = stringResource(id = R.string.cancel_button_text),
            color = colorResource(id = R.color.primary_text_color),
            modifier = Modifier
                .constrainAs(cancel) {
                    // Linking both top and bottom to the parent centers the cancel label
                    // vertically. With indication set to null, a tap gives no ripple.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, margin = 16.dp)
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onCancel
                )
                .semantics { SemanticsHelper.applyResourceId(this, true, "jp.zenraren.android.player:id/", "button_cancel", this) }
        )
    }
}

@Composable
fun ListItemLibrarySyncNoneView(onClick: () -> Unit, disabled: Boolean) {
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.card_background_color_light))
                .padding(15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !disabled,
                    onClick = onClick
                )
    ) {
        // onLayoutDone is a no-op here, and the badge is shown only in the disabled (Invalid)
        // case.
        LoginHintAsView(onLayoutDone = {}, showBadge = disabled)
    }
}
