package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Fills an app bar row inside the given RowScope: leading slot, then title, then actions.
 */
internal class CustomTopAppBarRowContent(
  private val leadingContent: @Composable (() -> Unit)?,
  private val changed: Int,
  private val titleContent: @Composable () -> Unit,
  private val actionsContent: @Composable RowScope.() -> Unit
) {
  @Composable
  operator fun invoke(row: RowScope) {
    if (leadingContent == null) {
      // Placeholder spacing when there is no leading content
      Spacer(modifier = AppBarTitleModifier)
    } else {
      // The leading content takes the width it needs, so that its label shows whole on one line;
      // the title and the actions share the rest.
      Row(modifier = Modifier.fillMaxHeight().width(IntrinsicSize.Max), verticalAlignment =
          Alignment.CenterVertically) {
        CompositionLocalProvider(
          LocalContentAlpha provides ContentAlpha.high
        ) {
        leadingContent?.invoke()
        }
      }
    }
    Row(modifier = with(row) { Modifier.fillMaxHeight().weight(1.0f) }, verticalAlignment =
        Alignment.CenterVertically) {
      ProvideTextStyle(MaterialTheme.typography.h6) {
        CustomTopAppBarContent(content = titleContent, changedFlags = changed)()
      }
    }
    // Actions draw at medium alpha, while the leading content above uses high alpha.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
      // The actions take at most the title's share, so that a long label wraps beside the title
      // rather than being cut.
      Row(modifier = with(row) { Modifier.fillMaxHeight().weight(1.0f, fill = false) }, horizontalArrangement =
          Arrangement.End, verticalAlignment = Alignment.CenterVertically, content = actionsContent)
    }
  }
}
