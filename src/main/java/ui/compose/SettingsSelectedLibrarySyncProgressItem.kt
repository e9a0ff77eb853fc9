/*
 * Draws a library-sync status row whose content depends on a SyncState. None and Invalid show a
 * refresh row that can be tapped, and Loading shows a title, a description and a cancel text.
 * SettingsSelectedLibrarySyncProgressItem reads the state from a StatefulViewModel, keys the
 * composition by the kind of state, and routes refresh and cancel to the view model. The loading
 * layout places its three texts with ConstraintLayout through the constraint and semantics
 * objects. Constraint blocks are remembered per reference, so they are not rebuilt on every
 * recomposition.
 */
package ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui_component.SyncState
import app.viewmodel.StatefulViewModel

/**
 * Invalid reuses the None row with its click disabled and the badge shown, while Loading switches
 * to the cancel layout.
 */
@Composable
fun LibrarySyncStatusView(
    onRefresh: () -> Unit,
    onCancel: () -> Unit,
    state: SyncState,
) {
    when (state) {
        is SyncState.None -> LibrarySyncNoneView(onClick = onRefresh, isInvalid = false)
        is SyncState.Invalid -> LibrarySyncNoneView(onClick = onRefresh, isInvalid = true)
        is SyncState.Loading -> LibrarySyncLoadingView(onCancel = onCancel)
        else -> {} // no views
    }
}

/**
 * Loading layout: the title sits at the top left with the description under it, and the cancel
 * text is centred on the right. Both texts stop 12 dp before the cancel text.
 */
@Composable
fun LibrarySyncLoadingView(onCancel: () -> Unit) {
    val baseModifier = Modifier
    val fillWidth = baseModifier.fillMaxWidth()
    val background = fillWidth.background(colorResource(id = R.color.compose_gray_18))
    // Padding comes after background, so the gray also fills the 15 dp inset.
    val modifier = background.padding(15.dp)

    ConstraintLayout(modifier = modifier) {
        // The title and description constraints read buttonId, so all three references must come
        // from this same layout scope.
        val (titleId, descriptionId, buttonId) = createRefs()

        Text(
            text = stringResource(id = R.string.compose_update_library_title),
            modifier = Modifier
                .constrainAs(
                    ref = titleId,
                    constrainBlock = remember(buttonId) { TitleConstraints(button = buttonId) },
                )
                .semantics(mergeDescendants = false, TitleSemantics),
            textAlign = TextAlign.Start,
            color = colorResource(id = R.color.compose_white_100),
            fontSize = 14.sp,
        )
        Text(
            text = stringResource(id = R.string.compose_update_library_description),
            modifier = Modifier
                .constrainAs(
                    ref = descriptionId,
                    constrainBlock = remember(titleId, buttonId) {
                        DescriptionConstraints(
                            title = titleId,
                            button = buttonId,
                        )
                    },
                )
                .semantics(mergeDescendants = false, DescriptionSemantics),
            textAlign = TextAlign.Start,
            color = colorResource(id = R.color.compose_neutral_black_grey_1),
            fontSize = 12.sp,
        )
        // Remembered so the same interaction source survives recomposition. Because indication is
        // null, a tap shows no ripple.
        val interaction = remember { MutableInteractionSource() }
        val commonModifier = Modifier.constrainAs(buttonId, ButtonConstraints)
        Text(
            text = stringResource(id = R.string.common_btn_msg_cancel),
            modifier = commonModifier
                .clickable(
                    interactionSource = interaction,
                    indication = null,
                    onClick = remember(onCancel) { ButtonClickAction(onCancel) },
                )
                .semantics(mergeDescendants = false, CancelButtonSemantics),
            color = colorResource(id = R.color.compose_white_100),
        )
    }
}

/**
 * Shared by None and Invalid. RightsInfoLayout receives this ConstraintLayout scope and an empty
 * helpers callback.
 */
@Composable
fun LibrarySyncNoneView(
    onClick: () -> Unit,
    isInvalid: Boolean,
) {
    val modifier = Modifier
        .fillMaxWidth()
        .background(color = colorResource(id = R.color.compose_plp_common_button_item_bg_color))
        .padding(15.dp)

    val interactionSource = remember { MutableInteractionSource() }
    // When isInvalid is true the click is disabled, so an Invalid row ignores taps while showing
    // its badge.
    val clickable = modifier.clickable(
        enabled = !isInvalid,
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick,
    )
    ConstraintLayout(modifier = clickable) {
        RightsInfoLayout(
            showBadge = isInvalid,
            layoutScope = this,
            onHelpersChanged = {},
        )
    }
}

@Composable
fun SettingsSelectedLibrarySyncProgressItem(viewModel: StatefulViewModel) {
    // The holder from the first composition is reused on every later recomposition, and only its
    // value is read each time.
    val state = remember { viewModel.state }
    // Remembered but not read here.
    val progressState = remember { mutableStateOf(0f) }
    // Each sync state gets its own group.
    val groupKey = when (state.value) {
        is SyncState.None -> "none"
        is SyncState.Invalid -> "invalid"
        is SyncState.Loading -> "loading_0.0"
        else -> ""
    }
    // Cancel is routed to viewModel.dismiss and refresh to viewModel.refresh.
    key(groupKey) {
        LibrarySyncStatusView(
            onRefresh = { viewModel.refresh() },
            onCancel = { viewModel.dismiss() },
            state = state.value,
        )
    }
}
