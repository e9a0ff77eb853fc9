/*
 * Resume point for a suspended ZenraRenUseCase.invokeZenraRenCodeAuthentication call: it stores
 * the delivered result, raises the top bit of label and calls that method again with this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ZenraRenCodeAuthenticationContinuation(
    private val useCase: ZenraRenUseCase,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.invokeZenraRenCodeAuthentication(null, this)
    }
}
