/*
 * Resumes MyPlaylistUseCase.updateMyPlaylistPlaylistIndex. It stores the resumed value, sets the
 * sign bit of state, and re-enters the method with zeros and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpdatePlaylistIndexContinuation(
    val owner: MyPlaylistUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        return owner.updateMyPlaylistPlaylistIndex(0, 0L, this)
    }
}
