/*
 * Renders the content-filter chips as a wrapping row, plus a shimmering skeleton row of the same
 * layout for loading. A filter-state list flows into ZenraRenSelectableChipFlowRow, which gives
 * each filter a label, a test tag and a local checked state, then wraps it in
 * ZenraRenSelectableChip. That chip maps the checked flag to colours through the theme colour set
 * and calls the generic Chip, which draws a pill-shaped clickable Card. A tap travels back up as
 * the inverted checked flag and reaches the caller as a new ContentsFilterState.
 */
package ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsFilter
import androidx.compose.ui.graphics.vector.ImageVector
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates
import jp.zenraren.android.player.ui.viewmodel.ContentsFilterStates.ContentsFilterState

/**
 * Shows chips only when the state is HasMusicStoreList; for any other ContentsFilterStates value
 * the safe cast yields null and nothing is composed.
 */
@Composable
fun ChipFlowRowScreen(
    contentsFilterUiState: ContentsFilterStates,
    _onClickFilter: (ContentsFilterState) -> Unit,
) {
    (contentsFilterUiState as? ContentsFilterStates.HasMusicStoreList)?.let {
        ZenraRenSelectableChipFlowRow(
            filters = it.contentsFilter,
            _onClickFilter = _onClickFilter,
        )
    }
}

/**
 * Lays out one selectable chip per filter in a left-aligned wrapping row and reports each toggle
 * to _onClickFilter as a fresh ContentsFilterState with the new enabled value.
 */
@Composable
fun ZenraRenSelectableChipFlowRow(
    filters: List<ContentsFilterState>,
    _onClickFilter: (ContentsFilterState) -> Unit,
) {
    // The colour set is picked once per composition from the system dark-mode flag, and every chip
    // in the row shares it.
    val chipColors = if (isSystemInDarkTheme()) ChipsDarkTheme() else ChipsLightTheme()
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 16.dp)
            .padding(horizontal = 4.dp),
        mainAxisAlignment = FlowMainAxisAlignment.Start,
    ) {
        // The checked state is remembered with the filter and its incoming enabled flag as keys.
        // When the caller later passes a different enabled value, the local state is recreated
        // from it, so upstream data wins over an earlier local tap.
        filters.forEach { filterState ->
            val enabledState = remember(filterState.contentsFilter, filterState.enabled) {
                mutableStateOf(filterState.enabled)
            }
            // Filters not listed here fall to the else branch and get an empty label. MUSIC_ALBUM
            // and ALBUM share one label.
            val label = when (filterState.contentsFilter) {
                ContentsFilter.NOT_DOWNLOADED -> "未ダウンロード"
                ContentsFilter.MUSIC -> "楽曲"
                ContentsFilter.VIDEO -> "ビデオ"
                ContentsFilter.RINGTONE -> "着うた(R)"
                ContentsFilter.MUSIC_ALBUM, ContentsFilter.ALBUM -> "アルバム"
                else -> ""
            }
            // Test tags follow the same mapping as the labels: MUSIC_ALBUM and ALBUM share one
            // tag, and unlisted filters get an empty tag.
            val testTag = when (filterState.contentsFilter) {
                ContentsFilter.NOT_DOWNLOADED -> "chip_filter_not_downloaded"
                ContentsFilter.MUSIC -> "chip_filter_music"
                ContentsFilter.VIDEO -> "chip_filter_video"
                ContentsFilter.RINGTONE -> "chip_filter_ringtone"
                ContentsFilter.MUSIC_ALBUM, ContentsFilter.ALBUM -> "chip_filter_music_album"
                else -> ""
            }

            // selected is false, so the loading placeholder stays hidden on real chips. The child
            // hands back the inverted checked flag. For example, a chip shown as checked reports
            // false, the local state becomes false, and the callback receives enabled = false for
            // the same filter.
            ZenraRenSelectableChip(
                selected = false,
                label = label,
                testTag = testTag,
                checked = enabledState.value,
                onClick = { isChecked: Boolean ->
                    if (isChecked) enabledState.value = true
                    else enabledState.value = false
                    _onClickFilter(
                        ContentsFilterState(
                            enabled = enabledState.value,
                            contentsFilter = filterState.contentsFilter,
                        )
                    )
                },
                chipColors,
            )
        }
    }
}

@Composable
fun SkeletonZenraRenChipFlowRow() {
    val chipColors = if (isSystemInDarkTheme()) ChipsDarkTheme() else ChipsLightTheme()
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 16.dp)
            .padding(horizontal = 4.dp),
        mainAxisAlignment = FlowMainAxisAlignment.Start,
    ) {
        (0..4).forEach {
            // Five chips, from 0 through 4, each with selected = true so the shimmer placeholder
            // covers it. The click handler does nothing.
            ZenraRenSelectableChip(
                selected = true,
                label = "label label",
                testTag = "resource_id",
                checked = false,
                onClick = {},
                chipColors,
            )
        }
    }
}

/**
 * Dark-mode chip colours. The selected background uses the base colour, the selected label and
 * border use on_primary, and unselected chips use the divider colour for both background and
 * border.
 */
@Composable
fun ChipsDarkTheme(): ThemeColors.DarkTheme {
    return ThemeColors.DarkTheme(
        selectedBackground = colorResource(R.color.zenraren_base),
        selectedLabelColor = colorResource(R.color.zenraren_on_primary),
        selectedBorderColor = colorResource(R.color.zenraren_on_primary),
        background = colorResource(R.color.zenraren_divider),
        borderColor = colorResource(R.color.zenraren_divider),
        labelColor = colorResource(R.color.zenraren_on_primary),
    )
}

/**
 * Light-mode chip colours. The selected background and label swap colours compared with the dark
 * set. The unselected colours, including the on_primary label, are the same in both sets.
 */
@Composable
fun ChipsLightTheme(): ThemeColors.LightTheme {
    return ThemeColors.LightTheme(
        selectedBackground = colorResource(R.color.zenraren_on_primary),
        selectedLabelColor = colorResource(R.color.zenraren_base),
        selectedBorderColor = colorResource(R.color.zenraren_base),
        background = colorResource(R.color.zenraren_divider),
        borderColor = colorResource(R.color.zenraren_divider),
        labelColor = colorResource(R.color.zenraren_on_primary),
    )
}

/**
 * Turns the checked flag into background, foreground and border colours through the three selector
 * functions. On a tap it calls onClick with !checked, so the caller gets the desired next state
 * rather than the current one.
 */
@Composable
fun ZenraRenSelectableChip(
    selected: Boolean,
    label: String,
    testTag: String,
    checked: Boolean,
    onClick: (Boolean) -> Unit,
    chipColors: ThemeColors
) {
    // leadingTint is set, but no leading icon is passed, so Chip's default icon lambda, which
    // returns null, applies. The chip is always enabled.
    Chip(
        selected = selected,
        leadingTint = Color.Black.copy(alpha = 0.5f),
        backgroundColor = PrimaryColorSelector(checked, chipColors),
        contentDescription = null,
        label = label,
        testTag = testTag,
        foregroundColor = SecondaryColorSelector(checked, chipColors),
        borderColor = TertiaryColorSelector(checked, chipColors),
        enabled = true,
        onClick = { onClick(!checked) }
    )
}

/**
 * A chip with configurable leading and trailing icons, which can be covered by a shimmering placeholder.
 *
 * @param selected whether the chip is covered by the loading placeholder
 * @param leadingIcon icon shown at the start of the chip
 * @param leadingEnabled whether a clickable [leadingIcon] is enabled
 * @param leadingTint color for the [leadingIcon] tint
 * @param leadingOnClick event invoked when user clicks the [leadingIcon]
 * @param trailingIcon icon shown at the end of the chip
 * @param trailingEnabled whether a clickable [trailingIcon] is enabled
 * @param trailingTint tint color for the [trailingIcon] icon
 * @param trailingOnClick event invoked when user clicks the [trailingIcon]
 * @param backgroundColor backing color of the chip
 * @param contentDescription text for accessibility as content description
 * @param label the string to be displayed as the chip's text label
 * @param testTag test tag set on the chip's semantics
 * @param foregroundColor color of the chip's content
 * @param borderColor color of the ring that is around the chip's edges
 * @param enabled whether the chip is clickable
 * @param onClick event invoked when user clicks the chip
 */
@Composable
fun Chip(
    selected: Boolean,
    leadingIcon: () -> ImageVector? = { null },
    leadingEnabled: Boolean = false,
    leadingTint: Color,
    leadingOnClick: () -> Unit = {},
    trailingIcon: () -> ImageVector? = { null },
    trailingEnabled: Boolean = false,
    trailingTint: Color = Color.Unspecified,
    trailingOnClick: () -> Unit = {},
    backgroundColor: () -> Color,
    contentDescription: String? = null,
    label: String,
    testTag: String,
    foregroundColor: () -> Color,
    borderColor: () -> Color,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Padding comes first, so the clip, the click area and the
    // placeholder cover only the inset pill and not the outer margin, which is larger at the
    // bottom (10dp). The placeholder comes after the circular clip, so its 4dp rounded shape is
    // drawn inside the pill outline.
    Card(
        modifier = Modifier.semantics {
            // The test tag is written into the semantics even when it is empty, as it is for
            // unmapped filters.
            this.testTag = testTag
        }
            .padding(
                start = 4.dp,
                top = 4.dp,
                end = 4.dp,
                bottom = 10.dp
            )
            .clip(CircleShape)
            .clickable(
                enabled = enabled,
                onClick = { onClick() },
            )
            .placeholder(
                visible = selected,
                color = Color.Gray,
                shape = RoundedCornerShape(4.dp),
                highlight = PlaceholderHighlight.shimmer(highlightColor = Color.LightGray),
            ),
        shape = CircleShape,
        border = BorderStroke(1.dp, borderColor()),
    ) {
        // The colour lambdas are passed through as they are, while borderColor is read once above
        // to build the BorderStroke. A null contentDescription is turned into an empty string for
        // ChipImpl.
        ChipImpl(
            text = label,
            background = backgroundColor,
            textColor = foregroundColor,
            leadingIcon = leadingIcon,
            leadingIconTint = leadingTint,
            leadingIconEnabled = leadingEnabled,
            onLeadingIconClicked = leadingOnClick,
            trailingIcon = trailingIcon,
            trailingIconTint = trailingTint,
            trailingIconEnabled = trailingEnabled,
            onTrailingIconClicked = trailingOnClick,
            contentDescription = contentDescription ?: "",
        )
    }
}
