/*
 * Resumes DeleteMediaUseCase.deleteMediasDetail. It stores the resumed value, sets the sign bit of
 * state, and re-enters the method with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeleteMediasDetailContinuation(
    val owner: DeleteMediaUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        return owner.deleteMediasDetail(null, null, this)
    }
}
