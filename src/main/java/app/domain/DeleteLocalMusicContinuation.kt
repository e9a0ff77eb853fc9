/*
 * Resumes DeleteMediaUseCase.deleteLocalMusic. It keeps mutable fields for a use case, a
 * LocalMusic, a path, an id and a position beside the resumed value. On resumption it re-enters
 * the method with two null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import jp.zenraren.android.player.model.LocalMusic
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeleteLocalMusicContinuation(
    val owner: DeleteMediaUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var useCase: DeleteMediaUseCase? = null
    var savedState: Any? = null
    var localMusic: LocalMusic? = null
    var musicPath: String? = null
    var mediaId: String? = null
    var position: Long = 0
    var result: Any? = null
    var labelState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        // ORing with Int.MIN_VALUE sets only the sign bit and leaves the low bits alone. For
        // example, a labelState of 1 becomes -2147483647.
        labelState = labelState or Int.MIN_VALUE
        return owner.deleteLocalMusic(null, null, this)
    }
}
