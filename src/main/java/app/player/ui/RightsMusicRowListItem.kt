/*
 * Draws one clickable music row as a ConstraintLayout that reports taps and long presses, fills
 * the width and is at least 72.dp tall. It holds a ConstrainedInfoCell built from the item's
 * fields, with rightButton passed through as the cell's content.
 */
package app.player.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * combinedClickable supplies the separate long-press callback and needs this experimental opt-in.
 * It comes before the padding, so the 16.dp start inset is still part of the touch area.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RightsMusicRowListItem(
  isShade: Boolean,
  count: Int? = null,
  title: String,
  artistName: String?,
  isRestricted: Boolean,
  contentsType: String,
  imageUrl: String?,
  onClick: () -> Unit,
  onLongClick: () -> Unit,
  modifier: Modifier = Modifier,
  rightButton: @Composable (Modifier) -> Unit
) = ConstraintLayout(
  modifier = modifier.then(
      Modifier.combinedClickable(
          onClick = onClick,
          onLongClick = onLongClick
      )
        .fillMaxWidth()
        .defaultMinSize(minHeight = 72.dp)
        .padding(start = 16.dp)
  ) ) {
  // A shaded row (the skeleton) covers the cell with placeholders; contentsType is its status line.
  ConstrainedInfoCell(
    count = count,
    imageUrl = imageUrl,
    highlighted = isShade,
    title = title,
    subtitle = artistName,
    isRestricted = isRestricted,
    statusText = contentsType,
    content = rightButton
  )
}
