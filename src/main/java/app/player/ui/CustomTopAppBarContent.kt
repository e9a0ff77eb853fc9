/*
 * A composable function object that, when invoked, runs its content with LocalContentAlpha
 * provided as ContentAlpha.high, so descendants reading that local get the high alpha.
 */
package app.player.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

class CustomTopAppBarContent(
  val content: @Composable() () -> Unit,
  val changedFlags: Int
) : @Composable() () -> Unit {
  @Composable
  override fun invoke() {
    CompositionLocalProvider(
      LocalContentAlpha provides
      ContentAlpha.high, content = content)
  }

}
