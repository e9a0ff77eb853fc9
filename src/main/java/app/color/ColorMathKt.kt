package app.color

import androidx.appcompat.graphics.drawable.a_2
import g6.w0_2
import g6.x0_2
import flow.ops.f
import flow.ops.f0_2
import flow.ops.p_2
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.pow
import kotlin.math.roundToInt
import throttle.throttledCollector
import throttle.throttledSource

/**
 * Standard sRGB decoding for a channel in 0..1: linear segment near black, 2.4 power curve above.
 * Example: 0.5 gives about 0.214.
 */
fun srgbToLinear(component: Float): Float {
    return if (component <= 0.04045f) component / 12.92f else ((component + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble()).toFloat()
}

/**
 * Inverse of srgbToLinear, so a round trip returns roughly the same channel value.
 */
fun linearToSrgb(component: Float): Float {
    return if (component <= 0.0031308f) component * 12.92f else (component.toDouble().pow((1.0f / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
}

fun interpolateColor(fraction: Float, startColor: Int, endColor: Int): Int {
    // Equal colours return the exact input and skip the float round trip and its rounding.
    if (startColor == endColor) {
        return startColor
    }
    val leftAlpha = (startColor shr 24 and 255) / 255f
    // RGB is mixed in linear light, not raw sRGB, so midpoints don't come out too dark. Alpha
    // stays unconverted.
    val leftRed = srgbToLinear((startColor shr 16 and 255) / 255f)
    val leftGreen = srgbToLinear((startColor shr 8 and 255) / 255f)
    val leftBlue = srgbToLinear((startColor and 255) / 255f)
    val rightRed = srgbToLinear((endColor shr 16 and 255) / 255f)
    val rightGreen = srgbToLinear((endColor shr 8 and 255) / 255f)
    val rightBlue = srgbToLinear((endColor and 255) / 255f)
    val rightAlpha = (endColor shr 24 and 255) / 255f
    val outA = a_2.a(rightAlpha, leftAlpha, fraction, leftAlpha)
    val outR = a_2.a(rightRed, leftRed, fraction, leftRed)
    val outG = a_2.a(rightGreen, leftGreen, fraction, leftGreen)
    val outB = a_2.a(rightBlue, leftBlue, fraction, leftBlue)
    val r = linearToSrgb(outR) * 255f
    val g = linearToSrgb(outG) * 255f
    val b = linearToSrgb(outB) * 255f
    // Each channel is rounded back to 0..255 and packed as ARGB.
    return (outA * 255f).roundToInt().shl(24) or r.roundToInt().shl(16) or g.roundToInt().shl(8) or b.roundToInt()
}

fun <T> f<T>.throttledFlow(duration: Long): f0_2<T> {
    // The source and the collector share this holder. It starts with an already completed job, so
    // it is never null.
    val jobRef = ObjectRef<w0_2>()
    val job = x0_2.a()
    job.complete()
    jobRef.element = job
    val throttled = p_2(this, throttledSource(jobRef, null))
    return f0_2(throttledCollector(throttled, jobRef, duration, null))
}
