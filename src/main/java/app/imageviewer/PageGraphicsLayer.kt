/*
 * Applies one clamped zoom, an optional rotation and a pan to a graphics layer, reading all of
 * them from MutableState; with transformEnabled false it sets nothing.
 */
package app.imageviewer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.max
import kotlin.math.min

class PageGraphicsLayer(
    private val transformEnabled: Boolean,
    private val minScale: Float,
    private val maxScale: Float,
    private val scaleState: MutableState<Float>,
    private val rotationEnabled: Boolean,
    private val rotationState: MutableState<Float>,
    private val offsetXState: MutableState<Float>,
    private val offsetYState: MutableState<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(receiver: GraphicsLayerScope) {
        if (transformEnabled) {
            // Scale is clamped to [minScale, maxScale] on both axes alike: with limits 1 and 3, a
            // state of 5 gives 3 and 0.5 gives 1.
            receiver.scaleX =
                max(minScale, min(maxScale, scaleState.value))
            receiver.scaleY =
                max(minScale, min(maxScale, scaleState.value))
            if (rotationEnabled) {
                receiver.rotationZ = rotationState.value
            }
            receiver.translationX = offsetXState.value
            receiver.translationY = offsetYState.value
        }
    }
}
