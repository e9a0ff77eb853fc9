/*
 * Provides a default snapping spring with stiffness 400, and a max-velocity provider that returns
 * Float.MAX_VALUE for any range, leaving velocity uncapped.
 */
package snapper.fling

import androidx.compose.animation.core.spring

object SnapperFlingDefaults {
    val DefaultSpringSpec = spring<Float>(stiffness = 400f)

    val maxVelocityProvider: (SnapperVisibleRange) -> Float = { Float.MAX_VALUE }
}
