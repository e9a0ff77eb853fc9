/*
 * Toggles zoom as a plain () -> Unit: at scale 2 or more it returns to scale 1 with zero offsets,
 * otherwise it jumps to targetScale; with zoomEnabled false it does nothing.
 */
package app.imageviewer

import androidx.compose.runtime.MutableState

class ZoomToggleAction(
    private val zoomEnabled: Boolean,
    private val scale: MutableState<Float>,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>,
    private val targetScale: Float,
) : () -> Unit {
    override fun invoke() {
        if (zoomEnabled) {
            if (scale.value >= 2f) {
                scale.value = 1f;
                offsetX.value = 0f;
                offsetY.value = 0f;
            } else {
                scale.value = targetScale;
            }
        }
    }
}
