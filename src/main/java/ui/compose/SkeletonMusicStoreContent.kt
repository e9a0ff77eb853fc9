/*
 * No-argument composable that delegates entirely to SkeletonScreens.SkeletonMusicStoreView.
 */
package ui.compose

import androidx.compose.runtime.Composable

@Suppress("NonSkippableComposable", "FunctionName")
val SkeletonMusicStoreContent: @Composable () -> Unit = {
    SkeletonScreens.SkeletonMusicStoreView()
}
