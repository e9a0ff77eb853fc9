/*
 * Converts colour channels between sRGB and linear light, blends packed ARGB ints in linear space,
 * and throttles a Flow. interpolateColor decodes each channel with srgbToLinear, blends, then
 * re-encodes with linearToSrgb. The throttle shares one job holder between the collector and the
 * launched delays.
 */
package app.color

import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Piecewise sRGB decode for a channel in 0..1: a linear segment up to 0.04045, otherwise a 2.4
 * power curve; for example 0.5 gives ((0.5+0.055)/1.055)^2.4 ≈ 0.214.
 */
fun srgbToLinear(component: Float): Float {
    return if (component <= 0.04045f) component / 12.92f else ((component + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat()
}

/**
 * Inverse of srgbToLinear, so 0.214 maps back to about 0.5; values up to 0.0031308 use the linear
 * segment.
 */
fun linearToSrgb(component: Float): Float {
    return if (component <= 0.0031308f) component * 12.92f else (component.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
}

fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
    // Equal colours are returned as they are, skipping the decode, re-encode and rounding steps.
    if (startColor == endColor) {
        return startColor
    }
    val leftAlpha = (startColor shr 24 and 255) / 255f
    val leftRed = srgbToLinear((startColor shr 16 and 255) / 255f)
    val leftGreen = srgbToLinear((startColor shr 8 and 255) / 255f)
    val leftBlue = srgbToLinear((startColor and 255) / 255f)
    val rightRed = srgbToLinear((endColor shr 16 and 255) / 255f)
    val rightGreen = srgbToLinear((endColor shr 8 and 255) / 255f)
    val rightBlue = srgbToLinear((endColor and 255) / 255f)
    val rightAlpha = (endColor shr 24 and 255) / 255f
    // Alpha is blended directly, while RGB are blended in linear light.
    val outA = (rightAlpha - leftAlpha) * fraction + leftAlpha
    val outR = (rightRed - leftRed) * fraction + leftRed
    val outG = (rightGreen - leftGreen) * fraction + leftGreen
    val outB = (rightBlue - leftBlue) * fraction + leftBlue
    val r = linearToSrgb(outR) * 255f
    val g = linearToSrgb(outG) * 255f
    val b = linearToSrgb(outB) * 255f
    // Each channel is rounded and shifted back into ARGB order; halfway from black to white gives
    // linear 0.5, re-encoded to about 0.735 × 255 ≈ 188 per channel.
    return (outA * 255f).roundToInt().shl(24) or r.roundToInt().shl(16) or g.roundToInt().shl(8) or b.roundToInt()
}

fun <T> Flow<T>.throttledFlow(duration: Long): Flow<T> = channelFlow {
    // The holder starts with an already completed job, so the first value always passes. A value
    // passes only when the job started by the last passed value has finished its delay.
    val jobRef = ObjectRef<Job>()
    val job = Job()
    job.complete()
    jobRef.element = job
    // A value that arrives while the delay job is still running is dropped, not queued.
    collect { value ->
        if (jobRef.element.isCompleted) {
            send(value)
            jobRef.element = launch { delay(duration) }
        }
    }
}
