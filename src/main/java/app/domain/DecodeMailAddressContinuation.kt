/*
 * Resumes RecochokuUseCase.decodeMailAddress. It stores the resumed value in result, sets the sign
 * bit of state, and calls the method again with a null argument and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DecodeMailAddressContinuation(
    val owner: RecochokuUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.getOrThrow()
        state = state or Integer.MIN_VALUE
        return owner.decodeMailAddress(null, this)
    }
}
