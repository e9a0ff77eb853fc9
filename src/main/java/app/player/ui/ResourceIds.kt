/*
 * Builds "<package>:id/<tag>" from the current context's package name; tag "play" in package "a.b"
 * gives "a.b:id/play".
 */
package app.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext

@Composable
@ReadOnlyComposable
public fun resourceIdForTag(tag: String): String {
  val packageName = LocalContext.current.packageName
  return "$packageName:id/$tag"
}
