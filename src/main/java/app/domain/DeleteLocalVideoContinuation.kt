/*
 * Resumes DeleteMediaUseCase.deleteLocalVideo. It carries mutable fields for a context, a
 * LocalVideo, paths, ids, a title and a byte size. invokeSuspend records the resumed value, flags
 * state and calls the method again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import android.content.Context
import jp.zenraren.android.player.model.LocalVideo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeleteLocalVideoContinuation(
    val owner: DeleteMediaUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: DeleteMediaUseCase? = null
    var context: Context? = null
    var localVideo: LocalVideo? = null
    var videoPath: String? = null
    var videoId: String? = null
    var thumbnailPath: String? = null
    var albumId: String? = null
    var title: String? = null
    var sizeBytes: Long = 0
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // If the suspension ended in an exception, getOrThrow rethrows it here and
        // deleteLocalVideo is not called again.
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        return owner.deleteLocalVideo(null, null, this)
    }
}
