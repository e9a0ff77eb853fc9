package app.player.ui

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * The caller's modifier comes first, then the click handlers, so taps and long presses register
 * across the whole row, including the 16dp start padding. Rows are at least 72dp tall.
 */
@Composable
fun RightsMusicRowListItem(
  isRestricted: Boolean,
  count: Int? = null,
  title: String,
  artistName: String,
  highlighted: Boolean,
  contentsType: String,
  imageUrl: String,
  onClick: () -> Unit,
  onLongClick: () -> Unit,
  modifier: Modifier = Modifier,
  rightButton: @Composable () -> Unit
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
  // contentsType is passed on as the cell's variant.
  ConstrainedInfoCell(
    count = count,
    imageUrl = imageUrl,
    highlighted = highlighted,
    title = title,
    variant = contentsType,
    isRestricted = isRestricted,
    artistName = artistName,
    rightButton = rightButton
  )
}
