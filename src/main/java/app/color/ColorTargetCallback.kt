package app.color

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.palette.graphics.Palette
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Glide target that resumes [continuation] once with the dominant color of the loaded bitmap, or
 * with [defaultColor] when the load fails or the bitmap yields no color. The palette is kept in
 * [paletteRef].
 */
class ColorTargetCallback(
    private val defaultColor: Int,
    private val paletteRef: Ref.ObjectRef<Any?>,
    private val continuation: Continuation<Int>
) : CustomTarget<Bitmap>() {
    private var resumed = false

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val palette = Palette.from(resource).generate()
        paletteRef.element = palette
        resumeOnce(palette.getDominantColor(defaultColor))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        resumeOnce(defaultColor)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    private fun resumeOnce(color: Int) {
        if (resumed) return
        resumed = true
        continuation.resume(color)
    }
}
