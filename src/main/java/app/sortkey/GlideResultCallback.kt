package app.sortkey

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import java.io.ByteArrayOutputStream

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import m0.c_2

internal class GlideResultCallback(private val continuation: Continuation<Any?>) : c_2<Bitmap>() {
    /**
     * Left empty so the continuation waits for c or h.
     */
    override fun f(placeholder: Drawable?) {
        // noop
    }

    override fun h(errorDrawable: Drawable?) {
        continuation.resumeWithException(Exception("Failed to load image"))
    }

    override fun c(resource: Bitmap) {
        val baos = ByteArrayOutputStream()
        // Resumes with quality-100 JPEG bytes, not the Bitmap itself.
        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val imageData = baos.toByteArray()
        continuation.resume(imageData)
    }
}
