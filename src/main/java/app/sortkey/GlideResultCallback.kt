/*
 * Turns a Glide bitmap load into a coroutine result of JPEG bytes. Success resumes with the
 * encoded image, failure resumes with an exception, and a clear does nothing. The no-argument
 * CustomTarget constructor requests the original image size.
 */
package app.sortkey

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import java.io.ByteArrayOutputStream

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class GlideResultCallback(private val continuation: Continuation<ByteArray>) : CustomTarget<Bitmap>() {
    /**
     * Left empty so the continuation waits for onResourceReady or onLoadFailed.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // noop
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        continuation.resumeWithException(Exception("Failed to load image"))
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val baos = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting, and the whole encoded stream is buffered in
        // memory before the continuation resumes.
        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val imageData = baos.toByteArray()
        continuation.resume(imageData)
    }
}
