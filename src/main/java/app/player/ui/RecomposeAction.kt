/*
 * Holds the colors, border, padding, shape, modifier and content for CustomAppBar. Invoking the
 * object passes them to CustomAppBar by position, so the field order has to match CustomAppBar's
 * parameter order.
 */
package app.player.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class RecomposeAction(
  val contentColor: Long,
  val borderColor: Long,
  val borderWidth: Float ,
  val padding: PaddingValues,
  val shape:  Shape,
  val modifier: Modifier,
  val content: @Composable() () -> Unit,
  val changedFlags: Int
) :  @Composable() () -> Unit {
  @Composable
  override fun invoke() {
    CustomAppBar(
      contentColor,
      borderColor,
      borderWidth ,
      padding,
      shape,
      modifier,
      content
    )
  }
}
