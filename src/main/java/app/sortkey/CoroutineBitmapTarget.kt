/*
 * Bridges a Glide bitmap request to a suspended coroutine. Whichever callback fires first (ready,
 * cleared or failed) resumes the continuation, and the shared completed flag makes every later
 * callback return early.
 */
package app.sortkey

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CoroutineBitmapTarget(width: Int, height: Int, val completed: Ref.BooleanRef, val continuation: Continuation<Bitmap?>) :
    CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Resuming a continuation twice throws IllegalStateException, so each callback must check
        // and set the flag before resuming.
        if (completed.element) return  // すでに処理済みなら無視
        completed.element = true
        continuation.resume(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        if (completed.element) return  // すでに処理済みなら無視
        completed.element = true
        // A clear that comes before any result resumes with the placeholder as a bitmap, or with
        // null when there is none.
        continuation.resume(placeholder?.toBitmap())
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (completed.element) return  // すでに処理済みなら無視
        completed.element = true
        continuation.resume(errorDrawable?.toBitmap())
    }
}
