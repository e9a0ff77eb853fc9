/*
 * Sets a graphics layer's scale, rotation and translation from shared MutableState values each
 * time the layer block runs, and does nothing unless transformEnabled is true.
 */
package app.imageviewer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.max
import kotlin.math.min

class PageZoomGraphicsLayer(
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
            // The same clamped value goes to X and Y; if minScale exceeds maxScale, the result is
            // always minScale.
            receiver.scaleX =
                max(minScale, min(maxScale, scaleState.value))
            receiver.scaleY =
                max(minScale, min(maxScale, scaleState.value))
            if (rotationEnabled) {
                // Without rotationEnabled, the rotation state is never read.
                receiver.rotationZ = rotationState.value
            }
            receiver.translationX = offsetXState.value
            receiver.translationY = offsetYState.value
        }
    }
}
