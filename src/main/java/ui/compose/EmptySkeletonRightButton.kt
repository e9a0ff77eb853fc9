/*
 * Composable slot that takes a Modifier, ignores it and emits no UI.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("NonSkippableComposable", "UNUSED_PARAMETER")
val EmptySkeletonRightButton: @Composable (Modifier) -> Unit = { _ -> }
