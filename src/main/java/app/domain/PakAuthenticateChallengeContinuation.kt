/*
 * Continuation for PakUseCase.authenticateChallenge. Unlike the getOrThrow variants, it stores the
 * whole Result, failure included, then sets the sign bit of label and re-enters
 * authenticateChallenge with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AuthenticateChallengeContinuation(
    private val useCase: PakUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return useCase.authenticateChallenge(null, null, this)
    }
}
