/*
 * Composable rows for a settings list, each reading its display text and flags from the view model
 * passed in and sending taps back through that view model. Most rows are fixed-height
 * ConstraintLayouts with a title at the start and an optional element at the end: a forward arrow,
 * a switch, a value text or a small dot. Tappable rows write a new Event into a view-model field,
 * or for the switch call setChecked on the view model's item, so what a tap finally does is
 * decided outside these functions. Rows that show changing state read it through observeAsState or
 * collectAsState, which recomposes the row when the source emits. The last three functions render
 * fixed resource text and images, and AnnotatedClickableText starts an ACTION_VIEW intent for its
 * url when tapped.
 */
package ui.compose

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.ui.viewmodel.ItemSettingsInformationViewModel
import jp.zenraren.android.player.ui.viewmodel.ItemViewModel
import app.viewmodel.ItemSettingsDescriptionViewModel
import app.viewmodel.ItemSettingsSectionViewModel
import app.viewmodel.ItemSettingsSingleLineViewModel
import app.viewmodel.SettingsSwitchViewModel

/**
 * One-line, 56.dp-high row whose tap stores Event(viewModel.item) in viewModel.itemEvent. The
 * trailing arrow is drawn only when viewModel.enabled is true, but the row stays tappable either
 * way.
 */
@Composable
fun SingleLineItem(viewModel: ItemSettingsSingleLineViewModel) {
    // Modifiers apply outside-in, so the 16.dp start padding comes before clickable and that strip
    // is not part of the tap target. indication = null removes the pressed ripple, and remember
    // keeps one MutableInteractionSource across recompositions instead of creating a new one on
    // each pass.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { viewModel.itemEvent.value = Event(viewModel.item) }
            )
    ) {
        // createRefs returns references that are destructured by position; the second one is bound
        // to the icon only when the icon is composed.
        val (titleLabelConstrainAs, endTopBottomParentLink) = createRefs()
        // A null title renders as an empty string rather than failing.
        Text(
            text = viewModel.title ?: "",
            style = TextStyle(colorResource(R.color.gray_hanbai), fontSize = 14.sp),
            modifier = Modifier.constrainAs(titleLabelConstrainAs) {
                // Linking both top and bottom to the parent centers the text vertically in the
                // 56.dp row.
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            }.semantics { heading() }
        )
        if (viewModel.enabled) {
            Icon(
                painter = painterResource(R.drawable.ic_baseline_arrow_forward_ios_24),
                tint = colorResource(R.color.zenraren_icon),
                contentDescription = "",
                modifier = Modifier.constrainAs(endTopBottomParentLink) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.padding(12.dp)
            )
        }
    }
}

/**
 * Two-line row with a title over a smaller gray description. It has no fixed height, so it grows
 * with the text plus 18.dp above and below. A tap stores Event(viewModel.item) in
 * viewModel.mutableEvent, not in a field named itemEvent as in the other rows.
 */
@Composable
fun DescriptionItem(viewModel: ItemSettingsDescriptionViewModel) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 18.dp,
                start = 16.dp,
                bottom = 18.dp,
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { viewModel.mutableEvent.value = Event(viewModel.item) }
            )
    ) {
        val (titleConstrainAs, descriptionConstrainAs) = createRefs()
        Text(
            text = viewModel.title ?: "",
            style = TextStyle(colorResource(R.color.gray_hanbai), fontSize = 14.sp),
            modifier = Modifier.constrainAs(titleConstrainAs) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }.semantics { heading() })
        Text(
            text = viewModel.description ?: "",
            style = TextStyle(colorResource(R.color.gray3), fontSize = 12.sp),
            modifier = Modifier.constrainAs(descriptionConstrainAs) {
                // The description is aligned to the title's start and sits directly below it. Its
                // bottom link to the parent lets the layout's height wrap both texts.
                start.linkTo(titleConstrainAs.start)
                top.linkTo(titleConstrainAs.bottom)
                bottom.linkTo(parent.bottom)
            }.semantics { }
        )
    }
}

/**
 * 40.dp title row with no clickable modifier, so it does not react to taps. It uses the smaller
 * gray style that the description text also uses.
 */
@Composable
fun SectionItem(viewModel: ItemSettingsSectionViewModel) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(start = 16.dp)
    ) {
        // Even a single reference comes from createRefs, and the one component is taken by
        // position.
        val (titleConstrainAs) = createRefs()
        Text(
            text = viewModel.title ?: "",
            style = TextStyle(colorResource(R.color.gray3), fontSize = 12.sp),
            modifier = Modifier.constrainAs(titleConstrainAs) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            }.semantics { heading() }
        )
    }
}

/**
 * Row with a trailing switch whose state comes from viewModel.checked, observed as LiveData
 * through observeAsState. Until the LiveData holds a value, checked.value is null and the switch
 * shows off.
 */
@Composable
fun SwitchItem(viewModel: SettingsSwitchViewModel) {
    val checked = viewModel.checked.observeAsState()
    // A tap anywhere on the row except the start padding calls setChecked with the inverse of the
    // observed value, and null counts as off, so the first tap sets true. The switch is not
    // flipped here directly; it redraws only when viewModel.checked emits a new value.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { viewModel.item.setChecked(checked.value?.not() ?: true) }
            )
    ) {
        val (titleConstrainAs, toggleConstrainAs) = createRefs()
        Text(
            text = viewModel.title ?: "",
            style = TextStyle(colorResource(R.color.gray_hanbai), fontSize = 14.sp),
            modifier = Modifier.constrainAs(titleConstrainAs) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            }.semantics { heading() }
        )
        // Toggling the switch itself passes the requested state straight to setChecked, the same
        // target the row click uses.
        Switch(
            checked = checked.value ?: false,
            colors = SwitchDefaults.colors(
                uncheckedThumbColor = colorResource(R.color.color_item_switch_thumb_gray_selector),
                uncheckedTrackColor = colorResource(R.color.gray3)
            ),
            onCheckedChange = { viewModel.item.setChecked(it) },
            modifier = Modifier.constrainAs(toggleConstrainAs) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }.padding(12.dp)
                .semantics { }
        )
    }
}

/**
 * Arrow row whose tap stores Event(Unit) in viewModel.dialogEvent, carrying no item. It can also
 * show a small green dot just before the arrow.
 */
@Composable
fun SingleLineBadgeItem(viewModel: ItemSettingsInformationViewModel) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { viewModel.dialogEvent.value = Event(Unit) }
            )
    ) {
        val (titleConstrainAs, ovalConstrainAs, endTopBottomParentLink) = createRefs()
        // collectAsState subscribes to this flow and recomposes on each new value; its Boolean
        // value decides whether the dot is drawn.
        val badgeViewModel = viewModel.loadingLiveData.collectAsState()
        Text(
            text = viewModel.title,
            style = TextStyle(colorResource(R.color.gray_hanbai), fontSize = 14.sp),
            modifier = Modifier.constrainAs(titleConstrainAs) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            }.semantics { heading() }
        )
        // The 13.dp circle ends where the arrow starts. Unlike the other rows, this arrow is
        // always composed, so the dot always has an anchor. clip comes before background so the
        // colour fills only the circle.
        if (badgeViewModel.value) {
            Box(
                modifier = Modifier
                    .size(13.dp)
                    .clip(CircleShape)
                    .background(colorResource(R.color.zenraren_green_p500))
                    .constrainAs(ovalConstrainAs) {
                        end.linkTo(endTopBottomParentLink.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }.semantics { }
            )
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_arrow_forward_ios_24),
            tint = colorResource(R.color.zenraren_icon),
            contentDescription = "",
            modifier = Modifier.constrainAs(endTopBottomParentLink) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }.padding(12.dp)
        )
    }
}

/**
 * Row with the title on the left and the current value from viewModel.displayTitle on the right.
 * Tap handling and the enabled-only arrow work the same way as in SingleLineItem.
 */
@Composable
fun ValueItem(viewModel: ItemViewModel) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { viewModel.itemEvent.value = Event(viewModel.item) }
            )
    ) {
        val (titleConstrainAs, descriptorConstrainAs, endTopBottomParentLink) = createRefs()
        // displayTitle is observed as LiveData; until it holds a value, the value text renders as
        // an empty string.
        val descriptorViewModel = viewModel.displayTitle.observeAsState()
        Text(
            text = viewModel.title ?: "",
            style = TextStyle(colorResource(R.color.gray_hanbai), fontSize = 14.sp),
            modifier = Modifier.constrainAs(titleConstrainAs) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }.semantics { heading() }
        )
        Text(
            text = descriptorViewModel.value ?: "",
            style = TextStyle(colorResource(R.color.gray6), fontSize = 14.sp),
            modifier = Modifier.constrainAs(descriptorConstrainAs) {
                // The margin is -12.dp when enabled and 0.dp otherwise. The 12 matches the padding
                // around the arrow icon, whose reference is laid out only when enabled is true.
                end.linkTo(endTopBottomParentLink.start, if (viewModel.enabled) -(12).dp else 0.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }.semantics { }
        )
        if (viewModel.enabled) {
            Icon(
                painter = painterResource(R.drawable.ic_baseline_arrow_forward_ios_24),
                tint = colorResource(R.color.zenraren_icon),
                contentDescription = "",
                modifier = Modifier.constrainAs(endTopBottomParentLink) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.padding(12.dp)
            )
        }
    }
}
/**
 * Fixed row pairing a 60.dp mark image with its explanatory string, both aligned to the top, with
 * 10.dp of space below the row.
 */
@Composable
fun LMarkItem() {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.padding(bottom = 10.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_l_mark),
            contentDescription = "",
            modifier = Modifier.size(60.dp).semantics { }
        )
        Text(
            text = stringResource(R.string.settings_information_section_l_mark_text),
            style = TextStyle(colorResource(R.color.gray_hanbai), fontSize = 12.sp),
            modifier = Modifier.semantics { }
        )
    }
}

/**
 * Fixed block with a 45.dp logo at top-start and, to its right, a column holding a caption and a
 * line of linked text.
 */
@Composable
fun ValvoTiaItem() {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (lyricsConstrainAs, valvoTiaConstrainAs) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.logo_petit_lyrics),
            contentDescription = "",
            modifier = Modifier.size(45.dp).semantics { }.constrainAs(lyricsConstrainAs) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.constrainAs(valvoTiaConstrainAs) {
                // The column starts at the image's end and shares its top edge, so the image and
                // the caption begin on the same line.
                start.linkTo(lyricsConstrainAs.end)
                top.linkTo(lyricsConstrainAs.top)
            }
        ) {
            Text(
                text = stringResource(R.string.settings_information_section_valvotia_text),
                style = TextStyle(colorResource(R.color.gray_hanbai), fontSize = 12.sp),
                modifier = Modifier.semantics { }
            )
            // The same string resource supplies both the visible text and the url that a tap
            // opens.
            AnnotatedClickableText(
                stringResource(R.string.settings_information_section_valvotia_description),
                stringResource(R.string.settings_information_section_valvotia_description)
            )
        }
    }
}

/**
 * Renders text as one underlined green link in 12.sp type. On tap it starts an ACTION_VIEW intent
 * for url, using the Context read from the composition.
 */
@Composable
fun AnnotatedClickableText(text: String, url: String) {
    val context = LocalContext.current
    // Because push comes before append and pop comes after it, the annotation spans exactly the
    // appended text, so every offset inside the text carries it.
    val annotatedText = buildAnnotatedString {
        // We attach this *URL* annotation to the following content
        // until `pop() is called
        pushStringAnnotation(tag = "URL", annotation = url)
        withStyle(
            style = SpanStyle(
                color = colorResource(R.color.book_green),
                fontSize = 12.sp,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(text)
        }

        pop()
    }

    // ClickableText reports the offset of the tapped character. Querying the range from offset to
    // offset returns the annotations that cover that character, which here is always the single
    // URL annotation.
    ClickableText(
        text = annotatedText,
        onClick = { offset ->
            // We check if there is an *URL* annotation attached to the text
            // at the clicked position
            annotatedText.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    // If yes, we open its value
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(annotation.item))
                    // context is the one read from LocalContext when this function composed, not
                    // one looked up at tap time.
                    context.startActivity(intent)
                }
        }
    )
}
